package com.tallanex.rxzf.jsondto;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 店铺商品，列表经 Intent 在购物车和结算界面间传递。time 是购物车中的数量。
 */
public class DpProduct implements Serializable {
    private static final long serialVersionUID = 1L;

    private BigDecimal id; // 商品编号
    private String name; // 商品名称
    private String picUrl; // 商品图片
    private BigDecimal price; // 单价
    private int time; // 购买数量

    public BigDecimal getId() {
        return id;
    }

    public void setId(BigDecimal id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
