package com.tallanex.rxzf.jsondto;

/**
 * 贷款申请。loanType：A 房贷，B 车贷，C 寿险，后接状态编号。
 */
public class LoanRequestDTO {
    private String mercName; // 姓名
    private String idCard; // 身份证号
    private String mercId; // 商户编号
    private String phoneNumber; // 手机号
    private String province; // 省份
    private String city; // 城市
    private String loanType; // 贷款类型
    private String estateProperty; // 房产性质
    private String estateArea; // 房产面积
    private String estatePrice; // 房产价格
    private String monthPayment; // 月供
    private String carType; // 车型
    private String carPay; // 购车价格
    private String carNum; // 车牌号
    private String insuranceCompany; // 保险公司
    private String yearPayment; // 年缴保费

    public String getMercName() {
        return mercName;
    }

    public void setMercName(String mercName) {
        this.mercName = mercName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLoanType() {
        return loanType;
    }

    public void setLoanType(String loanType) {
        this.loanType = loanType;
    }

    public String getEstateProperty() {
        return estateProperty;
    }

    public void setEstateProperty(String estateProperty) {
        this.estateProperty = estateProperty;
    }

    public String getEstateArea() {
        return estateArea;
    }

    public void setEstateArea(String estateArea) {
        this.estateArea = estateArea;
    }

    public String getEstatePrice() {
        return estatePrice;
    }

    public void setEstatePrice(String estatePrice) {
        this.estatePrice = estatePrice;
    }

    public String getMonthPayment() {
        return monthPayment;
    }

    public void setMonthPayment(String monthPayment) {
        this.monthPayment = monthPayment;
    }

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public String getCarPay() {
        return carPay;
    }

    public void setCarPay(String carPay) {
        this.carPay = carPay;
    }

    public String getCarNum() {
        return carNum;
    }

    public void setCarNum(String carNum) {
        this.carNum = carNum;
    }

    public String getInsuranceCompany() {
        return insuranceCompany;
    }

    public void setInsuranceCompany(String insuranceCompany) {
        this.insuranceCompany = insuranceCompany;
    }

    public String getYearPayment() {
        return yearPayment;
    }

    public void setYearPayment(String yearPayment) {
        this.yearPayment = yearPayment;
    }
}
