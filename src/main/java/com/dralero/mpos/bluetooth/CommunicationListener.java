package com.dralero.mpos.bluetooth;

import com.dralero.mpos.model.CommandReturn;

/**
 * 读卡器事件，BLECommandController 在主线程回调
 */
public interface CommunicationListener {
	void OnError(int errorcode, String errorstr);

	void OnTimeout();

	void onTimeout();

	void onWaitingcard();

	void onIcinsert();

	void onNFCinsert();

	void onConnectSuccess();

	void onConnectErr();

	void onGetKsn(String ksn);

	void onGetCardNoExpiryDate(String cardNo, String validData);

	void onGetCardNoExpiryDate(String cardNo, String validData, String nameBuffer);

	void onReadCard(CommandReturn commandReturn);

	void onReturnNoAccess(CommandReturn commandReturn);

	void onAgainSwiper();

	void onPinEnterDetected(int enterKey);

	void onICAfterInputPin();

	void onCancleStatEmvSwiper();

	void onDidUpdateKey(int code);

	void isSetMkey(int code);
}
