/*
 * Opens an RFCOMM connection to a Bluetooth device on a background thread, then reports the result
 * on the UI thread. Success stores the socket in Tools.socket, shows a toast and calls
 * deviceConnected. Failure shows a toast and calls disConnected. The device comes from the
 * constructor, so execute() is called with no arguments. createBond separately starts pairing
 * through reflection.
 */
package com.tallanex.rxzf.yinglianpos;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.AsyncTask;
import android.widget.Toast;

import com.tallanex.rxzf.utils.AppLog;

import java.lang.reflect.Method;
import java.util.UUID;

public class BluetoothConnectionBluetoothTask extends
		AsyncTask<BluetoothDevice, Void, BluetoothSocket> {
	private static int port;
	private BluetoothDevice device = null;
	private Activity activity = null;
	private YingLianDeviceConnectdStateListener listener = null;

	public BluetoothConnectionBluetoothTask(BluetoothDevice device,
			Activity context,YingLianDeviceConnectdStateListener  listener) {
		// The device is looked up again on the default adapter by its address, so a null device
		// throws here before the task exists.
		this.device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(
				device.getAddress());
		this.activity = context;
		this.listener = listener;
	}



	@Override
	protected BluetoothSocket doInBackground(BluetoothDevice... params) {
		// Standard serial port profile UUID
		UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
		BluetoothSocket socket = null;
		try {
			socket = device.createRfcommSocketToServiceRecord(uuid);
			socket.connect();
			return socket;
		} catch (Exception e) {
			e.printStackTrace();
			// Closes a socket that was created but failed to connect, so it is not left open.
			if (socket != null) {
				try {
					socket.close();
				} catch (Exception closeError) {
					closeError.printStackTrace();
				}
			}
			return null;
		}

	}

	/**
	 * Acts only on BOND_NONE devices. Any reflection or invoke error is rethrown as a plain
	 * Exception without its original cause.
	 */
	public void createBond(BluetoothDevice device) throws Exception {
		try {
			AppLog.i("BluetoothManager", "开始配对11");
			if (device.getBondState() == BluetoothDevice.BOND_NONE) {
				Class<?> btDeviceInstance = Class
						.forName(BluetoothDevice.class.getCanonicalName());
				Method createBondMethod = btDeviceInstance
						.getMethod("createBond");
				createBondMethod.invoke(device);
				AppLog.i("BluetoothManager", "开始配对");
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new Exception(
					"Can't createBond with this device,please try again");
		}
	}

	@Override
	protected void onPostExecute(BluetoothSocket result) {
		if (result == null) {
			Toast.makeText(activity, "连接设备失败,请重试", Toast.LENGTH_SHORT)
					.show();
			listener.disConnected();
			return;
		}
		Tools.socket = result;
		Toast.makeText(activity, "设备连接成功", Toast.LENGTH_SHORT).show();
		listener.deviceConnected();
	}
}
