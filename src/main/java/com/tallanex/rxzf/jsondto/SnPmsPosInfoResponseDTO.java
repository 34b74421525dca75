package com.tallanex.rxzf.jsondto;

/**
 * usestatus 为 1 表示设备已激活。
 */
public class SnPmsPosInfoResponseDTO extends BaseResponseDTO {
    private int usestatus; // 激活状态

    public int getUsestatus() {
        return usestatus;
    }

    public void setUsestatus(int usestatus) {
        this.usestatus = usestatus;
    }
}
