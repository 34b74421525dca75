package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 登录回复：商户资料、首页功能入口和公告。
 */
public class MerchantLoginResponseDTO extends BaseResponseDTO {
    private String mercId; // 商户编号
    private String agentNumber; // 代理商编号
    private String shortName; // 商户简称
    private String mercSts; // 认证状态
    private String backReason; // 未通过原因
    private String creationDate; // 注册时间
    private String mercModel; // 机型
    private String vipNumber; // 会员编号
    private String url; // 广告图片地址
    private PmsAppNotice cpmNotice; // 弹窗公告
    private List<PmsAppNotice> homePageNotice;
    private List<PmsAppBusinessConfig> list;
    private List<PmsAppBusinessConfig> listTop;
    private List<PmsAppBusinessConfig> listMiddle;

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public String getAgentNumber() {
        return agentNumber;
    }

    public void setAgentNumber(String agentNumber) {
        this.agentNumber = agentNumber;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getMercSts() {
        return mercSts;
    }

    public void setMercSts(String mercSts) {
        this.mercSts = mercSts;
    }

    public String getBackReason() {
        return backReason;
    }

    public void setBackReason(String backReason) {
        this.backReason = backReason;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getMercModel() {
        return mercModel;
    }

    public void setMercModel(String mercModel) {
        this.mercModel = mercModel;
    }

    public String getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public PmsAppNotice getCpmNotice() {
        return cpmNotice;
    }

    public void setCpmNotice(PmsAppNotice cpmNotice) {
        this.cpmNotice = cpmNotice;
    }

    public List<PmsAppNotice> getHomePageNotice() {
        return homePageNotice;
    }

    public void setHomePageNotice(List<PmsAppNotice> homePageNotice) {
        this.homePageNotice = homePageNotice;
    }

    public List<PmsAppBusinessConfig> getList() {
        return list;
    }

    public void setList(List<PmsAppBusinessConfig> list) {
        this.list = list;
    }

    public List<PmsAppBusinessConfig> getListTop() {
        return listTop;
    }

    public void setListTop(List<PmsAppBusinessConfig> listTop) {
        this.listTop = listTop;
    }

    public List<PmsAppBusinessConfig> getListMiddle() {
        return listMiddle;
    }

    public void setListMiddle(List<PmsAppBusinessConfig> listMiddle) {
        this.listMiddle = listMiddle;
    }
}
