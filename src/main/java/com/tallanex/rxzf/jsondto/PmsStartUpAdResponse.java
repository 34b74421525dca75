package com.tallanex.rxzf.jsondto;

/**
 * 启动广告。
 */
public class PmsStartUpAdResponse {
    private String picUrl; // 图片地址

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
