package com.example.resources;

import com.example.mainapp.MainActivity;
import com.newland.mtypex.audioport.AudioPortV100ConnParams;

/**
 * 插在音频口的 ME11 刷卡器（指令演示界面用）；控制器的保管和断开同 BluetoothImpl
 */
public class AudioImpl extends BluetoothImpl {
	private static final String ME11_DRIVER_NAME = "com.newland.me.ME11Driver";

	public AudioImpl(MainActivity mainActivity) {
		super(mainActivity, null);
	}

	@Override
	public void initController() {
		controller = new Me11DeviceDriver(mainActivity).initMe11DeviceController(ME11_DRIVER_NAME, new AudioPortV100ConnParams());
	}
}
