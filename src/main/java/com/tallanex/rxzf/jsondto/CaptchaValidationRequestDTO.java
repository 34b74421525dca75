package com.tallanex.rxzf.jsondto;

/**
 * 获取短信验证码请求。mark 区分业务：0 注册，1、2 为其他流程。
 */
public class CaptchaValidationRequestDTO {
    private String mobilePhone; // 手机号
    private int mark; // 业务标记

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public int getMark() {
        return mark;
    }

    public void setMark(int mark) {
        this.mark = mark;
    }
}
