package com.tallanex.rxzf.jsondto;

/**
 * 无卡支付的卡片和身份信息，嵌入 PersonalPaymentWithoutCardRequestDTO。
 */
public class NoCardPaymentConsumerInterfaceRequestDTO {
    private String cardNo; // 卡号
    private String cvv2; // 安全码
    private String cardValid; // 有效期
    private String identificationCode; // 证件类型
    private String credentials; // 证件号
    private String name; // 姓名
    private String phoneNumber; // 手机号
    private String ficationCode; // 短信验证码
    private String reference; // 参考号
    private String orderNumber; // 订单号

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getCvv2() {
        return cvv2;
    }

    public void setCvv2(String cvv2) {
        this.cvv2 = cvv2;
    }

    public String getCardValid() {
        return cardValid;
    }

    public void setCardValid(String cardValid) {
        this.cardValid = cardValid;
    }

    public String getIdentificationCode() {
        return identificationCode;
    }

    public void setIdentificationCode(String identificationCode) {
        this.identificationCode = identificationCode;
    }

    public String getCredentials() {
        return credentials;
    }

    public void setCredentials(String credentials) {
        this.credentials = credentials;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getFicationCode() {
        return ficationCode;
    }

    public void setFicationCode(String ficationCode) {
        this.ficationCode = ficationCode;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }
}
