package com.tallanex.rxzf.jsondto;

/**
 * 实名认证信息。
 */
public class SearchRealNameAuthenticationInformationResponseDTO extends BaseResponseDTO {
    private String shortName; // 姓名
    private String crpIdTyp; // 证件类型
    private String crpIdNo; // 证件号
    private String email; // 邮箱
    private String bankCardNumber; // 银行卡号

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getCrpIdTyp() {
        return crpIdTyp;
    }

    public void setCrpIdTyp(String crpIdTyp) {
        this.crpIdTyp = crpIdTyp;
    }

    public String getCrpIdNo() {
        return crpIdNo;
    }

    public void setCrpIdNo(String crpIdNo) {
        this.crpIdNo = crpIdNo;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }
}
