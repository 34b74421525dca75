package com.tallanex.rxzf.jsondto;

import java.util.List;

/**
 * 收款方式字典。retCode 是字符串。
 */
public class TradeTypeDTO {
    private String retCode; // 返回码
    private String retMessage; // 返回描述
    private List<ResponseDataBean> responseData;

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

    public List<ResponseDataBean> getResponseData() {
        return responseData;
    }

    public void setResponseData(List<ResponseDataBean> responseData) {
        this.responseData = responseData;
    }

    public static class ResponseDataBean {
        private String description; // 名称
        private String value; // 值

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
