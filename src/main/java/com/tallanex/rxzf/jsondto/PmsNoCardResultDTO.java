package com.tallanex.rxzf.jsondto;

/**
 * 扫码收款的回复。retCode 是字符串，"0" 表示成功。
 */
public class PmsNoCardResultDTO {
    private String retCode; // 返回码
    private String retMessage; // 返回描述
    private String codeUrl; // 二维码地址
    private String orderNum; // 订单号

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

    public String getCodeUrl() {
        return codeUrl;
    }

    public void setCodeUrl(String codeUrl) {
        this.codeUrl = codeUrl;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
