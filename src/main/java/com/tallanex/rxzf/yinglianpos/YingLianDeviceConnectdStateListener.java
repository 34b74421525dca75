/*
 * Callback the connection task uses to report connect success or failure.
 */
package com.tallanex.rxzf.yinglianpos;

public interface YingLianDeviceConnectdStateListener {
	void deviceConnected();
	
	void disConnected();
}
