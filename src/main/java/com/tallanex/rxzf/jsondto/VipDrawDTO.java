package com.tallanex.rxzf.jsondto;

/**
 * 会员收益提款：请求带 mercId、passWord、balance，回复带卡号、余额和订单号。
 */
public class VipDrawDTO extends BaseResponseDTO {
    private String mercId; // 商户编号
    private String passWord; // 密码
    private String balance; // 金额
    private String bankCard; // 结算卡号
    private String orderNumber; // 订单号

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBankCard() {
        return bankCard;
    }

    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
