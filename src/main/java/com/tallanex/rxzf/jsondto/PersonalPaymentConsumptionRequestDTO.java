package com.tallanex.rxzf.jsondto;

/**
 * 刷卡付款和余额查询请求。
 */
public class PersonalPaymentConsumptionRequestDTO {
    private String mobilePhone; // 手机号
    private String payee; // 收款人
    private String amount; // 金额
    private String reason; // 付款事由
    private String orderId; // 订单号
    private String dealGrade; // 交易级别
    private String groupNumber; // 组号
    private String paymentType; // 支付方式
    private String nosecureType; // 免密类型
    private String bdCityCode; // 百度地图城市
    private Double bdLat; // 百度地图纬度
    private Double bdLng; // 百度地图经度
    private BrushCalorieOfConsumptionRequestDTO dto; // 刷卡数据

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee;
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

    public String getDealGrade() {
        return dealGrade;
    }

    public void setDealGrade(String dealGrade) {
        this.dealGrade = dealGrade;
    }

    public String getGroupNumber() {
        return groupNumber;
    }

    public void setGroupNumber(String groupNumber) {
        this.groupNumber = groupNumber;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getNosecureType() {
        return nosecureType;
    }

    public void setNosecureType(String nosecureType) {
        this.nosecureType = nosecureType;
    }

    public String getBdCityCode() {
        return bdCityCode;
    }

    public void setBdCityCode(String bdCityCode) {
        this.bdCityCode = bdCityCode;
    }

    public Double getBdLat() {
        return bdLat;
    }

    public void setBdLat(Double bdLat) {
        this.bdLat = bdLat;
    }

    public Double getBdLng() {
        return bdLng;
    }

    public void setBdLng(Double bdLng) {
        this.bdLng = bdLng;
    }

    public BrushCalorieOfConsumptionRequestDTO getDto() {
        return dto;
    }

    public void setDto(BrushCalorieOfConsumptionRequestDTO dto) {
        this.dto = dto;
    }
}
