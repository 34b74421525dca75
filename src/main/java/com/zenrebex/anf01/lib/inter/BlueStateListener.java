package com.zenrebex.anf01.lib.inter;

import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;

/**
 * 蓝牙状态，可能在任意线程回调
 */
public interface BlueStateListener {
	/** 1 找到设备，0 查找结束 */
	void scanDeviceState(int state, AFBleDevice device);

	/** 1 已连接，0 连接失败，其它为断开 */
	void conDeviceState(int state, AFBleDevice device);

	void deviceNoConnect();
}
