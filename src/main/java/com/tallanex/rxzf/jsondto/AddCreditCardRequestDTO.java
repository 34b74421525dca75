package com.tallanex.rxzf.jsondto;

/**
 * 添加还款信用卡请求。
 */
public class AddCreditCardRequestDTO {
    private String bankCardNumber; // 信用卡卡号
    private String bankId; // 银行编号
    private String bankName; // 银行名称
    private String cardHolderName; // 持卡人姓名
    private String cityId; // 城市编号
    private String provinceId; // 省份编号

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
