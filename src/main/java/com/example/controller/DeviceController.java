package com.example.controller;

import android.content.Context;

import com.example.listener.TransferListener;
import com.newland.mtype.ConnectionCloseEvent;
import com.newland.mtype.DeviceInfo;
import com.newland.mtype.conn.DeviceConnParams;
import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtype.module.common.cardreader.CardRule;
import com.newland.mtype.module.common.cardreader.OpenCardType;
import com.newland.mtype.module.common.pin.WorkingKey;
import com.newland.mtype.module.common.pin.WorkingKeyType;
import com.newland.mtype.module.common.swiper.SwipResult;

import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/**
 * ME 系列刷卡器控制器。设备出错抛 DeviceRTException，等卡超时抛 ProcessTimeoutException。
 */
public interface DeviceController {
	void init(Context context, String driverName, DeviceConnParams params, DeviceEventListener<ConnectionCloseEvent> listener);

	String getCurrentDriverVersion();

	void connect();

	void disConnect();

	DeviceInfo getDeviceInfo();

	/** 连接参数；未初始化时为 null */
	DeviceConnParams getDeviceConnParams();

	void updateWorkingKey(WorkingKeyType type, byte[] key, byte[] checkValue);

	/**
	 * 打开读卡器等卡，读到后在本线程回调 listener，交易结束才返回
	 */
	void startTransfer(Context context, OpenCardType[] types, String prompt, BigDecimal amount, long timeout,
					   TimeUnit unit, CardRule rule, TransferListener listener) throws Exception;

	/** 用 PIN 工作密钥加密密码（格式0 PIN块） */
	byte[] encrypt(WorkingKey key, String pin, String pan);

	SwipResult getTrackText(int track);
}
