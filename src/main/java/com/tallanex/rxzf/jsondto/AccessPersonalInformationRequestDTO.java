package com.tallanex.rxzf.jsondto;

/**
 * 查询商户信息请求，回复为 AccessPersonalInformationResponseDTO。
 */
public class AccessPersonalInformationRequestDTO {
    private String mobilePhone; // 登录手机号

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }
}
