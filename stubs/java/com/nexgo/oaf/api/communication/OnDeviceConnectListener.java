// Stand-in for the card-reader SDK com.nexgo: hears the link to the reader.
package com.nexgo.oaf.api.communication;

public interface OnDeviceConnectListener {
    void onDeviceConnected();

    void onDeviceDisConnected();
}
