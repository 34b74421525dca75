package com.dralero.mpos.util;

import com.tallanex.rxzf.utils.StringTools;

public class StringUtil {

	/** 字节转大写十六进制；null 得 "" */
	public static String byte2HexStr(byte[] bytes) {
		return bytes == null ? "" : StringTools.byteToHexString(bytes);
	}

	/** 十六进制转ASCII文本 */
	public static String hexStr2Str(String hex) {
		return StringTools.decode(hex);
	}
}
