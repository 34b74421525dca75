package com.tallanex.rxzf.jsondto;

public class PayPhoneConsumptionResponseDTO extends BaseResponseDTO {
    private String mobilePhone; // 充值号码
    private String amount; // 金额
    private String orderNumber; // 订单号
    private String tradingHours; // 交易时间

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

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getTradingHours() {
        return tradingHours;
    }

    public void setTradingHours(String tradingHours) {
        this.tradingHours = tradingHours;
    }
}
