// Stand-in for the card-reader SDK com.nexgo: hears a Bluetooth scan.
package com.nexgo.oaf.api.communication;

import android.bluetooth.BluetoothDevice;

public interface OnDeviceScannerListener {
    void onScannerResult(BluetoothDevice device);

    void onScanFailed(ScanFailEnum reason);
}
