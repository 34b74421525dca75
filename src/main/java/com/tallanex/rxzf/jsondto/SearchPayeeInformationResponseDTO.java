package com.tallanex.rxzf.jsondto;

public class SearchPayeeInformationResponseDTO extends BaseResponseDTO {
    private String shortName; // 收款人简称
    private String merchantName; // 收款人名称

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }
}
