/*
 * Builds and initialises a device controller for a named driver and returns it. The driver name
 * selects the shared instance from DeviceControllerImpl. init wires in the stored Context, the
 * connection parameters and a listener that only logs how the connection closed. The controller is
 * also kept in a field.
 */
package com.tallanex.rxzf.newland;

import android.content.Context;
import android.os.Handler;

import com.example.controller.DeviceController;
import com.example.impl.DeviceControllerImpl;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.tallanex.rxzf.utils.AppLog;

public class Me15DeviceDriver {
	private final static String TAG = "Me15DeviceDriver";
	private Context mainActivity;
	private DeviceController controller;

	public Me15DeviceDriver( Context mainActivity) {
		this.mainActivity = mainActivity;
	}

	/**
	 * 设备连接初始化
	 *
	 */
	public DeviceController initMe3xDeviceController(String dvrName, DeviceConnParams connParams) {
		controller =  DeviceControllerImpl.getInstance(dvrName);
		// init must run before the driver version is read on the next step. The anonymous listener
		// tells a client-initiated close (isSuccess) from an abnormal one (isFailed) by logging
		// each. Both checks run, so an event reporting both would log twice.
		controller.init(mainActivity, dvrName, connParams, new DeviceEventListener<ConnectionCloseEvent>() {

			@Override
			public void onEvent(ConnectionCloseEvent connectionCloseEvent, Handler handler) {
				if (connectionCloseEvent.isSuccess()) {
					AppLog.i(TAG, "2016 new land 设备被客户主动断开！");
				}
				if (connectionCloseEvent.isFailed()) {
					AppLog.i(TAG, "2016 new land 设备异常断开！");
				}
			}

			@Override
			public Handler getUIHandler() {
				return null;
			}
		});

		AppLog.i(TAG, "2016 new land 驱动版本！"+ controller.getCurrentDriverVersion());

		return controller;
	}

}
