package com.example.resources;

import com.example.controller.DeviceController;

/**
 * 一台刷卡器及其控制器
 */
public abstract class AbstractDevice {
	public abstract void initController();

	public abstract boolean isControllerAlive();

	public abstract void disconnect();

	public abstract DeviceController getController();

	public abstract void connectDevice();
}
