package com.tallanex.rxzf.jsondto;

/**
 * 密码登录请求。
 */
public class MerchantLoginRequestDTO {
    private String creationName; // 登录名
    private String password; // 密码
    private String phoneModel; // 手机型号
    private String sysVersionNumber; // 系统版本
    private String appName; // 应用名称
    private String cityCode; // 城市编码
    private String appVersion; // 应用版本
    private String appBuild; // 版本号
    private String agentNumber; // 代理商编号

    public String getCreationName() {
        return creationName;
    }

    public void setCreationName(String creationName) {
        this.creationName = creationName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneModel() {
        return phoneModel;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public String getSysVersionNumber() {
        return sysVersionNumber;
    }

    public void setSysVersionNumber(String sysVersionNumber) {
        this.sysVersionNumber = sysVersionNumber;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppBuild() {
        return appBuild;
    }

    public void setAppBuild(String appBuild) {
        this.appBuild = appBuild;
    }

    public String getAgentNumber() {
        return agentNumber;
    }

    public void setAgentNumber(String agentNumber) {
        this.agentNumber = agentNumber;
    }
}
