package com.tallanex.rxzf.bbpos;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;

import com.tallanex.rxzf.activity.DirectConnectionActivity;
import com.tallanex.rxzf.activity.PosPayActivity;
import com.tallanex.rxzf.dralero.ctmpos.AtyDeviceList;

import java.util.List;

/**
 * BBPOS 读卡器选择，查找和连接都经打开本页的支付页的 BBPosMainUtil。
 * 它的消息 3 为已连接；4 为断开或查找结束，连接中收到算连接失败。
 */
public class BBPOSDeviceList extends AtyDeviceList implements BluetoothSearchBBPOSListener {
	private BBPosMainUtil util;
	private final Handler handler = new Handler(Looper.getMainLooper(), msg -> {
		if (msg.what == 3) {
			connected();
		} else if (msg.what == 4) {
			if (connecting) {
				failed();
			} else {
				scanFinished();
			}
		}
		return true;
	});

	@Override
	protected void startScan() {
		util = callerHelper(DirectConnectionActivity.bbPosUtils, PosPayActivity.bbPosUtils);
		util.scanBluetooth(handler, this);
	}

	@Override
	protected void stopScan() {
		util.stopScanBluetooth();
	}

	@Override
	protected void connect(String address) {
		util.connectBluetooth(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
	}

	@Override
	public void onSearchDevice(List<BluetoothDevice> devices) {
		for (BluetoothDevice device : devices) {
			addDevice(device.getName(), device.getAddress());
		}
	}
}
