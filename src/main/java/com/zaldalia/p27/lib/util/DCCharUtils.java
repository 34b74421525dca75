package com.zaldalia.p27.lib.util;

import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.StringTools;

public class DCCharUtils {

	public static void showLogD(String tag, String msg) {
		if (DcConstant.isDebug) {
			AppLog.d(tag, msg);
		}
	}

	public static void showLogE(String tag, String msg) {
		AppLog.e(tag, msg);
	}

	public static byte[] hexString2ByteArray(String hex) {
		return StringTools.hexStringToBytes(hex);
	}

	/** 每个字节成一个字符（0~255），如 0x84 0x00 得 "\u0084\u0000" */
	public static char[] ByteToCharArray(byte[] bytes) {
		char[] chars = new char[bytes.length];
		for (int i = 0; i < bytes.length; i++) {
			chars[i] = (char) (bytes[i] & 0xFF);
		}
		return chars;
	}

	/** 字节转大写十六进制 */
	public static String showResult16Str(byte[] bytes) {
		return StringTools.byteToHexString(bytes);
	}

	/** 三位十进制长度，如 "ABC" 得 "003" */
	public static String stringLen(String s) {
		return Global.strLenToBCDString(s, 3);
	}
}
