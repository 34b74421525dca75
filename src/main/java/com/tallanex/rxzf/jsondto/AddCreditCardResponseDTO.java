package com.tallanex.rxzf.jsondto;

public class AddCreditCardResponseDTO extends BaseResponseDTO {
    private String cardHolderName; // 持卡人姓名

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }
}
