package com.tallanex.rxzf.jsondto;

/**
 * 商户状态。retCode 是字符串，"0" 表示成功。
 */
public class StatusDTO {
    private String retCode; // 返回码
    private String retMessage; // 返回描述
    private String mercSts; // 商户状态
    private String mercId; // 商户编号

    public String getRetCode() {
        return retCode;
    }

    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }

    public String getMercSts() {
        return mercSts;
    }

    public void setMercSts(String mercSts) {
        this.mercSts = mercSts;
    }

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }
}
