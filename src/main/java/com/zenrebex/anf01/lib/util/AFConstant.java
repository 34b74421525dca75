package com.zenrebex.anf01.lib.util;

public class AFConstant {
	/** 刷卡结果带回的MAC密钥 */
	public static String MACKey = "";
}
