package com.tallanex.rxzf.jsondto;

public class SearchRealNameAuthenticationInformationRequestDTO {
    private String mobilePhone; // 手机号

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
