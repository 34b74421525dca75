package com.tallanex.rxzf.jsondto;

/**
 * 账单详情，各类账单详情界面共用。
 */
public class MyBillDetailsResponseDTO extends BaseResponseDTO {
    private String orderId; // 订单号
    private String tradeType; // 交易类型
    private String tradeTime; // 交易时间
    private String tradeStatus; // 交易状态
    private String statusCode; // 状态码
    private String paymentType; // 支付方式
    private String payAmount; // 支付金额
    private String amount; // 金额
    private String bankCardName; // 持卡人
    private String bankName; // 银行名称
    private String shortBankCardNumber; // 卡号后四位
    private String cardNo; // 卡号
    private String mercName; // 商户名称
    private String payeeName; // 收款人
    private String reasonOfPayment; // 付款事由
    private String phoneNumberType; // 号码类型
    private String prepaidPhoneNumber; // 充值号码
    private String comeOnKaka; // 加油卡卡号
    private String prepaidComeOnCardCompany; // 加油卡公司
    private String url; // 签购单地址
    private String premiumrateAdd; // 附加费
    private String withdrawalStatus; // 提款状态

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }

    public String getTradeStatus() {
        return tradeStatus;
    }

    public void setTradeStatus(String tradeStatus) {
        this.tradeStatus = tradeStatus;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getBankCardName() {
        return bankCardName;
    }

    public void setBankCardName(String bankCardName) {
        this.bankCardName = bankCardName;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getShortBankCardNumber() {
        return shortBankCardNumber;
    }

    public void setShortBankCardNumber(String shortBankCardNumber) {
        this.shortBankCardNumber = shortBankCardNumber;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public String getMercName() {
        return mercName;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }

    public String getPayeeName() {
        return payeeName;
    }

    public void setPayeeName(String payeeName) {
        this.payeeName = payeeName;
    }

    public String getReasonOfPayment() {
        return reasonOfPayment;
    }

    public void setReasonOfPayment(String reasonOfPayment) {
        this.reasonOfPayment = reasonOfPayment;
    }

    public String getPhoneNumberType() {
        return phoneNumberType;
    }

    public void setPhoneNumberType(String phoneNumberType) {
        this.phoneNumberType = phoneNumberType;
    }

    public String getPrepaidPhoneNumber() {
        return prepaidPhoneNumber;
    }

    public void setPrepaidPhoneNumber(String prepaidPhoneNumber) {
        this.prepaidPhoneNumber = prepaidPhoneNumber;
    }

    public String getComeOnKaka() {
        return comeOnKaka;
    }

    public void setComeOnKaka(String comeOnKaka) {
        this.comeOnKaka = comeOnKaka;
    }

    public String getPrepaidComeOnCardCompany() {
        return prepaidComeOnCardCompany;
    }

    public void setPrepaidComeOnCardCompany(String prepaidComeOnCardCompany) {
        this.prepaidComeOnCardCompany = prepaidComeOnCardCompany;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPremiumrateAdd() {
        return premiumrateAdd;
    }

    public void setPremiumrateAdd(String premiumrateAdd) {
        this.premiumrateAdd = premiumrateAdd;
    }

    public String getWithdrawalStatus() {
        return withdrawalStatus;
    }

    public void setWithdrawalStatus(String withdrawalStatus) {
        this.withdrawalStatus = withdrawalStatus;
    }
}
