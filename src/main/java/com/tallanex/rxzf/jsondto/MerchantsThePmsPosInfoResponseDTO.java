package com.tallanex.rxzf.jsondto;

/**
 * 商户绑定的一台 POS 机。
 */
public class MerchantsThePmsPosInfoResponseDTO {
    private String startusedate; // 设备序列号

    public String getStartusedate() {
        return startusedate;
    }

    public void setStartusedate(String startusedate) {
        this.startusedate = startusedate;
    }
}
