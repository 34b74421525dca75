package com.dralero.mpos.util;

public class ByteUtil {

	/**
	 * 大端字节转整数，如指令码 {0x01, 0x0B} 得 267
	 */
	public static int byteToInt(byte[] bytes) {
		int value = 0;
		for (byte b : bytes) {
			value = (value << 8) | (b & 0xFF);
		}
		return value;
	}

	/**
	 * 随机数可用：各字节不全相同（全0的初值不可用）
	 */
	public static boolean isRandom(byte[] bytes) {
		for (byte b : bytes) {
			if (b != bytes[0]) {
				return true;
			}
		}
		return false;
	}
}
