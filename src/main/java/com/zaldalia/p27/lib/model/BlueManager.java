package com.zaldalia.p27.lib.model;

import android.content.Context;

import com.zaldalia.p27.lib.bluetooth4.DcBleDevice;
import com.zaldalia.p27.lib.inter.BlueStateListener;
import com.zaldalia.p27.lib.util.DCPackageOrder;

import java.util.List;
import java.util.Map;

/**
 * P27 刷卡器的蓝牙管理：查找、连接和各条指令（同步执行，在调用者线程返回结果）
 */
public class BlueManager extends ReaderLink<DcBleDevice> {
	private BlueManager(Context context, BlueStateListener listener) {
		super(context, DcBleDevice::new, listener::scanDeviceState, listener::conDeviceState);
	}

	public static BlueManager creatBlueManager(Context context, BlueStateListener listener) {
		return new BlueManager(context, listener);
	}

	public void startDiscovery(long timeoutMs) {
		discover(timeoutMs);
	}

	public List<DcBleDevice> getDeviceList() {
		return found;
	}

	/** 01 序列号、06 KSN、08 机型为字符 */
	public Map<String, String> getDeviceInfo() {
		return exec(DCPackageOrder.DEVICE_INFO, null, "01", "06", "08");
	}

	/**
	 * @param keys  PIN密钥(16) 校验值(4) MAC密钥(8) 校验值(4)
	 * @param extra 未用
	 */
	public boolean loadWorkKey(int keyIndex, byte[] keys, Object extra) {
		return loadKey(DCPackageOrder.LOAD_WORK_KEY, keyIndex, keys);
	}

	/** 等待刷卡/插卡，01 为卡类型字符：\u0001 磁条卡，\u0002 IC卡，\u0003 非接 */
	public Map<String, String> startCSwiper(int transType, String amount, char cardType, int timeout) {
		return exec(DCPackageOrder.OPEN_CARD, trade(transType, amount, cardType, timeout), "01");
	}

	public Map<String, String> getCardNumber() {
		return exec(DCPackageOrder.READ_MAG_CARD, null);
	}

	public Map<String, String> dealPBOCStandTrans(int transType, String amount) {
		return exec(DCPackageOrder.PBOC, trade(transType, amount, 2, 30));
	}

	public Map<String, String> dealEMVStandTrans(int transType, String amount) {
		return exec(DCPackageOrder.QPBOC, trade(transType, amount, 3, 30));
	}

	/** 01 机型、02 序列号、03 版本，均为字符 */
	public Map<String, String> get59() {
		return exec(DCPackageOrder.TAG59_PARTS, null, "01", "02", "03");
	}

	/** 持卡人在刷卡器上输密码：01 为 00 表示取消，02 密码密文 */
	public Map<String, String> getPinBlock(int timeout, char cardType, int transType, String amount) {
		return exec(DCPackageOrder.KEYPAD_PIN, trade(transType, amount, cardType, timeout));
	}

	/**
	 * 加密不含卡号的PIN字段，01 为密文
	 *
	 * @param pinFlag 1 磁条卡，0 IC卡
	 */
	public Map<String, String> getPinBlock(byte[] pinField, int pinFlag) {
		return encryptPin(pinField, pinFlag);
	}

	/** 01 为MAC（字符） */
	public Map<String, String> calcMac(int keyIndex, byte[] data, boolean x919) {
		return mac(data, x919, "01");
	}
}
