package com.tallanex.rxzf.xinguodu;

import com.tallanex.rxzf.activity.PosPayActivity;
import com.tallanex.rxzf.dralero.ctmpos.AtyDeviceList;

/**
 * 新国都读卡器选择，查找和连接都经 PosPayActivity.xgdUntil；连上时设备序列号已在请求中，关闭本页即可。
 */
public class XGDDeviceList extends AtyDeviceList {

	public interface XGDBluetoothListener {
		void onFindBlueDevice(String name, String address);

		void onDidConnectBlueDevice(boolean connected);
	}

	private final XGDBluetoothListener listener = new XGDBluetoothListener() {
		@Override
		public void onFindBlueDevice(String name, String address) {
			addDevice(name, address);
		}

		@Override
		public void onDidConnectBlueDevice(boolean connected) {
			onStateChange(connected ? 3 : 4);
		}
	};

	@Override
	protected void startScan() {
		PosPayActivity.xgdUntil.scanBlueDevice(listener);
	}

	@Override
	protected void stopScan() {
		if (PosPayActivity.xgdUntil != null) {
			PosPayActivity.xgdUntil.stopScanBlueDevice();
		}
	}

	@Override
	protected void connect(String address) {
		PosPayActivity.xgdUntil.connectBlueDevice(address);
	}
}
