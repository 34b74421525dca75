package com.tallanex.rxzf.jsondto;

/**
 * 签到回复，带工作密钥及校验值。
 */
public class CreditPaymentSignResponseDTO extends BaseResponseDTO {
    private String chkVal; // 校验值
    private String pikChkVal; // PIN 密钥校验值
    private String macChkVal; // MAC 密钥校验值
    private String theSecretKey; // 密钥
    private String reservedPrivate; // 保留域
    private String workKeyFormat; // 工作密钥
    private int type; // 密钥类型

    public String getChkVal() {
        return chkVal;
    }

    public void setChkVal(String chkVal) {
        this.chkVal = chkVal;
    }

    public String getPikChkVal() {
        return pikChkVal;
    }

    public void setPikChkVal(String pikChkVal) {
        this.pikChkVal = pikChkVal;
    }

    public String getMacChkVal() {
        return macChkVal;
    }

    public void setMacChkVal(String macChkVal) {
        this.macChkVal = macChkVal;
    }

    public String getTheSecretKey() {
        return theSecretKey;
    }

    public void setTheSecretKey(String theSecretKey) {
        this.theSecretKey = theSecretKey;
    }

    public String getReservedPrivate() {
        return reservedPrivate;
    }

    public void setReservedPrivate(String reservedPrivate) {
        this.reservedPrivate = reservedPrivate;
    }

    public String getWorkKeyFormat() {
        return workKeyFormat;
    }

    public void setWorkKeyFormat(String workKeyFormat) {
        this.workKeyFormat = workKeyFormat;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
