package com.tallanex.rxzf.yinglianpos;

import android.bluetooth.BluetoothSocket;

/**
 * 盈联读卡器的蓝牙连接，由 BluetoothConnectionBluetoothTask 连上后放入，交给 V50 SDK 使用
 */
public class Tools {
	public static BluetoothSocket socket;
}
