package com.tallanex.rxzf.jsondto;

public class PayCreditCardAccountResponseDTO extends BaseResponseDTO {
    private String merchatName; // 商户名称
    private String payAmount; // 支付金额
    private String factamount; // 到账金额
    private String orderNumber; // 订单号
    private String tradingHours; // 交易时间
    private String cardNo; // 卡号

    public String getMerchatName() {
        return merchatName;
    }

    public void setMerchatName(String merchatName) {
        this.merchatName = merchatName;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getFactamount() {
        return factamount;
    }

    public void setFactamount(String factamount) {
        this.factamount = factamount;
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

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
