package com.tallanex.rxzf.jsondto;

/**
 * 余额支付加油卡充值请求。
 */
public class ComeOnPaymentCardAccountRequestDTO {
    private String messageAuthenticationCode; // 短信验证码
    private String payAmount; // 充值金额
    private String comeOnKaka; // 加油卡卡号
    private String phoneNumber; // 手机号
    private String payPassword; // 支付密码

    public String getMessageAuthenticationCode() {
        return messageAuthenticationCode;
    }

    public void setMessageAuthenticationCode(String messageAuthenticationCode) {
        this.messageAuthenticationCode = messageAuthenticationCode;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getComeOnKaka() {
        return comeOnKaka;
    }

    public void setComeOnKaka(String comeOnKaka) {
        this.comeOnKaka = comeOnKaka;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
