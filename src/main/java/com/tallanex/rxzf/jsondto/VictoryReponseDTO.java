package com.tallanex.rxzf.jsondto;

import java.util.List;

public class VictoryReponseDTO extends BaseResponseDTO {
    private String vipNumber; // 邀请人数
    private List<VictoryInfo> list;

    public String getVipNumber() {
        return vipNumber;
    }

    public void setVipNumber(String vipNumber) {
        this.vipNumber = vipNumber;
    }

    public List<VictoryInfo> getList() {
        return list;
    }

    public void setList(List<VictoryInfo> list) {
        this.list = list;
    }
}
