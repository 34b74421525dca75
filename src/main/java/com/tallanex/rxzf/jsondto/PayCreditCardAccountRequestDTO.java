package com.tallanex.rxzf.jsondto;

/**
 * 余额还信用卡请求。
 */
public class PayCreditCardAccountRequestDTO {
    private String creditCardNumber; // 信用卡卡号
    private String messageAuthenticationCode; // 短信验证码
    private String payAmount; // 还款金额
    private String payPassword; // 支付密码

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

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

    public String getPayPassword() {
        return payPassword;
    }

    public void setPayPassword(String payPassword) {
        this.payPassword = payPassword;
    }
}
