package com.tallanex.rxzf.jsondto;

/**
 * 退出登录请求。
 */
public class ExitRequestDTO {
    private String creationName; // 登录名
    private String timeStamp; // 时间戳

    public String getCreationName() {
        return creationName;
    }

    public void setCreationName(String creationName) {
        this.creationName = creationName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
