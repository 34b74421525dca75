package com.tallanex.rxzf.zaldalia;

import com.tallanex.rxzf.activity.DirectConnectionActivity;
import com.tallanex.rxzf.activity.PosPayActivity;
import com.tallanex.rxzf.dralero.ctmpos.AtyDeviceList;

/**
 * 动易 P27 读卡器选择，查找和连接都经支付页的 DynamiP27Main（先设监听，它的回调不判空）。
 */
public class DynamiP27DeviceList extends AtyDeviceList implements DynamiP27Main.DynamiDeviceListener {
	private DynamiP27Main util;

	@Override
	protected void startScan() {
		util = callerHelper(DirectConnectionActivity.dynamiP27Util, PosPayActivity.dynamiP27Util);
		util.setListener(this);
		util.startScan();
	}

	@Override
	protected void stopScan() {
		// 连接成功后读卡器库自己停止查找
	}

	@Override
	protected void connect(String address) {
		util.connectDevices(address);
	}

	@Override
	public void refreshDevices(String deviceName, String address) {
		addDevice(deviceName, address);
	}

	@Override
	public void DeviceState(int deviceState) {
		deviceState(deviceState);
	}
}
