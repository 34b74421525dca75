package com.tallanex.rxzf.jsondto;

/**
 * 商户绑定的 POS。
 */
public class SNInfoDTO extends BaseResponseDTO {
    private String sn; // 设备序列号
    private String mac; // 蓝牙地址
    private String posType; // 机型编号

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getPosType() {
        return posType;
    }

    public void setPosType(String posType) {
        this.posType = posType;
    }
}
