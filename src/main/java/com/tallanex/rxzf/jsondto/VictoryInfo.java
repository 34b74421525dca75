package com.tallanex.rxzf.jsondto;

/**
 * 邀请的会员。
 */
public class VictoryInfo {
    private String mobilephone; // 手机号
    private String status; // 状态
    private String establishTime; // 注册时间
    private String openTime; // 开通时间

    public String getMobilephone() {
        return mobilephone;
    }

    public void setMobilephone(String mobilephone) {
        this.mobilephone = mobilephone;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEstablishTime() {
        return establishTime;
    }

    public void setEstablishTime(String establishTime) {
        this.establishTime = establishTime;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }
}
