package com.tallanex.rxzf.jsondto;

public class WeChatPayRequestDTO {
    private String creationName; // 登录名
    private String payAmount; // 金额
    private String orderNum; // 订单号

    public String getCreationName() {
        return creationName;
    }

    public void setCreationName(String creationName) {
        this.creationName = creationName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }
}
