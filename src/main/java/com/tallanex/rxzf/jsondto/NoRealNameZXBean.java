package com.tallanex.rxzf.jsondto;

/**
 * 未实名用户注销请求。
 */
public class NoRealNameZXBean {
    private String version; // 版本
    private String mobilePhone; // 手机号
    private String messageAuthenticationCode; // 短信验证码

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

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
