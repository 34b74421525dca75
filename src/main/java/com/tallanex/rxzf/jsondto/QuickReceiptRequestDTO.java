/*
 * Carries a card number, a payment amount and a merchant ID for a receipt request, each stored
 * unchanged.
 */
package com.tallanex.rxzf.jsondto;

public class QuickReceiptRequestDTO {
    private String cardNumber;
    /**
     * The amount is a String, so its format and unit are whatever the caller writes; nothing here
     * parses or checks it.
     */
    private String payAmount;//收款金额
    private String mercId;

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getMercId() {
        return mercId;
    }

    public void setMercId(String mercId) {
        this.mercId = mercId;
    }
}
