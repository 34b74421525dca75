package com.zenrebex.anf01.lib.model;

import android.content.Context;

import com.zaldalia.p27.lib.model.ReaderLink;
import com.zaldalia.p27.lib.util.DCPackageOrder;
import com.zenrebex.anf01.lib.bluetooth4.AFBleDevice;
import com.zenrebex.anf01.lib.inter.BlueStateListener;
import com.zenrebex.anf01.lib.util.AFCharUtils;

import java.util.List;
import java.util.Map;

/**
 * ANF01 刷卡器的蓝牙管理：查找、连接和各条指令（同步执行，在调用者线程返回结果）。
 * 状态 0006 表示按了取消键。
 */
public class BlueManager extends ReaderLink<AFBleDevice> {
	private BlueManager(Context context, BlueStateListener listener) {
		super(context, AFBleDevice::new, listener::scanDeviceState, listener::conDeviceState);
	}

	public static BlueManager creatBlueManager(Context context, BlueStateListener listener) {
		return new BlueManager(context, listener);
	}

	public void startDiscovery() {
		discover(15000);
	}

	public List<AFBleDevice> getDeviceList() {
		return found;
	}

	/** 01 序列号、06 KSN 为字符；08 为十六进制机型，0001 表示在刷卡器上输密码 */
	public Map<String, String> getDeviceInfo() {
		return exec(DCPackageOrder.DEVICE_INFO, null, "01", "06");
	}

	public boolean loadMainKey(int keyIndex, byte[] key, Object extra) {
		return loadKey(DCPackageOrder.LOAD_MAIN_KEY, keyIndex, key);
	}

	/**
	 * @param keys  PIN密钥(16) 校验值(4) MAC密钥(8) 校验值(4)
	 * @param extra 未用
	 */
	public boolean loadWorkKey(int keyIndex, byte[] keys, Object extra) {
		return loadKey(DCPackageOrder.LOAD_WORK_KEY, keyIndex, keys);
	}

	/** 等待刷卡/插卡，01 为卡类型字符：\u0001 磁条卡，\u0002 IC卡，\u0003 非接 */
	public Map<String, String> startCSwiper(int cardTypes, String amount, int timeout, int transType) {
		return exec(DCPackageOrder.OPEN_CARD, trade(transType, amount, cardTypes, timeout), "01");
	}

	public Map<String, String> getCardNumber() {
		return exec(DCPackageOrder.READ_MAG_CARD, null);
	}

	public Map<String, String> dealPBOCStandTrans(int transType, String amount) {
		return exec(DCPackageOrder.PBOC, trade(transType, amount, 2, 30));
	}

	public Map<String, String> dealPBOCStandTrans_RFCard(int transType, String amount) {
		return exec(DCPackageOrder.QPBOC, trade(transType, amount, 3, 30));
	}

	/**
	 * 交给刷卡器后台的联机结果，DF75 为结果字符
	 *
	 * @param extra 未用
	 */
	public Map<String, String> dealPBOCStandTrans_Two(Object extra, String onlineResult) {
		return exec(DCPackageOrder.PBOC_ONLINE, tlv("DF76", onlineResult), "DF75");
	}

	/** 持卡人在刷卡器上输密码，01 为密码密文 */
	public Map<String, String> getPinBlock(int timeout, int cardType, int transType, String amount) {
		return exec(DCPackageOrder.KEYPAD_PIN_BLOCK, trade(transType, amount, cardType, timeout));
	}

	/** 加密不含卡号的PIN字段，01 为密文 */
	public Map<String, String> getPinBlock(byte[] pinField, int cardType) {
		return encryptPin(pinField, cardType);
	}

	/** 01 为MAC（十六进制） */
	public Map<String, String> calcMac(int keyIndex, byte[] data, boolean x919) {
		return mac(data, x919);
	}

	/** 持卡人在刷卡器上输金额，01 为金额 */
	public Map<String, String> getMoney(int timeout) {
		return exec(DCPackageOrder.KEYPAD_AMOUNT, tlv("DF02", String.format("%02X", timeout)), "01");
	}

	/** 59域终端信息，59 为十六进制 */
	public Map<String, String> getField59(String ksn) {
		return exec(DCPackageOrder.FIELD59, tlv("06", AFCharUtils.showResult16Str(AFCharUtils.StringToByteArray(ksn))));
	}

	public void cancleTrans() {
		exec(DCPackageOrder.CANCEL, null);
	}

	/** 发出取消 */
	public boolean cancleTrans_onlySend() {
		return succeeded(exec(DCPackageOrder.CANCEL, null));
	}
}
