package com.example.impl;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.example.controller.DeviceController;
import com.example.listener.TransferListener;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.DeviceRTException;
import com.newland.mtype.ProcessTimeoutException;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.emv.EmvTransInfo;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;
import com.newland.mtype.util.ISOUtils;
import com.newland.mtypex.bluetooth.BlueToothV100ConnParams;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import standin.StandInReader;

/**
 * ME 系列刷卡器控制器，每个驱动名一个实例。
 * <p>
 * 这里既没有厂商的设备驱动，也没有实体刷卡器：本类是连接参数所指蓝牙地址上的替身刷卡器。卡片和密码
 * 取自 standin.StandInReader（与厂商SDK替身相同的设置），读到的磁道和芯片数据由SDK替身的
 * SwipResult、EmvTransInfo 给出；装载的工作密钥按明文使用（替身没有主密钥）。
 */
public class DeviceControllerImpl implements DeviceController {
	private static final Map<String, DeviceControllerImpl> INSTANCES = new HashMap<String, DeviceControllerImpl>();
	private final String driverName;
	private DeviceConnParams params;
	private DeviceEventListener<ConnectionCloseEvent> closeListener;
	private boolean connected;
	private String pinKey;
	private volatile boolean cancelled;

	private DeviceControllerImpl(String driverName) {
		this.driverName = driverName;
	}

	public static synchronized DeviceController getInstance(String driverName) {
		DeviceControllerImpl c = INSTANCES.get(driverName);
		if (c == null) {
			c = new DeviceControllerImpl(driverName);
			INSTANCES.put(driverName, c);
		}
		return c;
	}

	@Override
	public void init(Context context, String driverName, DeviceConnParams params,
					 DeviceEventListener<ConnectionCloseEvent> listener) {
		this.params = params;
		this.closeListener = listener;
		connected = false;
	}

	@Override
	public String getCurrentDriverVersion() {
		return driverName.substring(driverName.lastIndexOf('.') + 1) + " V1.0";
	}

	@Override
	public void connect() {
		if (!(params instanceof BlueToothV100ConnParams)
				|| !BluetoothAdapter.checkBluetoothAddress(((BlueToothV100ConnParams) params).getAddress())) {
			throw new DeviceRTException("设备连接失败");
		}
		connected = true;
	}

	@Override
	public void disConnect() {
		if (connected) {
			connected = false;
			closeListener.onEvent(new ConnectionCloseEvent(null), closeListener.getUIHandler());
		}
	}

	private void checkConnected() {
		if (!connected) {
			throw new DeviceRTException("设备未连接");
		}
	}

	@Override
	public DeviceInfo getDeviceInfo() {
		checkConnected();
		return new DeviceInfo();
	}

	@Override
	public DeviceConnParams getDeviceConnParams() {
		return params;
	}

	@Override
	public void updateWorkingKey(WorkingKeyType type, byte[] key, byte[] checkValue) {
		checkConnected();
		if (type == WorkingKeyType.PININPUT) {
			pinKey = ISOUtils.hexString(key);
		}
	}

	/**
	 * 替身卡片是IC卡且允许插卡时走EMV：请求联机后交易完成；否则按刷磁条卡回调
	 */
	@Override
	public void startTransfer(Context context, OpenCardType[] types, String prompt, BigDecimal amount, long timeout,
							  TimeUnit unit, CardRule rule, TransferListener listener) throws Exception {
		checkConnected();
		cancelled = false;
		boolean chip = StandInReader.chip();
		if (chip && Arrays.asList(types).contains(OpenCardType.ICCARD)) {
			EmvTransInfo info = new EmvTransInfo(amount);
			listener.onRequestOnline(() -> cancelled = true, info);
			if (!cancelled) {
				listener.onEmvFinished(true, info);
			}
		} else if (Arrays.asList(types).contains(OpenCardType.SWIPER)) {
			listener.onSwipMagneticCard(new SwipResult(), amount, 0);
		} else {
			throw new ProcessTimeoutException("等待刷卡超时");
		}
	}

	@Override
	public byte[] encrypt(WorkingKey key, String pin, String pan) {
		checkConnected();
		return ISOUtils.hex2byte(StandInReader.pinBlock(pin, pan, pinKey));
	}

	@Override
	public SwipResult getTrackText(int track) {
		checkConnected();
		return new SwipResult();
	}
}
