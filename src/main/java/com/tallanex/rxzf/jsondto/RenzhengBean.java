package com.tallanex.rxzf.jsondto;

/**
 * 隐私协议版本信息。
 */
public class RenzhengBean {
    private String policyName; // 协议名称
    private String policyVersion; // 协议版本
    private String policycontent; // 协议内容
    private String URL; // 协议地址

    public String getPolicyName() {
        return policyName;
    }

    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    public String getPolicyVersion() {
        return policyVersion;
    }

    public void setPolicyVersion(String policyVersion) {
        this.policyVersion = policyVersion;
    }

    public String getPolicycontent() {
        return policycontent;
    }

    public void setPolicycontent(String policycontent) {
        this.policycontent = policycontent;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
