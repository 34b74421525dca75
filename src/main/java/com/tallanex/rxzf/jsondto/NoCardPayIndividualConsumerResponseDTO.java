package com.tallanex.rxzf.jsondto;

public class NoCardPayIndividualConsumerResponseDTO extends BaseResponseDTO {
    private String orderNumber; // 订单号
    private String reference; // 参考号
    private String payAmount; // 支付金额
    private String tradingHours; // 交易时间
    private String merchatName; // 商户名称

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getTradingHours() {
        return tradingHours;
    }

    public void setTradingHours(String tradingHours) {
        this.tradingHours = tradingHours;
    }

    public String getMerchatName() {
        return merchatName;
    }

    public void setMerchatName(String merchatName) {
        this.merchatName = merchatName;
    }
}
