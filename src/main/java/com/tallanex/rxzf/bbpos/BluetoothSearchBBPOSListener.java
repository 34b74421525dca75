package com.tallanex.rxzf.bbpos;

import android.bluetooth.BluetoothDevice;

import java.util.List;

/**
 * BBPOS 蓝牙查找结果
 */
public interface BluetoothSearchBBPOSListener {
	void onSearchDevice(List<BluetoothDevice> devices);
}
