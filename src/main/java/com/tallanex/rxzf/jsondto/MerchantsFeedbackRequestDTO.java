package com.tallanex.rxzf.jsondto;

public class MerchantsFeedbackRequestDTO {
    private String opinon; // 意见内容

    public String getOpinon() {
        return opinon;
    }

    public void setOpinon(String opinon) {
        this.opinon = opinon;
    }
}
