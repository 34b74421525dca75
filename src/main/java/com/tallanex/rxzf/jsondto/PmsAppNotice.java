package com.tallanex.rxzf.jsondto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 公告，经 Intent 传递。close 为 0 时不显示关闭。
 */
public class PmsAppNotice implements Serializable {
    private static final long serialVersionUID = 1L;

    private String content; // 内容
    private String picUrl; // 图片地址
    private String targetUrl; // 跳转地址
    private BigDecimal close; // 是否可关闭

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public BigDecimal getClose() {
        return close;
    }

    public void setClose(BigDecimal close) {
        this.close = close;
    }
}
