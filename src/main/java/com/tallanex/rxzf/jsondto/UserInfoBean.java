package com.tallanex.rxzf.jsondto;

public class UserInfoBean {
    private String mobile; // 手机号

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
