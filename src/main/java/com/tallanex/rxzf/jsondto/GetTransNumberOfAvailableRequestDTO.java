package com.tallanex.rxzf.jsondto;

/**
 * 查询可用次数请求，也用于查询提款到账方式。
 */
public class GetTransNumberOfAvailableRequestDTO {
    private String bankCardNumber; // 银行卡号
    private int businessCode; // 业务类型

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }

    public int getBusinessCode() {
        return businessCode;
    }

    public void setBusinessCode(int businessCode) {
        this.businessCode = businessCode;
    }
}
