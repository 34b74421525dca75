package com.dralero.mpos.bluetooth;

/**
 * 蓝牙连接状态：3 已连接，4 连接失败，5 连接断开
 */
public interface BluetoothStateListener {
	void onDidConnectBlueDevice(int state);
}
