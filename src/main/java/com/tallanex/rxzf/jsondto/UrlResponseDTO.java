package com.tallanex.rxzf.jsondto;

public class UrlResponseDTO {
    private String targetUrl; // 广告跳转地址

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
