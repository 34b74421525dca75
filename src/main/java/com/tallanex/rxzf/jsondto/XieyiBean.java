package com.tallanex.rxzf.jsondto;

/**
 * 隐私协议版本查询请求。
 */
public class XieyiBean {
    private String appOsType; // 系统类型
    private String numberId; // 编号

    public String getAppOsType() {
        return appOsType;
    }

    public void setAppOsType(String appOsType) {
        this.appOsType = appOsType;
    }

    public String getNumberId() {
        return numberId;
    }

    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }
}
