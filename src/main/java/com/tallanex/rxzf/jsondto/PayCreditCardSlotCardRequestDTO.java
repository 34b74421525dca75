package com.tallanex.rxzf.jsondto;

/**
 * 刷卡还信用卡请求。
 */
public class PayCreditCardSlotCardRequestDTO {
    private String creditCardNumber; // 信用卡卡号
    private String payAmount; // 还款金额
    private String dealType; // 交易类型
    private String dealGrade; // 交易级别
    private String bdCityCode; // 百度地图城市
    private Double bdLat; // 百度地图纬度
    private Double bdLng; // 百度地图经度
    private BrushCalorieOfConsumptionRequestDTO dto; // 刷卡数据

    public String getCreditCardNumber() {
        return creditCardNumber;
    }

    public void setCreditCardNumber(String creditCardNumber) {
        this.creditCardNumber = creditCardNumber;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getDealGrade() {
        return dealGrade;
    }

    public void setDealGrade(String dealGrade) {
        this.dealGrade = dealGrade;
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
