/*
 * Declares the callbacks an app implements to learn about card reads, PIN entry, key updates,
 * connection changes and errors; CommandController calls them from its own communication
 * callbacks.
 */
package com.dralero.mpos.command;

import com.dralero.mpos.model.CommandReturn;

/**
 * @说明 状态改变监听
 */
public interface CommandStateChangedListener {
	

	/**
	 * Differs from the next method only by the case of its first letter; the two-argument
	 * card-number callback lands here.
	 */
	public void OnGetCardNoExpiryDate(String cardNo, String validData);
	
	public void onGetCardNoExpiryDate(String cardNo, String validData, String nameBuffer);
	
	public void onAgainSwiper();
	
	public void onDidGetDeviceKsn(String caNo);

	public void onPinEnterDetected(int number);

	public void onICAfterInputPin();

	public void onDidUpdateKey(int code);
	
	public void onDidReadCardInfo(CommandReturn cardReturn);
	
	public void onDidPressCancleKey();
	
	public void onError(int errorcode, String errorstr);
	
	public void isSetMkey(int flag);
	
	public void onWaitingcard();//等待刷卡

	public void onIcinsert();

	public void onNFCinsert();

	public void onTimeout();

	public void onConnectSuccess();

	public void onConnectErr();
	
	public void onReturnNfcCardData(CommandReturn cardReturn);


}
