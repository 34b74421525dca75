package com.tallanex.rxzf.jsondto;

/**
 * 快捷收款信用卡列表的一项。
 */
public class CreditCardListInfo {
    private String bank; // 银行名称
    private String cardNum; // 卡号
    private String logoUrl; // 银行图标地址
    private String status; // 审核状态

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
