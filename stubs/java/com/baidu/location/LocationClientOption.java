// Stand-in for the Baidu location SDK (com.baidu.location): how LocationClient looks for a fix.
package com.baidu.location;

public class LocationClientOption {
	int scanSpan;
	boolean openGps, needAddress;

	/** Milliseconds between fixes; below 1000 the client reports once. */
	public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
	public void setOpenGps(boolean openGps) { this.openGps = openGps; }
	public void setIsNeedAddress(boolean needAddress) { this.needAddress = needAddress; }
}
