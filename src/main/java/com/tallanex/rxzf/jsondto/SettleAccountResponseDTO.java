package com.tallanex.rxzf.jsondto;

public class SettleAccountResponseDTO extends BaseResponseDTO {
    private String orderId; // 订单号

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }
}
