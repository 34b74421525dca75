/*
 * Carries one String, bankCardBeforeSix, for a bank card information search; the setter stores it
 * unchanged and nothing checks its length.
 */
package com.tallanex.rxzf.jsondto;

public class SearchBankCardInfoRequestDTO {
    private  String  bankCardBeforeSix;

    public String getBankCardBeforeSix() {
        return bankCardBeforeSix;
    }

    public void setBankCardBeforeSix(String bankCardBeforeSix) {
        this.bankCardBeforeSix = bankCardBeforeSix;
    }
}
