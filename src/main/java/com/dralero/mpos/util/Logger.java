package com.dralero.mpos.util;

import com.tallanex.rxzf.utils.AppLog;

/**
 * SDK日志，开关打开时交给应用的AppLog
 */
public class Logger {
	private static boolean debug = false;

	public static void setLogDebug(boolean on) {
		debug = on;
	}

	public static void i(String msg) {
		if (debug) {
			AppLog.i("mPOSSDK", msg);
		}
	}

	public static void e(String tag, String msg) {
		if (debug) {
			AppLog.e(tag, msg);
		}
	}
}
