package com.example.resources;

import com.example.controller.DeviceController;
import com.example.mainapp.MainActivity;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

/**
 * 经蓝牙连接的 ME3x 刷卡器（指令演示界面用）
 */
public class BluetoothImpl extends AbstractDevice {
	private static final String ME3X_DRIVER_NAME = "com.newland.me.ME3xDriver";
	protected final MainActivity mainActivity;
	private final String address;
	protected DeviceController controller;

	public BluetoothImpl(MainActivity mainActivity, String address) {
		this.mainActivity = mainActivity;
		this.address = address;
	}

	@Override
	public void initController() {
		controller = new Me3xDeviceDriver(mainActivity).initMe3xDeviceController(ME3X_DRIVER_NAME,
				new BlueToothV100ConnParams(address));
	}

	@Override
	public boolean isControllerAlive() {
		return controller != null;
	}

	@Override
	public void disconnect() {
		if (controller != null) {
			controller.disConnect();
			controller = null;
		}
	}

	@Override
	public DeviceController getController() {
		return controller;
	}

	@Override
	public void connectDevice() {
		controller.connect();
	}
}
