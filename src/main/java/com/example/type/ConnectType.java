package com.example.type;

/**
 * 刷卡器连接方式
 */
public enum ConnectType {
	AUDIO, BLUETOOTH, IM81, USB
}
