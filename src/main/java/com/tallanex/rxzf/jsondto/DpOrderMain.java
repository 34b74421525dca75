package com.tallanex.rxzf.jsondto;

import java.math.BigDecimal;

/**
 * 订单主信息。status：1 待付款，2 已付款，3 已完成；deliveryMethod：1 自提，0 配送。
 */
public class DpOrderMain {
    private String orderId; // 订单号
    private Short status; // 订单状态
    private Short deliveryMethod; // 配送方式
    private Short wholesaleRatail; // 批发零售：5 零售
    private BigDecimal factAmount; // 实付金额
    private BigDecimal originalAmount; // 原价
    private String orderTime; // 下单时间
    private String paymentMobile; // 付款人手机号
    private String shopName; // 店铺名称
    private String receiveMobile; // 收款人手机号
    private String tgName; // 收货人
    private String tgMobile; // 收货人手机号
    private String tgAddress; // 收货地址

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public Short getStatus() {
        return status;
    }

    public void setStatus(Short status) {
        this.status = status;
    }

    public Short getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(Short deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public Short getWholesaleRatail() {
        return wholesaleRatail;
    }

    public void setWholesaleRatail(Short wholesaleRatail) {
        this.wholesaleRatail = wholesaleRatail;
    }

    public BigDecimal getFactAmount() {
        return factAmount;
    }

    public void setFactAmount(BigDecimal factAmount) {
        this.factAmount = factAmount;
    }

    public BigDecimal getOriginalAmount() {
        return originalAmount;
    }

    public void setOriginalAmount(BigDecimal originalAmount) {
        this.originalAmount = originalAmount;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getPaymentMobile() {
        return paymentMobile;
    }

    public void setPaymentMobile(String paymentMobile) {
        this.paymentMobile = paymentMobile;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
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
}
