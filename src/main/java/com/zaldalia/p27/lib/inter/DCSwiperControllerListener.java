package com.zaldalia.p27.lib.inter;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;

import java.util.List;
import java.util.Map;

/**
 * CDCSwiperController 的回调
 */
public interface DCSwiperControllerListener {
	void onDeviceScanning();

	void onDeviceScanStopped();

	void onDeviceConnected();

	void onDeviceConnectedFailed();

	void onDeviceDisconnected();

	void onWaitingForCardSwipe();

	void onWaitingForDevice();

	void onReturnCardInfo(Map<String, String> cardInfo);

	void onReturnDeviceInfo(Map<String, String> deviceInfo);

	void onReturnPinBlock(String pinBlock);

	void onTimeout();

	void onDetectedCard();

	void onPressCancleKey();

	void onError(int errorCode);

	void onNeedInsertICCard();

	void onDeviceListRefresh(List<DcBleDevice> devices);
}
