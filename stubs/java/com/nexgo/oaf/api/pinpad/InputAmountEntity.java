// Stand-in for the card-reader SDK com.nexgo: an amount entered on the reader.
package com.nexgo.oaf.api.pinpad;

public class InputAmountEntity {
    private final String amount;

    InputAmountEntity(String amount) {
        this.amount = amount;
    }

    public String getAmount() { return amount; }
}
