/*
 * Carries one record of a user's consent to an authorization policy. It holds who gave it (login
 * code, device model and ID, app version and OS type), which policy version and name was accepted,
 * four Y/N sharing flags, and the granted permissions and sensitive-data types as counts plus
 * lists. Every field is public and also has a plain getter and setter, so reading or writing
 * either way has the same effect. All values are Strings, the counts included.
 */
package com.tallanex.rxzf.jsondto;

public class PolicyAddBean {
    public String mobile;//登陆code
    public String deviceIdName;//设备型号
    public String deviceIdValue;//设备唯一ID
    public String appVersion;//app版本号
    public String appOsType;//客户端操作系统类型
    public String policyVersion;//协议版本号
    public String policyName;//授权协议名称
    /**
     * Each of these four flags is a free String. Nothing here limits it to Y or N, so any other
     * value is stored and returned as it came.
     */
    public String relatedCompanyShareAuth;//是否授权关联公司共享，未授权为N,授权为Y
    public String thirdPartyShareAuth;//是否授权第三方共享，未授权为N,授权为Y
    public String transferTothirdPartyAuth;//是否授权转让地三方，未授权为N,授权为Y
    public String publicDisclosureAuth;//是否授权公开披露，未授权为N,授权为Y
    /**
     * The count is kept as text and is not derived from appAuthorizationList, so the caller keeps
     * the two in step: the list "INTERNET,READ_PHONE_STATE" goes with the count "2".
     */
    public String appAuthorizationNumber;//应用授权权限数量，授权权限集合中的成员个数
    public String appAuthorizationList;// 应用授权权限集合，以权限的英文简写","分做为分隔符，如"INTERNET,READ_PHONE_STATE"
    /**
     * The same pairing rule applies here: this count must match the entries in sensitiveDataList,
     * and this class never checks that it does.
     */
    public String sensitiveDataNumber;//敏感信息授权数量
    public String sensitiveDataList;//敏感信息授权列表，所有授权了的类型都写在里面，如果通信录收集授权通过，银行流水未授权通过，则返回"通信录"
    public String policyUrl;//授权协议地址

    /**
     * Getters and setters pass values through unchanged, with no trimming, null handling or format
     * checks, so " Y" or "y" is kept exactly as written.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDeviceIdName() {
        return deviceIdName;
    }

    public void setDeviceIdName(String deviceIdName) {
        this.deviceIdName = deviceIdName;
    }

    public String getDeviceIdValue() {
        return deviceIdValue;
    }

    public void setDeviceIdValue(String deviceIdValue) {
        this.deviceIdValue = deviceIdValue;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppOsType() {
        return appOsType;
    }

    public void setAppOsType(String appOsType) {
        this.appOsType = appOsType;
    }

    public String getPolicyVersion() {
        return policyVersion;
    }

    public void setPolicyVersion(String policyVersion) {
        this.policyVersion = policyVersion;
    }

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getRelatedCompanyShareAuth() {
        return relatedCompanyShareAuth;
    }

    public void setRelatedCompanyShareAuth(String relatedCompanyShareAuth) {
        this.relatedCompanyShareAuth = relatedCompanyShareAuth;
    }

    public String getThirdPartyShareAuth() {
        return thirdPartyShareAuth;
    }

    public void setThirdPartyShareAuth(String thirdPartyShareAuth) {
        this.thirdPartyShareAuth = thirdPartyShareAuth;
    }

    public String getTransferTothirdPartyAuth() {
        return transferTothirdPartyAuth;
    }

    public void setTransferTothirdPartyAuth(String transferTothirdPartyAuth) {
        this.transferTothirdPartyAuth = transferTothirdPartyAuth;
    }

    public String getPublicDisclosureAuth() {
        return publicDisclosureAuth;
    }

    public void setPublicDisclosureAuth(String publicDisclosureAuth) {
        this.publicDisclosureAuth = publicDisclosureAuth;
    }

    public String getAppAuthorizationNumber() {
        return appAuthorizationNumber;
    }

    public void setAppAuthorizationNumber(String appAuthorizationNumber) {
        this.appAuthorizationNumber = appAuthorizationNumber;
    }

    public String getAppAuthorizationList() {
        return appAuthorizationList;
    }

    public void setAppAuthorizationList(String appAuthorizationList) {
        this.appAuthorizationList = appAuthorizationList;
    }

    public String getSensitiveDataNumber() {
        return sensitiveDataNumber;
    }

    public void setSensitiveDataNumber(String sensitiveDataNumber) {
        this.sensitiveDataNumber = sensitiveDataNumber;
    }

    public String getSensitiveDataList() {
        return sensitiveDataList;
    }

    public void setSensitiveDataList(String sensitiveDataList) {
        this.sensitiveDataList = sensitiveDataList;
    }

    public String getPolicyUrl() {
        return policyUrl;
    }

    public void setPolicyUrl(String policyUrl) {
        this.policyUrl = policyUrl;
    }
}
