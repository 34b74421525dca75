// Stand-in for the card-reader SDK com.nexgo: hears PIN entry on the reader.
package com.nexgo.oaf.api.pinpad;

public interface OnInputPinListener {
    void onInputPinSuccess(InputPinEntity pin);

    void onInputPinFail(InputPinFailEnum reason);
}
