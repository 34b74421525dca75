package com.tallanex.rxzf.jsondto;

/**
 * 账单详情请求。
 */
public class MyBillDetailsRequestDTO {
    private String orderId; // 订单号
    private String tradeCode; // 交易类型

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTradeCode() {
        return tradeCode;
    }

    public void setTradeCode(String tradeCode) {
        this.tradeCode = tradeCode;
    }
}
