/*
 * Models a response that returns stored policy consent records: a numeric return code, a message,
 * and a list of PolocylistBean items. Each item holds one consent entry with its device, app,
 * policy, creation date and four Y/N sharing flags. The JSON sample inside the class shows the
 * expected shape, and the field and accessor names mirror its keys, including the spelling
 * polocylist. No defaults are set beyond Java's own, so an unset list stays null.
 */
package com.tallanex.rxzf.jsondto;

import java.util.List;

public class PolicyDTO {
    //{"retCode":0,"retMessage":"","polocylist":[{"mobile":"","policyName":"","appAuthorizationNumber":"","sensitiveDataNumber":"","deviceIdName":"","appVersion":"","appOsType":"","relatedCompanyShareAuth":"","thirdPartyShareAuth":"","transferTothirdPartyAuth":"","publicDisclosureAuth":"","policyVersion":"","policyUrl":"","createDate":"","deviceIdValue":""]}
    private int retCode;
    private String retMessage;
    private List<PolocylistBean> polocylist;

    /**
     * retCode is a primitive int, so if it is never set it reads as 0, the same value the sample
     * response carries. A missing code therefore cannot be told apart from an explicit 0.
     */
    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    /**
     * Returns the stored reference itself, with no defensive copy. It is null until setPolocylist
     * runs, so callers must check for null before iterating.
     */
    public List<PolocylistBean> getPolocylist() {
        return polocylist;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show through
     * getPolocylist.
     */
    public void setPolocylist(List<PolocylistBean> polocylist) {
        this.polocylist = polocylist;
    }

    /**
     * One stored consent entry. Unlike PolicyAddBean it has createDate but neither
     * appAuthorizationList nor sensitiveDataList, so only the counts of granted permissions and
     * sensitive-data items come back, not their names.
     */
    public static class PolocylistBean {
        private String mobile;//登陆code
        private String deviceIdName;//设备型号
        private String deviceIdValue;//设备唯一ID
        private String appVersion;//app版本号
        private String appOsType;//客户端操作系统类型
        private String policyVersion;//协议版本号
        private String policyName;//授权协议名称
        /**
         * Kept as raw text with no parsing, so any date format check or conversion falls to the
         * caller.
         */
        private String createDate;//授权协议时间
        private String relatedCompanyShareAuth;//是否授权关联公司共享，未授权为N,授权为Y
        private String thirdPartyShareAuth;//是否授权第三方共享，未授权为N,授权为Y
        private String transferTothirdPartyAuth;//是否授权转让地三方，未授权为N,授权为Y
        private String publicDisclosureAuth;//是否授权公开披露，未授权为N,授权为Y
        /**
         * Counts arrive as Strings, not numbers, so callers convert them: Integer.parseInt("3")
         * gives 3. They must also guard against the empty string shown in the sample, which would
         * throw NumberFormatException.
         */
        private String appAuthorizationNumber;//应用授权权限数量，授权权限集合中的成员个数
        private String sensitiveDataNumber;//敏感信息授权数量
        private String policyUrl;//授权协议地址

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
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
        public String getSensitiveDataNumber() {
            return sensitiveDataNumber;
        }

        public void setSensitiveDataNumber(String sensitiveDataNumber) {
            this.sensitiveDataNumber = sensitiveDataNumber;
        }
        public String getPolicyUrl() {
            return policyUrl;
        }

        public void setPolicyUrl(String policyUrl) {
            this.policyUrl = policyUrl;
        }
    }
}
