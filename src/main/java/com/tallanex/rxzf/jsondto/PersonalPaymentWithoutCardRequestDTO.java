package com.tallanex.rxzf.jsondto;

/**
 * 无卡付款请求。
 */
public class PersonalPaymentWithoutCardRequestDTO {
    private String mobilePhone; // 手机号
    private String amount; // 金额
    private String reason; // 付款事由
    private String orderId; // 订单号
    private NoCardPaymentConsumerInterfaceRequestDTO dto; // 卡片信息

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public NoCardPaymentConsumerInterfaceRequestDTO getDto() {
        return dto;
    }

    public void setDto(NoCardPaymentConsumerInterfaceRequestDTO dto) {
        this.dto = dto;
    }
}
