package com.tallanex.rxzf.jsondto;

/**
 * 版本检查请求。
 */
public class PmsVersionUpgradeRequest {
    private String merchantType; // 商户类型
    private String versionType; // 版本类型
    private String phoneType; // 手机号
    private String versionNo; // 当前版本

    public String getMerchantType() {
        return merchantType;
    }

    public void setMerchantType(String merchantType) {
        this.merchantType = merchantType;
    }

    public String getVersionType() {
        return versionType;
    }

    public void setVersionType(String versionType) {
        this.versionType = versionType;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public void setPhoneType(String phoneType) {
        this.phoneType = phoneType;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }
}
