package com.tallanex.rxzf.jsondto;

/**
 * 重设登录密码请求。
 */
public class ChangePasswordRequestDTO {
    private String newPassword; // 新密码
    private String mobilePhone; // 手机号

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
