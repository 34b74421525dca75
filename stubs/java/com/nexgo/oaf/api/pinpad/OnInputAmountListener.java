// Stand-in for the card-reader SDK com.nexgo: hears amount entry on the reader.
package com.nexgo.oaf.api.pinpad;

public interface OnInputAmountListener {
    void onInputAmountFail(InputAmountFailEnum reason);

    void onInputAmountSuccess(InputAmountEntity amount);
}
