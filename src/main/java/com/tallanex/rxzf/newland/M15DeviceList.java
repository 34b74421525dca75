/*
 * Lists nearby Bluetooth devices found by classic discovery, lets the user confirm one, and
 * connects the card reader to it on a background thread. onCreate calls scan_mode, which either
 * asks the system to enable Bluetooth (answered in onActivityResult) or starts discovery at once;
 * ScanBluetoothReceiver appends each new device to mFoundDevices and its label to the adapter in
 * step, so a row index is also a device index. Tapping a row stops discovery and opens a confirm
 * dialog; confirming calls connectDevice, whose worker thread reports through handler codes 3
 * (connected, finish with RESULT_OK) or 4 (failed, close dialogs). Code 1 ends a scan and
 * unregisters the receiver.
 */
package com.tallanex.rxzf.newland;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.activity.DirectConnectionActivity;
import com.tallanex.rxzf.activity.PosPayActivity;
import com.tallanex.rxzf.dralero.ctmpos.DialogMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 类：M15DeviceList</br>
 * 功能：会搜索ME15的蓝牙</br>
 */
public class M15DeviceList extends Activity implements View.OnClickListener {
	/**
	 * Request code sent with the enable-Bluetooth intent and matched again in onActivityResult.
	 */
	private static final int REQUEST_ENABLE_BT = 1;
	private static final String TAG = "M15DeviceList";
	private BluetoothAdapter mBluetoothAdapter;
	private ArrayAdapter<String> mDevicesArrayAdapter;
	private ListView devicesList;
	private Button search;
	String cur_name;
	private DialogMessage dialogMessage;
	private ProgressDialog progress;
	private android.app.AlertDialog alertDialog;
	private ImageView iv_anim;
	private AnimationDrawable animationDrawable;
	private Dialog mypDialog;
	private TextView title_text, title_msg;
	private Button left, right;
	private BluetoothDevice device;
	/**
	 * Row tapped last; RightListener uses it to index mFoundDevices, which only works while the
	 * list and the adapter grow in the same order.
	 */
	private int mPosition;
	private Context mActivity = M15DeviceList.this;
	/**
	 * Kept parallel to mDevicesArrayAdapter: entry i here is the device behind row i.
	 */
	public List<BluetoothDevice> mFoundDevices;// 扫描到的蓝牙设备列表
	/**
	 * Non-null exactly while registered; beginss, handler code 1 and onDestroy test it so the
	 * receiver is never registered or unregistered twice.
	 */
	private ScanBluetoothReceiver discoveryReciever = null;// 蓝牙查询通知

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bluetoothset);
		mDevicesArrayAdapter = new ArrayAdapter<String>(this,
				R.layout.device_name);
		dialogMessage = new DialogMessage(this);
		initView();
		// The search button stays hidden until handler code 1 shows it again at the end of the
		// scan.
		search.setClickable(false);
		search.setVisibility(View.GONE);
		scan_mode();
	}

	/**
	 * 扫描条件判断
	 */
	private void scan_mode() {
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableBtIntent = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			// Discovery waits until the user answers; onActivityResult then starts it or ends the
			// scan.
			startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
		} else {
			scanLeDevice(true);
		}
		// The busy animation runs in both branches and is stopped only by handler code 1.
		animationDrawable.start();
		iv_anim.setVisibility(View.VISIBLE);
	}

	/**
	 * Built during activity construction on the main thread, so handleMessage runs on the UI
	 * thread even when the worker thread or the receiver posts to it.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by the receiver when discovery finishes, or by onActivityResult when Bluetooth
			// was not enabled.
			case 1:// 扫描结束
				mBluetoothAdapter.cancelDiscovery();// 停止扫描蓝牙
				search.setClickable(true);
				iv_anim.setVisibility(View.GONE);
				search.setVisibility(View.VISIBLE);
				animationDrawable.stop();// 停止动画
				// Unregistering here means the next scan registers a fresh receiver in beginss.
				if (discoveryReciever != null) {// 判断接口是否被注册
					mActivity.unregisterReceiver(discoveryReciever);
					discoveryReciever = null;
				}
				break;
			case 3:// 连接成功
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				dialogMessage.dialogDismiss();
				// RESULT_OK tells the calling screen that the reader is now connected.
				setResult(RESULT_OK);
				finish();
				break;
			case 4:// 连接失败
				dialogMessage.dialogDismiss();
				
				if (progress != null) {
					if (progress.isShowing()) {
						progress.dismiss();
					}
				}
				if (alertDialog != null && alertDialog.isShowing()) {
					alertDialog.dismiss();
				}
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_ENABLE_BT) {
			if (resultCode == Activity.RESULT_OK) {
				scanLeDevice(true);
			} else {
				Toast.makeText(this, "蓝牙未打开", Toast.LENGTH_LONG).show();
				// Ending the scan as if discovery had finished stops the animation and brings the
				// search button back.
				handler.sendEmptyMessage(1);
			}
		}
	}

	/**
	 * 将设备搜索到的设备展示在listview
	 */
	private void addDevice(BluetoothDevice mDevice, String name) {
		// The label and the device are appended together so row index and list index stay equal.
		mDevicesArrayAdapter.add(name);
		mFoundDevices.add(mDevice);
		mDevicesArrayAdapter.notifyDataSetChanged();
	}

	/**
	 * 扫描蓝牙设备
	 */
	private void scanLeDevice(final boolean enable) {
		if (enable) {
			// Only the device list is cleared here; the visible adapter rows are cleared
			// separately in onClick before a rescan.
			if (mFoundDevices != null) {
				mFoundDevices.clear();
			} else {
				mFoundDevices = new ArrayList<BluetoothDevice>();
			}
			beginss();
		} else {
			mBluetoothAdapter.cancelDiscovery();// 停止扫描蓝牙
		}
	}

	/**
	 * 发现需注册接收器读取蓝牙的广播内容
	 */
	private void beginss() {
		// The receiver is registered once per scan and reused if it is still registered.
		if (discoveryReciever == null) {
			IntentFilter intent = new IntentFilter();
			intent.addAction(BluetoothDevice.ACTION_FOUND);// 发现
			intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);// 完成了。
			// Bond-state broadcasts are received, but onReceive acts only on found and
			// discovery-finished.
			intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);// 配对状态改变
			discoveryReciever = new ScanBluetoothReceiver();
			registerReceiver(discoveryReciever, intent);
		}
		// Discovery runs asynchronously; results arrive only through ScanBluetoothReceiver.
		mBluetoothAdapter.startDiscovery();// 开始扫描蓝牙设备
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		iv_anim = (ImageView) findViewById(R.id.iv_anim);
		iv_anim.setBackgroundResource(R.drawable.network_anim);
		iv_anim.setVisibility(View.GONE);
		// Get the animation drawable
		animationDrawable = (AnimationDrawable) iv_anim.getBackground();
		search = (Button) findViewById(R.id.search);
		search.setOnClickListener(this);
		devicesList = (ListView) findViewById(R.id.list_view1);
		devicesList.setAdapter(mDevicesArrayAdapter);
		devicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int index,
					long id) {
				mPosition = index;
				try {
					// Discovery is stopped before connecting, since a running discovery competes
					// with the connection for the radio.
					scanLeDevice(false);
					// Rows come from R.layout.device_name, so the view is a TextView holding
					// "name\naddress" as built in onReceive.
					String msg = ((TextView) v).getText().toString();
					cur_name = msg;
					showChooseDialog();
				} catch (Exception e) {
				}

			}
		});
	}

	/**
	 * 搜索监听 点击进行搜索
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.search) {
			// A rescan happens only when the button label equals that text; the adapter is cleared
			// here because scanLeDevice clears only mFoundDevices.
			if (search.getText().toString().equals("重新搜索")) {
				search.setClickable(false);
				search.setVisibility(View.GONE);
				mDevicesArrayAdapter.clear();
				scan_mode();
				animationDrawable.start();
				iv_anim.setVisibility(View.VISIBLE);
			}
		}
	}

	class LeftListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			mypDialog.dismiss();
		}
	}

	class RightListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Picks the device behind the tapped row via the index stored in onItemClick.
			device = mFoundDevices.get(mPosition);
			mBluetoothAdapter.cancelDiscovery();// 取消扫描蓝牙

			if (device == null)
				return;
			// 连接设备
			dialogMessage.noticeDialog("正在连接" + cur_name, 3, null);
			mypDialog.dismiss();
			connectDevice(device);
		}

	}

	/**
	 * 显示ME15连接Dialog
	 */
	public void showChooseDialog() {

		LayoutInflater inflaters = LayoutInflater.from(this);
		View contentViews = inflaters.inflate(R.layout.device_conform_layout,
				null);
		title_text = (TextView) contentViews.findViewById(R.id.title_text);
		title_msg = (TextView) contentViews.findViewById(R.id.title_msg);
		title_text.setText("您选择连接的设备");
		title_msg.setText(cur_name);
		left = (Button) contentViews.findViewById(R.id.device_left_btn);
		right = (Button) contentViews.findViewById(R.id.device_rigth_btn);
		left.setOnClickListener(new LeftListener());
		right.setOnClickListener(new RightListener());

		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		// A new dialog is built on every tap; LeftListener and RightListener dismiss whichever one
		// mypDialog holds last.
		mypDialog = new Dialog(this, R.style.My_Theme_Dialog_Alert2);
		mypDialog.addContentView(contentViews, params);
		// With both flags off, only the two buttons can close the dialog.
		mypDialog.setCancelable(false);
		mypDialog.setCanceledOnTouchOutside(false);
		try {
			mypDialog.show();
		} catch (Exception e) {
			Log.e("dialog_show", "" + e);
		}
	}

	// 连接设备
	public void connectDevice(final BluetoothDevice device) {
		// initController and connect block, so they run off the UI thread. The outcome reaches the
		// UI only through the handler.
		// The helper of the screen that opened this list (PosPayActivity or DirectConnectionActivity).
		final ME15PosMain me15Until = getCallingActivity() != null && DirectConnectionActivity.class.getName().equals(getCallingActivity().getClassName()) || PosPayActivity.me15Until == null ? DirectConnectionActivity.me15Until : PosPayActivity.me15Until;
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					me15Until.initController(device
							.getAddress());
					Message msg = new Message();
					// isConnectDevice returns true only when connect() finished without throwing.
					if (me15Until.isConnectDevice()) { // ME15连接正常
						msg.what = 3;
					} else {
						// The Toast is posted to the UI thread because this code runs on the
						// worker thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(mActivity, "蓝牙链接异常", Toast.LENGTH_SHORT)
										.show();
							}
						});
						msg.what = 4;
					}
					handler.sendMessage(msg);
				} catch (Exception e) {
					// Any exception, including one from initController, is reported as a failed
					// connection.
					handler.sendEmptyMessage(4);
				}
			}
		}).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any discovery still running when the screen closes.
		scanLeDevice(false);// 停止扫描设备
		if (mFoundDevices != null) {
			mFoundDevices.clear();
		}
		// Covers a screen closed mid-scan, before handler code 1 has unregistered the receiver.
		if (discoveryReciever != null) {// 判断广播接口是否注册
			unregisterReceiver(discoveryReciever);
			discoveryReciever = null;
		}
	}

	/**
	 * 查询到蓝牙后触发的广播，读取蓝牙名字信息
	 * 
	 */
	public class ScanBluetoothReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (BluetoothDevice.ACTION_FOUND.equals(action)) { // 获取的蓝牙信息
				BluetoothDevice device = intent
						.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// Discovery can report one device more than once, so entries are matched by
				// address and repeats are dropped.
				for (int i = 0; i < mFoundDevices.size(); i++) {
					// 已在列表中的设备不重复添加
					if (mFoundDevices.get(i).getAddress().equals(device.getAddress())) {
						return;
					}
				}

				if (device != null) {
					// A null or empty name is shown with a placeholder label, still followed by
					// the address.
					if (device.getName() != null && !"".equals(device.getName())) { // 判断蓝牙名字是否为空
						addDevice(device,
								device.getName() + "\n" + device.getAddress());
					} else {
						addDevice(device,
								"未知设备" + "\n" + device.getAddress());
					}
				}
			}
			if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) { // 蓝牙查询完成广播
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
				// Warns the user when the whole scan found no device.
				if (mFoundDevices.size() == 0) {
					Toast.makeText(mActivity, "没有搜索到相关设备，请重试", Toast.LENGTH_LONG).show();
				}
			}
		}

	}
}
