package com.dralero.mpos.bluetooth;

import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.StandInReader;

/**
 * 替身读卡器（本应用自带读卡器库的蓝牙通道另一端：BluetoothIO、DcBleDevice）读到的卡片，
 * 取自与各厂商SDK替身相同的设置（standin.StandInReader）
 */
public final class StandInCard {
	private StandInCard() {
	}

	/** 卡号的压缩BCD十六进制，奇数位补 F */
	public static String panBcd() {
		String pan = StandInReader.pan();
		return pan.length() % 2 == 0 ? pan : pan + "F";
	}

	/** 插卡读到的数据：5A 卡号、57 二磁道、5F24 有效期、5F34 卡序列号、55 域 */
	public static Map<String, String> chip(BigDecimal yuan) {
		Map<String, String> card = new LinkedHashMap<String, String>();
		card.put("5A", panBcd());
		card.put("57", StandInReader.track2Hex());
		card.put("5F24", StandInReader.expiryDate());
		card.put("5F34", StandInReader.psn());
		card.put("55", StandInReader.ic55(yuan));
		return card;
	}
}
