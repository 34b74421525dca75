// Stand-in for the card-reader terminal SDK (com.nexgo): hears amount entry on the reader.
package com.nexgo.oaf.api.pinpad;

public interface OnInputAmountListener {
    void onInputAmountFail(InputAmountFailEnum reason);

    void onInputAmountSuccess(InputAmountEntity amount);
}
