package com.tallanex.rxzf.jsondto;

public class TAccRate {
    private String ratePrompt; // 费率说明

    public String getRatePrompt() {
        return ratePrompt;
    }

    public void setRatePrompt(String ratePrompt) {
        this.ratePrompt = ratePrompt;
    }
}
