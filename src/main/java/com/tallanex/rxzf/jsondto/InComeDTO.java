package com.tallanex.rxzf.jsondto;

/**
 * 会员收益：请求只设置 mercId。
 */
public class InComeDTO extends BaseResponseDTO {
    private String mercId; // 商户编号
    private String renewTime; // 开通时间
    private String duration; // 累计天数
    private String countDown; // 剩余天数
    private String vipEarnings; // 邀请收益
    private String vipInvite; // 邀请人数

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public String getRenewTime() {
        return renewTime;
    }

    public void setRenewTime(String renewTime) {
        this.renewTime = renewTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCountDown() {
        return countDown;
    }

    public void setCountDown(String countDown) {
        this.countDown = countDown;
    }

    public String getVipEarnings() {
        return vipEarnings;
    }

    public void setVipEarnings(String vipEarnings) {
        this.vipEarnings = vipEarnings;
    }

    public String getVipInvite() {
        return vipInvite;
    }

    public void setVipInvite(String vipInvite) {
        this.vipInvite = vipInvite;
    }
}
