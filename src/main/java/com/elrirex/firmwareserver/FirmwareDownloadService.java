package com.elrirex.firmwareserver;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 固件下载服务：绑定后交出 MsgBinder，由它的下载线程检查并下载新国都读卡器固件
 */
public class FirmwareDownloadService extends Service {
	private final MsgBinder binder = new MsgBinder();

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	@Override
	public void onDestroy() {
		binder.StopRequest();
		super.onDestroy();
	}

	/** 该类名的服务是否在运行 */
	public static boolean isServiceRunning(Context context, String serviceClassName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
			if (info.service.getClassName().equals(serviceClassName)) {
				return true;
			}
		}
		return false;
	}
}
