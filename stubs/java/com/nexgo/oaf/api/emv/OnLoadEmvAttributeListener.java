// Stand-in for the card-reader SDK com.nexgo: hears EMV parameter loads.
package com.nexgo.oaf.api.emv;

public interface OnLoadEmvAttributeListener {
    void onGetTlv(LoadEmvAttributeEnum result, byte[] data);

    void onSetTlv(LoadEmvAttributeEnum result);

    void onUpdateAID(LoadEmvAttributeEnum result, byte[] data);

    void onUpdatePublicKey(LoadEmvAttributeEnum result, byte[] data);
}
