/*
 * Holds one account-status reply: a return code and message, the merchant status code with its
 * reason text, merchant fields, and three balances kept as strings of whole fen.
 */
package com.tallanex.rxzf.jsondto;

public class AccessPersonalInformationResponseDTO {

    // 返回码
    private Integer retCode;
    // 返回描述
    private String retMessage;

    //未商户进件处理 原因
    private String mercStsMessage;

    // 商户状态
    //0 非认证商户
    //1 未进件
    //2 进件成功
    //3 进件失败
    //4 进件处理中
	//5 激活失败
	//6 激活成功
    //7 登录密码修改失败
    //8 登录密码修改成功
    private Integer mercSts;
    // 商户信息-----签约进件
    private String mercLevel;
    private String merchantPos;
    //微信收银台
    private String wechatbalance;

    // 账户余额，以分为单位的资金金额
    private String balance;
    // 冻结余额，以分为单位的资金金额
    private String freezeBalance;
    // 可用余额，以分为单位的资金金额
    private String availableBalance;

	//未审批通过原因
	private String backReason;

	public String getBackReason() {
		return backReason;
	}

	public void setBackReason(String backReason) {
		this.backReason = backReason;
	}

	/**
	 * Balances stay text in fen, so a caller must convert them; for example "12345" is 123.45 yuan
	 * after dividing by 100.
	 */
	public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getFreezeBalance() {
        return freezeBalance;
    }

    public void setFreezeBalance(String freezeBalance) {
        this.freezeBalance = freezeBalance;
    }

    /**
     * No code here ties availableBalance to balance and freezeBalance; each value is stored and
     * returned exactly as set.
     */
    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getMercStsMessage() {
        return mercStsMessage;
    }

    public void setMercStsMessage(String mercStsMessage) {
        this.mercStsMessage = mercStsMessage;
    }

    /**
     * Returns the boxed status, which is null when none was set; comparing it with an int, as in
     * mercSts == 2, unboxes it and throws NullPointerException on null.
     */
    public Integer getMercSts() {
        return mercSts;
    }

    public void setMercSts(Integer mercSts) {
        this.mercSts = mercSts;
    }

    /**
     * retCode is boxed too, so it can be null if it was never set.
     */
    public Integer getRetCode() {
        return retCode;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    public String getMercLevel() {
        return mercLevel;
    }

    public void setMercLevel(String mercLevel) {
        this.mercLevel = mercLevel;
    }

    public String getWechatbalance() {
        return wechatbalance;
    }

    public void setWechatbalance(String wechatbalance) {
        this.wechatbalance = wechatbalance;
    }

    public String getMerchantPos() {
        return merchantPos;
    }

    public void setMerchantPos(String merchantPos) {
        this.merchantPos = merchantPos;
    }
}
