package com.tallanex.rxzf.jsondto;

/**
 * 代理商联系信息。
 */
public class GetAgentInfoResponseDTO extends BaseResponseDTO {
    private String agentName; // 代理商名称
    private String phoneNum; // 手机号
    private String landlineNum; // 座机
    private String corporationLandline; // 公司座机

    public String getAgentName() {
        return agentName;
    }

    public void setAgentName(String agentName) {
        this.agentName = agentName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public String getLandlineNum() {
        return landlineNum;
    }

    public void setLandlineNum(String landlineNum) {
        this.landlineNum = landlineNum;
    }

    public String getCorporationLandline() {
        return corporationLandline;
    }

    public void setCorporationLandline(String corporationLandline) {
        this.corporationLandline = corporationLandline;
    }
}
