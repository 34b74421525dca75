package com.tallanex.rxzf.jsondto;

import java.math.BigDecimal;

/**
 * 店铺信息。
 */
public class DpShop {
    private BigDecimal shopId; // 店铺编号
    private String name; // 店铺名称
    private String mobile; // 店主手机号
    private String picUrl; // 店铺图片

    public BigDecimal getShopId() {
        return shopId;
    }

    public void setShopId(BigDecimal shopId) {
        this.shopId = shopId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
