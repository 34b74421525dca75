package com.dralero.mpos.exception;

/**
 * 读卡器指令失败时抛出
 */
public class MPOSException extends Exception {
	public MPOSException(String message) {
		super(message);
	}
}
