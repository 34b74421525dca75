package com.zaldalia.p27.lib.util;

public class Global {

	/** 字符串长度写成 digits 位十进制，如 ("V1.0", 2) 得 "04" */
	public static String strLenToBCDString(String s, int digits) {
		return String.format("%0" + digits + "d", s.length());
	}
}
