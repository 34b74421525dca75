package com.example.mainapp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.adapter.AdapterDataFactoryImpl;
import com.example.adapter.CmdFilterListAdapter;
import com.example.listener.CmdListOperaListenerFactory;
import com.example.resources.BluetoothImpl;
import com.example.type.ConnectType;
import com.example.type.LanguageType;

import java.util.Set;

/**
 * ME 系列刷卡器指令演示：连接 intent 中 address 所指的刷卡器（没有时用第一台已配对设备），
 * 点指令列表执行，结果逐行显示。
 */
public class MainActivity extends Activity {
	private static final int[] LEVEL_COLORS = {Color.BLACK, Color.RED, Color.BLUE};
	private TextView info;
	private Button connect;
	private BluetoothImpl device;
	private String address;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		address = getIntent().getStringExtra("address");
		if (address == null) {
			Set<BluetoothDevice> bonded = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
			if (!bonded.isEmpty()) {
				address = bonded.iterator().next().getAddress();
			}
		}
		device = new BluetoothImpl(this, address);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		connect = new Button(this);
		connect.setText("连接设备");
		connect.setOnClickListener(v -> onConnectClick());
		root.addView(connect);
		ScrollView scroll = new ScrollView(this);
		info = new TextView(this);
		scroll.addView(info);
		root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		ExpandableListView list = new ExpandableListView(this);
		list.setAdapter(new CmdFilterListAdapter(this, CmdFilterListAdapter.DEFAULT_PADDING_LEFT, LanguageType.CHINESE,
				ConnectType.BLUETOOTH, new AdapterDataFactoryImpl()));
		list.setOnChildClickListener(new CmdListOperaListenerFactory(device, this, list).getChildClickListener());
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2));
		setContentView(root);
	}

	private void onConnectClick() {
		if (device.isControllerAlive()) {
			device.disconnect();
			connect.setText("连接设备");
			return;
		}
		if (address == null) {
			appendInteractiveInfoAndShow("没有可连接的设备", 1);
			return;
		}
		connect.setEnabled(false);
		new Thread(() -> {
			try {
				device.initController();
				device.connectDevice();
				appendInteractiveInfoAndShow("设备已连接", 0);
			} catch (Exception e) {
				device.disconnect();
				appendInteractiveInfoAndShow(getString(R.string.device_connect_abnormal) + e.getMessage(), 1);
				runOnUiThread(() -> {
					connect.setText("连接设备");
					connect.setEnabled(true);
				});
			}
		}).start();
	}

	/**
	 * 追加一行信息，可在任意线程调用
	 *
	 * @param level 0 信息，1 错误，2 提示
	 */
	public void appendInteractiveInfoAndShow(String msg, int level) {
		final SpannableString line = new SpannableString(msg + "\n");
		line.setSpan(new ForegroundColorSpan(LEVEL_COLORS[level]), 0, line.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		runOnUiThread(() -> info.append(line));
	}

	public String getStringByLanguage(int resId) {
		return getString(resId);
	}

	/** 控制器已初始化，按钮改为断开 */
	public void btnStateConnectFinished() {
		runOnUiThread(() -> {
			connect.setText("断开设备");
			connect.setEnabled(true);
		});
	}

	@Override
	protected void onDestroy() {
		device.disconnect();
		super.onDestroy();
	}
}
