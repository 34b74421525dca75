package com.example.mainapp;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.adapter.AdapterDataFactoryImpl;
import com.example.adapter.CmdFilterListAdapter;
import com.example.listener.AudioCmdListOperaListenerFactory;
import com.example.listener.CmdListOperaListenerFactory;
import com.example.optimize.ListSelectDialog;
import com.example.resources.AbstractDevice;
import com.example.resources.AudioImpl;
import com.example.resources.BluetoothImpl;
import com.example.type.ConnectType;
import com.example.type.LanguageType;

import java.io.File;
import java.util.Set;

/**
 * ME 系列刷卡器指令演示：连接时选 ME3x（蓝牙，intent 中 address 所指的刷卡器，没有时用第一台已配对设备）
 * 或 ME11（音频口），点该设备的指令列表执行，结果逐行显示。输入框是指令用的数据；固件从 intent 中
 * firmware_dir 所指的目录（默认应用外部存储的 firmware 目录）选择。
 */
public class MainActivity extends Activity {
	private static final int[] LEVEL_COLORS = {Color.BLACK, Color.RED, Color.BLUE};
	private TextView info;
	private Button connect;
	private EditText data;
	private ExpandableListView list;
	private CmdFilterListAdapter adapter;
	private AbstractDevice device;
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

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		connect = new Button(this);
		connect.setText("连接设备");
		connect.setOnClickListener(v -> onConnectClick());
		root.addView(connect);
		data = new EditText(this);
		data.setText("1234567890");
		root.addView(data);
		ScrollView scroll = new ScrollView(this);
		info = new TextView(this);
		scroll.addView(info);
		root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		list = new ExpandableListView(this);
		adapter = new CmdFilterListAdapter(this, CmdFilterListAdapter.DEFAULT_PADDING_LEFT, LanguageType.CHINESE,
				ConnectType.BLUETOOTH, new AdapterDataFactoryImpl());
		list.setAdapter(adapter);
		choose(false);
		root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 2));
		setContentView(root);
	}

	/** 换成 ME11（音频口）或 ME3x（蓝牙）及其指令列表 */
	private void choose(boolean audio) {
		device = audio ? new AudioImpl(this) : new BluetoothImpl(this, address);
		adapter.setmConnectType(audio ? ConnectType.AUDIO : ConnectType.BLUETOOTH);
		list.setOnChildClickListener((audio ? new AudioCmdListOperaListenerFactory(device, this, list)
				: new CmdListOperaListenerFactory(device, this, list)).getChildClickListener());
	}

	private void onConnectClick() {
		if (device.isControllerAlive()) {
			device.disconnect();
			connect.setText("连接设备");
			return;
		}
		new ListSelectDialog(this, "选择设备", new String[]{"ME3x（蓝牙）", "ME11（音频口）"}, (dialog, which) -> {
			choose(which == 1);
			if (which == 0 && address == null) {
				appendInteractiveInfoAndShow("没有可连接的设备", 1);
			} else {
				connectDevice();
			}
		}).show();
	}

	private void connectDevice() {
		connect.setEnabled(false);
		AsyncTask.THREAD_POOL_EXECUTOR.execute(() -> {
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
		});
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

	public String getInputData() {
		return data.getText().toString();
	}

	public File getFirmwareDir() {
		String dir = getIntent().getStringExtra("firmware_dir");
		return dir != null ? new File(dir) : getExternalFilesDir("firmware");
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
