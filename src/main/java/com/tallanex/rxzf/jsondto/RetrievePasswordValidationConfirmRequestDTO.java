/*
 * Carries the three values a password-retrieval confirmation sends: the verification code, the
 * mobile phone number and the identity number. The setters store them unchanged, and nothing here
 * checks their format or whether the code matches.
 */
package com.tallanex.rxzf.jsondto;

public class RetrievePasswordValidationConfirmRequestDTO {
    private String  messageAuthenticationCode;//验证码
    private String  mobilePhone;//手机号
    private String  crpIdNo; //身份证

    public String getMessageAuthenticationCode() {
        return messageAuthenticationCode;
    }

    public void setMessageAuthenticationCode(String messageAuthenticationCode) {
        this.messageAuthenticationCode = messageAuthenticationCode;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getCrpIdNo() {
        return crpIdNo;
    }

    public void setCrpIdNo(String crpIdNo) {
        this.crpIdNo = crpIdNo;
    }
}
