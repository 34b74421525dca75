package com.tallanex.rxzf.jsondto;

/**
 * 通用回复：retCode 为 0 表示成功，否则 retMessage 说明原因。
 * retCode 是 Integer，回复中缺少时为 null。
 */
public class BaseResponseDTO {
    private Integer retCode; // 返回码
    private String retMessage; // 返回描述

    public Integer getRetCode() {
        return retCode;
    }

    public void setRetCode(Integer retCode) {
        this.retCode = retCode;
    }

    public String getRetMessage() {
        return retMessage;
    }

    public void setRetMessage(String retMessage) {
        this.retMessage = retMessage;
    }
}
