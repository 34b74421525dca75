package com.tallanex.rxzf.jsondto;

public class SearchPayeeInformationRequestDTO {
    private String mobilePhone; // 收款人手机号

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
