package com.tallanex.rxzf.jsondto;

import java.util.HashMap;
import java.util.List;

/**
 * 下单请求。list 每项有商品的 id 和 num；wholesaleRatail 零售时为 5，批发时不设。
 */
public class SettleAccountRequestDTO {
    private String id; // 收货地址编号
    private String originalAmount; // 原价
    private String factAmount; // 实付金额
    private String receiveMobile; // 收款人手机号
    private String tgName; // 收货人
    private String tgMobile; // 收货人手机号
    private String tgAddress; // 收货地址
    private String bbs; // 留言
    private int num; // 数量
    private int deliveryMethod; // 配送方式
    private Integer wholesaleRatail; // 批发零售
    private List<HashMap<String, String>> list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(String originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getFactAmount() {
        return factAmount;
    }

    public void setFactAmount(String factAmount) {
        this.factAmount = factAmount;
    }

    public String getReceiveMobile() {
        return receiveMobile;
    }

    public void setReceiveMobile(String receiveMobile) {
        this.receiveMobile = receiveMobile;
    }

    public String getTgName() {
        return tgName;
    }

    public void setTgName(String tgName) {
        this.tgName = tgName;
    }

    public String getTgMobile() {
        return tgMobile;
    }

    public void setTgMobile(String tgMobile) {
        this.tgMobile = tgMobile;
    }

    public String getTgAddress() {
        return tgAddress;
    }

    public void setTgAddress(String tgAddress) {
        this.tgAddress = tgAddress;
    }

    public String getBbs() {
        return bbs;
    }

    public void setBbs(String bbs) {
        this.bbs = bbs;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(int deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public Integer getWholesaleRatail() {
        return wholesaleRatail;
    }

    public void setWholesaleRatail(Integer wholesaleRatail) {
        this.wholesaleRatail = wholesaleRatail;
    }

    public List<HashMap<String, String>> getList() {
        return list;
    }

    public void setList(List<HashMap<String, String>> list) {
        this.list = list;
    }
}
