package com.elrirex.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class XgdUtils {

	/** 金额（元）保留两位小数，如 12.5 得 "12.50" */
	public static String getFormatDouble(Double amount) {
		return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}
}
