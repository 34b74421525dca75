package com.tallanex.rxzf.jsondto;

/**
 * 短信验证码校验请求。
 */
public class MerchantVeritificationRequestDTO {
    private String mobilePhone; // 手机号
    private String messageAuthenticationCode; // 短信验证码

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMessageAuthenticationCode() {
        return messageAuthenticationCode;
    }

    public void setMessageAuthenticationCode(String messageAuthenticationCode) {
        this.messageAuthenticationCode = messageAuthenticationCode;
    }
}
