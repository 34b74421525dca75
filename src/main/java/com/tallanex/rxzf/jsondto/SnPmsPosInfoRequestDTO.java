package com.tallanex.rxzf.jsondto;

public class SnPmsPosInfoRequestDTO {
    private String sn; // 设备序列号

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
