package com.zaldalia.p27.lib.inter;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;

/**
 * 蓝牙状态，可能在任意线程回调
 */
public interface BlueStateListener {
	/** 1 找到设备，0 查找结束，2 查找出错 */
	void scanDeviceState(int state, DcBleDevice device);

	/** 1 已连接，0 连接失败，其它为断开 */
	void conDeviceState(int state, DcBleDevice device);

	void deviceNoConnect();
}
