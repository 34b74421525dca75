package com.tallanex.rxzf.jsondto;

import java.util.List;

public class ManageCardReponseDTO extends BaseResponseDTO {
    private List<CreditCardListInfo> card;

    public List<CreditCardListInfo> getCard() {
        return card;
    }

    public void setCard(List<CreditCardListInfo> card) {
        this.card = card;
    }
}
