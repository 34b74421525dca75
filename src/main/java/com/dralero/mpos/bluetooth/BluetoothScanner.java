package com.dralero.mpos.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

/**
 * 蓝牙设备查找：先报告已配对的设备，再报告 startDiscovery 找到的设备，同一地址只报一次；
 * 查找结束、超时或 stop 时回调 onFinished。回调都在主线程。
 */
public class BluetoothScanner {

	public interface Listener {
		void onFound(BluetoothDevice device);

		void onFinished();
	}

	private final Context context;
	private final Listener listener;
	private final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Set<String> seen = new HashSet<String>();
	private boolean scanning;
	private final Runnable timeout = this::stop;
	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context c, Intent intent) {
			if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
				found((BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE));
			} else {
				stop();
			}
		}
	};

	public BluetoothScanner(Context context, Listener listener) {
		this.context = context.getApplicationContext();
		this.listener = listener;
	}

	public void start(long timeoutMs) {
		if (scanning) {
			return;
		}
		scanning = true;
		seen.clear();
		IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
		filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		context.registerReceiver(receiver, filter);
		main.postDelayed(timeout, timeoutMs);
		main.post(() -> {
			for (BluetoothDevice device : adapter.getBondedDevices()) {
				found(device);
			}
			adapter.startDiscovery();
		});
	}

	private void found(BluetoothDevice device) {
		if (scanning && device != null && seen.add(device.getAddress())) {
			listener.onFound(device);
		}
	}

	public void stop() {
		if (!scanning) {
			return;
		}
		scanning = false;
		main.removeCallbacks(timeout);
		adapter.cancelDiscovery();
		context.unregisterReceiver(receiver);
		listener.onFinished();
	}
}
