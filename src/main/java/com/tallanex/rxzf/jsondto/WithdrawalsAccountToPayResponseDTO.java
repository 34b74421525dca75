package com.tallanex.rxzf.jsondto;

public class WithdrawalsAccountToPayResponseDTO extends BaseResponseDTO {
    private String shortName; // 商户名称
    private String amount; // 金额
    private String orderNumber; // 订单号
    private String tradingHours; // 交易时间

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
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
