package com.zenrebex.anf01.lib.util;

import com.zaldalia.p27.lib.util.DCPackageOrder;

/**
 * 与 P27 库同一报文协议，见 DCPackageOrder
 */
public class AFPackageOrder {
	public static String getPinBlockNoPan(String pin) {
		return DCPackageOrder.getPinBlockNoPan(pin);
	}
}
