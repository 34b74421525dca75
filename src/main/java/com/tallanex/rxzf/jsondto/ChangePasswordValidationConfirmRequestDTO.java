package com.tallanex.rxzf.jsondto;

/**
 * 修改密码请求，带短信验证码。
 */
public class ChangePasswordValidationConfirmRequestDTO {
    private String messageAuthenticationCode; // 短信验证码
    private String mobilePhone; // 手机号
    private String newPassword; // 新密码
    private String oldPassword; // 原密码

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

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getOldPassword() {
        return oldPassword;
    }

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }
}
