package com.tallanex.rxzf.anfpos;

import com.tallanex.rxzf.activity.DirectConnectionActivity;
import com.tallanex.rxzf.activity.PosPayActivity;
import com.tallanex.rxzf.dralero.ctmpos.AtyDeviceList;

/**
 * 安尼泰讯 ANF01 读卡器选择，查找和连接都经支付页的 Ans01Main（先设监听，它的回调不判空）。
 */
public class Anf01posDeviceList extends AtyDeviceList implements Ans01Main.AnfDeviceListener {
	private Ans01Main util;

	@Override
	protected void startScan() {
		util = callerHelper(DirectConnectionActivity.ans01Util, PosPayActivity.ans01Util);
		util.setListener(this);
		util.startScan();
	}

	@Override
	protected void stopScan() {
		util.stopScan();
	}

	@Override
	protected void connect(String address) {
		util.connectDevices(address);
	}

	@Override
	public void refreshDevices(String name, String address) {
		addDevice(name, address);
	}

	@Override
	public void DeviceState(int state) {
		deviceState(state);
	}
}
