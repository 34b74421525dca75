// Stand-in for the card-reader SDK com.nexgo: hears key loads.
package com.nexgo.oaf.api.pinpad;

public interface OnPinPadListener {
    void onLoadEncryptMKey(OnLoadKeyResultEnum result);

    void onLoadMasterKey(OnLoadKeyResultEnum result);

    void onLoadWorkingKey(OnLoadKeyResultEnum result);
}
