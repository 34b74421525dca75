package com.zenrebex.anf01.lib.inter;

import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;

import java.util.List;
import java.util.Map;

/**
 * CAFSwiperController 的回调
 */
public interface AFSwiperControllerListener {
	void onError(int errorCode);

	void onDeviceScanning();

	void onWaitingForDevice();

	void onTimeout();

	void onReturnDeviceInfo(Map<String, String> deviceInfo);

	void onWaitingForCardSwipe();

	void onDeviceListRefresh(List<AFBleDevice> devices);

	void onDeviceScanStopped();

	void onDeviceConnected();

	void onDeviceDisconnected();

	void onDeviceConnectedFailed();

	void onReturnCardInfo(Map<String, String> cardInfo);

	void onCancleSwiper();

	void onPressCancleKey();

	void onDetectedCard(AFCardType type);

	void onReturnPinBlock(Map<String, String> pinBlock);

	void onReturnMoney(String money);

	void onNeedInsertICCard();

	void onPBOCTwo(int result);
}
