package com.zenrebex.anf01.lib.util;

import com.zaldalia.p27.lib.util.DCCharUtils;

import java.nio.charset.StandardCharsets;

/**
 * 与 P27 库的 DCCharUtils 相同
 */
public class AFCharUtils {

	public static void showLogD(String tag, String msg) {
		DCCharUtils.showLogD(tag, msg);
	}

	public static void showLogE(String tag, String msg) {
		DCCharUtils.showLogE(tag, msg);
	}

	public static byte[] hexString2ByteArray(String hex) {
		return DCCharUtils.hexString2ByteArray(hex);
	}

	public static String showResult16Str(byte[] bytes) {
		return DCCharUtils.showResult16Str(bytes);
	}

	public static char[] ByteToCharArray(byte[] bytes) {
		return DCCharUtils.ByteToCharArray(bytes);
	}

	/** 每个字符取低8位成一个字节 */
	public static byte[] StringToByteArray(String s) {
		return s.getBytes(StandardCharsets.ISO_8859_1);
	}
}
