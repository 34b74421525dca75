package com.tallanex.rxzf.jsondto;

/**
 * 添加结算卡请求。
 */
public class AddBankCardRequestDTO {
    private String headquartersName; // 总行名称
    private String bankCardNumber; // 银行卡号
    private String cityId; // 城市编号
    private String bankCode; // 银行编号
    private String provinceId; // 省份编号

    public String getHeadquartersName() {
        return headquartersName;
    }

    public void setHeadquartersName(String headquartersName) {
        this.headquartersName = headquartersName;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
