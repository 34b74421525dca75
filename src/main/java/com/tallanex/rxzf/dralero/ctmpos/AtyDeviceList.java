package com.tallanex.rxzf.dralero.ctmpos;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dralero.mpos.bluetooth.BluetoothScanner;
import com.tallanex.rxzf.activity.DirectConnectionActivity;
import com.tallanex.rxzf.activity.PosPayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 长益读卡器选择：列出查找到的蓝牙设备，点选后由 PosPayActivity.stPosUtil 连接，连上后返回 RESULT_OK，
 * 返回键为 RESULT_CANCELED。其它读卡器的设备列表继承本类，改写 startScan、stopScan 和 connect。
 */
public class AtyDeviceList extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * 连接状态：3 已连接，4 连接失败，5 连接断开
	 */
	public interface MyBluetoothListener {
		void onStateChange(int resultCode);
	}

	private final List<String> addresses = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private TextView status;
	private BluetoothScanner scanner;
	/** 已点选设备、正在连接 */
	protected boolean connecting;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("选择设备");
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		status = new TextView(this);
		status.setPadding(32, 32, 32, 32);
		status.setText("正在搜索设备…");
		ListView list = new ListView(this);
		list.setId(android.R.id.list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);
		root.addView(status);
		root.addView(list);
		setContentView(root);
		startScan();
	}

	/** 开始查找，找到的设备交给 addDevice */
	protected void startScan() {
		scanner = new BluetoothScanner(this, new BluetoothScanner.Listener() {
			@Override
			public void onFound(BluetoothDevice device) {
				addDevice(device.getName(), device.getAddress());
			}

			@Override
			public void onFinished() {
				scanFinished();
			}
		});
		scanner.start(12000);
	}

	protected void stopScan() {
		scanner.stop();
	}

	/** 连接选中的设备，结果经 onStateChange 返回 */
	protected void connect(String address) {
		PosPayActivity.stPosUtil.connectBlueDevice(address, this::onStateChange);
	}

	/**
	 * 打开本页的支付页的读卡器工具（两个支付页的工具都是静态的，旧的不会清空）；
	 * 调用者不明时取 PosPayActivity 的，它为空再取 DirectConnectionActivity 的
	 */
	protected <T> T callerHelper(T direct, T posPay) {
		ComponentName caller = getCallingActivity();
		if (caller != null) {
			return DirectConnectionActivity.class.getName().equals(caller.getClassName()) ? direct : posPay;
		}
		return posPay != null ? posPay : direct;
	}

	/** 可在任意线程调用 */
	public void addDevice(final String name, final String address) {
		runOnUiThread(() -> {
			if (!addresses.contains(address)) {
				addresses.add(address);
				adapter.add((TextUtils.isEmpty(name) ? "未知设备" : name) + "\n" + address);
			}
		});
	}

	protected void scanFinished() {
		runOnUiThread(() -> {
			if (!connecting) {
				status.setText(addresses.isEmpty() ? "没有搜索到设备" : "请选择设备");
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (connecting) {
			return;
		}
		connecting = true;
		status.setText("正在连接…");
		stopScan();
		connect(addresses.get(position));
	}

	/** 连接状态，见 MyBluetoothListener */
	protected void onStateChange(int resultCode) {
		if (resultCode == 3) {
			connected();
		} else {
			failed();
		}
	}

	/** 读卡器工具报告的设备状态：1001 已连接，1064 查找结束，其它为连接失败 */
	protected void deviceState(int state) {
		if (state == 1001) {
			connected();
		} else if (state == 1064) {
			scanFinished();
		} else {
			failed();
		}
	}

	protected void connected() {
		runOnUiThread(() -> {
			setResult(RESULT_OK);
			finish();
		});
	}

	protected void failed() {
		runOnUiThread(() -> {
			connecting = false;
			status.setText("连接失败，请重新选择");
		});
	}

	@Override
	protected void onDestroy() {
		stopScan();
		super.onDestroy();
	}
}
