package com.tallanex.rxzf.jsondto;

/**
 * 推广海报：请求只设置 mercId，回复带海报地址和代理商联系方式。
 */
public class ExtensionLinkDTO extends BaseResponseDTO {
    private String mercId; // 商户编号
    private String corporateName; // 公司名称
    private String landline; // 座机
    private String mobile; // 手机号
    private String agentNumber; // 代理商编号
    private String link; // 海报图片地址

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public String getCorporateName() {
        return corporateName;
    }

    public void setCorporateName(String corporateName) {
        this.corporateName = corporateName;
    }

    public String getLandline() {
        return landline;
    }

    public void setLandline(String landline) {
        this.landline = landline;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAgentNumber() {
        return agentNumber;
    }

    public void setAgentNumber(String agentNumber) {
        this.agentNumber = agentNumber;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
