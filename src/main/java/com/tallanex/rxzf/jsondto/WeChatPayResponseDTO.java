package com.tallanex.rxzf.jsondto;

/**
 * 除 retCode 外还有一对 responseCode/responseMsg；result 是任意 JSON 对象。
 */
public class WeChatPayResponseDTO extends BaseResponseDTO {
    private int responseCode; // 业务返回码
    private String responseMsg; // 业务返回描述
    private Object result; // 业务数据

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
