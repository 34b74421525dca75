package com.zenrebex.anf01.lib.bluetooth4;

import android.bluetooth.BluetoothDevice;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;

/**
 * 一台 ANF01 蓝牙刷卡器；与 P27 同一协议，连接和替身刷卡器见 DcBleDevice
 */
public class AFBleDevice extends DcBleDevice {
	public AFBleDevice(BluetoothDevice device) {
		super(device);
	}
}
