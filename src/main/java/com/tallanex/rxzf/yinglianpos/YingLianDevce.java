/*
 * Activity that scans for nearby Bluetooth devices, lets the user confirm one, connects to it and
 * returns the chosen row text. onCreate either asks for Bluetooth to be enabled or starts
 * discovery. ScanBluetoothReceiver appends unique devices to mFoundDevices and to the list
 * adapter. Tapping a row stops the scan and shows a confirm dialog. Confirming launches
 * BluetoothConnectionBluetoothTask, whose listener callbacks post message 3 or 4 to handler.
 * Message 3 finishes with RESULT_OK, and message 4 keeps the screen open so the user can pick
 * again.
 */
package com.tallanex.rxzf.yinglianpos;

import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.dralero.ctmpos.DialogMessage;

import java.util.ArrayList;
import java.util.List;

public class YingLianDevce extends Activity implements View.OnClickListener, YingLianDeviceConnectdStateListener {
    private static final int REQUEST_ENABLE_BT = 1;
    private BluetoothAdapter mBluetoothAdapter;
    private ArrayAdapter<String> mDevicesArrayAdapter;
    private ListView devicesList;
    private ScanBluetoothReceiver mScanBluetoothReceiver = null;
    /**
     * Holds devices in the same order as the rows of mDevicesArrayAdapter, so a row position
     * indexes it directly. It is replaced with a new list on each scan start.
     */
    public List<BluetoothDevice> mFoundDevices;
    private Button search, left, right;
    private ImageView iv_anim;
    private AnimationDrawable animationDrawable;
    private ProgressDialog progress;
    private TextView title_text, title_msg;
    private Dialog mypDialog;
    /**
     * Row index of the last tapped item, read later by RightListener to pick the device.
     */
    private int mPosition;
    /**
     * Full text of the tapped row, which is the name, a newline and the address. It is shown in
     * the dialog and returned as the TYPE extra.
     */
    private String cur_name;
    private BluetoothDevice device;
    private AlertDialog alertDialog;
    private DialogMessage dialogMessage;
    private final static long SCAN_PERIOD = 10000;
    /**
     * Used to register and unregister the receiver. Inside ScanBluetoothReceiver this name refers
     * to that class's own field instead.
     */
    private Context mActivity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A window feature must be requested before setContentView is called.
        requestWindowFeature(getWindow().FEATURE_NO_TITLE);
        setContentView(R.layout.bluetoothset);
        // Created before initView because initView attaches it to the list view.
        mDevicesArrayAdapter = new ArrayAdapter<String>(YingLianDevce.this, R.layout.device_name);
        dialogMessage = new DialogMessage(this);
        // initView also fetches mBluetoothAdapter, which the enabled check below depends on.
        initView();
        // The search button stays hidden while scanning. Handler message 1 shows it again.
        search.setClickable(false);
        search.setVisibility(View.GONE);
        // When Bluetooth is off, discovery starts only after onActivityResult reports RESULT_OK.
        if (!mBluetoothAdapter.isEnabled()) {
            Intent enableBluetoothIntent = new Intent(
                    BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(enableBluetoothIntent, REQUEST_ENABLE_BT);
        } else
            scanLeDevice(true);

        animationDrawable.start();
        iv_anim.setVisibility(View.VISIBLE);
    }

    /**
     * With true, it resets the found list, registers the receiver and starts classic discovery.
     * With false, it only cancels discovery, and the receiver stays registered until message 1 or
     * onDestroy.
     */
    private void scanLeDevice(boolean enable) {
        if (enable) {
            mFoundDevices = new ArrayList<BluetoothDevice>();
            beginss();
        } else {
            mBluetoothAdapter.cancelDiscovery();
        }
        invalidateOptionsMenu();
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 1:
                    mBluetoothAdapter.cancelDiscovery();
                    search.setClickable(true);
                    iv_anim.setVisibility(View.GONE);
                    search.setVisibility(View.VISIBLE);
                    animationDrawable.stop();
                    // The null check ensures the receiver is unregistered once. A row tap, the end
                    // of discovery and onDestroy all try to unregister it.
                    if (mScanBluetoothReceiver != null) {
                        mActivity.unregisterReceiver(mScanBluetoothReceiver);
                        mScanBluetoothReceiver = null;
                    }
                    break;
                case 3:
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    dialogMessage.dialogDismiss();
                    Intent intent = new Intent();
                    // The caller receives the chosen row text, for example a device name followed
                    // by its address.
                    intent.putExtra("TYPE",cur_name);
                    setResult(RESULT_OK,intent);
                    finish();
                    break;
                case 4:
                    // After a failure, only the dialogs are closed, and the list stays for another
                    // attempt.
                    dialogMessage.dialogDismiss();
                    if (progress != null && progress.isShowing()) {
                        progress.dismiss();
                    }
                    if (alertDialog != null && alertDialog.isShowing()) {
                        alertDialog.dismiss();
                    }
                    break;
            }
        }

        ;
    };

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (requestCode == REQUEST_ENABLE_BT)
            if (resultCode == RESULT_OK)
                scanLeDevice(true);
            else
                Toast.makeText(YingLianDevce.this, "", Toast.LENGTH_LONG)
                        .show();
    }

    /**
     * Registers for found, discovery-finished and bond-changed broadcasts, reusing an existing
     * receiver instance when there is one.
     */
    private void beginss() {
        IntentFilter intent = new IntentFilter();
        intent.addAction(BluetoothDevice.ACTION_FOUND);
        intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        if (mScanBluetoothReceiver == null) {
            mScanBluetoothReceiver = new ScanBluetoothReceiver(this);
        }
        mActivity.registerReceiver(mScanBluetoothReceiver, intent);
        mBluetoothAdapter.startDiscovery();
    }

    private void initView() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        iv_anim = (ImageView) findViewById(R.id.iv_anim);
        iv_anim.setBackgroundResource(R.drawable.network_anim);
        iv_anim.setVisibility(View.GONE);
        animationDrawable = (AnimationDrawable) iv_anim.getBackground();
        search = (Button) findViewById(R.id.search);
        search.setOnClickListener(this);
        devicesList = (ListView) findViewById(R.id.list_view1);
        devicesList.setAdapter(mDevicesArrayAdapter);
        devicesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The position is saved before the scan stops. Message 1 unregisters the receiver,
                // so no rows are appended while the dialog is open and mPosition stays valid.
                mPosition = position;
                try {
                    scanLeDevice(false);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                    String name = ((TextView) view).getText().toString();
                    cur_name = name;
                    showChooseDialog();
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.search:
                // Acts only when the button label equals this exact text.
                if (search.getText().toString().equals("重新搜索")) {
                    search.setClickable(false);
                    search.setVisibility(View.GONE);
                    // Clears the rows here, while scanLeDevice replaces mFoundDevices, so both
                    // start empty together.
                    mDevicesArrayAdapter.clear();
                    scanLeDevice(true);
                    animationDrawable.start();
                    iv_anim.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    class RightListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Looks up the device by the tapped position, shows a connecting notice and launches
            // the connection task. The result arrives later through deviceConnected or
            // disConnected.
            device = mFoundDevices.get(mPosition);
            mBluetoothAdapter.cancelDiscovery();
            if (device == null) {
                return;
            }
            dialogMessage.noticeDialog("正在连接" + cur_name, 3, null);
            connectDevice(device);
            mypDialog.dismiss();
        }
    }

    class LeftListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            mypDialog.dismiss();
        }
    }

    /**
     * Builds a fresh dialog on every tap, replacing mypDialog. It cannot be cancelled, so the user
     * must press left to close it or right to connect.
     */
    public void showChooseDialog() {
        LayoutInflater inflater = LayoutInflater.from(this);

        View view = inflater.inflate(R.layout.device_conform_layout, null);

        title_text = (TextView) view.findViewById(R.id.title_text);

        title_msg = (TextView) view.findViewById(R.id.title_msg);

        title_text.setText("您选择连接的设备");

        title_msg.setText(cur_name);

        left = (Button) view.findViewById(R.id.device_left_btn);

        right = (Button) view.findViewById(R.id.device_rigth_btn);

        left.setOnClickListener(new LeftListener());

        right.setOnClickListener(new RightListener());

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        mypDialog = new Dialog(this, R.style.My_Theme_Dialog_Alert2);
        mypDialog.addContentView(view, layoutParams);
        mypDialog.setCancelable(false);
        mypDialog.setCanceledOnTouchOutside(false);
        try {
            mypDialog.show();
        } catch (Exception e) {
            Log.e("dialog_show", e + "");
        }
    }

    // 连接设备的方法

    public void connectDevice(BluetoothDevice device) {
        // The activity is passed as both the toast context and the connection listener.
        new BluetoothConnectionBluetoothTask(device, this,this).execute();
    }

    @Override
    protected void onDestroy() {
        // Cancels discovery, clears the found list and unregisters the receiver if message 1 has
        // not already done so.
        super.onDestroy();
        scanLeDevice(false);
        if (mFoundDevices != null) {
            mFoundDevices.clear();
        }

        if (mScanBluetoothReceiver != null) {
            mActivity.unregisterReceiver(mScanBluetoothReceiver);
            mScanBluetoothReceiver = null;
        }

    }

    public class ScanBluetoothReceiver extends BroadcastReceiver {

        private YingLianDevce mActivity;

        public ScanBluetoothReceiver(Activity activity) {
            mActivity = (YingLianDevce) activity;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            BluetoothDevice bdDevice = intent
                    .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                if (bdDevice != null) {
                    // Devices are de-duplicated by address with a linear scan, so repeated
                    // broadcasts for the same device are ignored.
                    for (int i = 0; i < mFoundDevices.size(); i++)
                        if (mFoundDevices.get(i).getAddress()
                                .equals(bdDevice.getAddress())) {
                            return;
                        }
                    try {
                        // A null, empty or "None" name gets a fallback label. The first two
                        // address octets are joined without a colon, so an address starting AB:AB
                        // gives "ABAB" and the C70 label.
                        if (bdDevice.getName() == null ||
                                bdDevice.getName().equals("") || bdDevice.getName().equals("None")) {
                            String[] mac = bdDevice.getAddress().split(":");
                            String cur_mac = mac[0] + mac[1];
                            if (cur_mac.equals("ABAB")) {
                                addDevice(bdDevice, "设备名称: C70" + "\n" + bdDevice.getAddress());
                            } else {
                                addDevice(bdDevice, "设备名称:未知设备" + "\n" + bdDevice.getAddress());
                            }
                        } else {
                            addDevice(bdDevice, bdDevice.getName() + "\n" + bdDevice.getAddress());
                        }
                    } catch (Exception e) {
                    }
                }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                // End of discovery sends message 1 to restore the search button. A toast is shown
                // when nothing was found.
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
                if (mFoundDevices.size() == 0) {
                    Toast.makeText(mActivity, "没有搜索到相关设备，请重试", Toast.LENGTH_LONG).show();
                }
            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {

            }
        }

        /**
         * Appends the text and the device in one call, keeping the adapter rows and mFoundDevices
         * aligned by index.
         */
        private void addDevice(BluetoothDevice bluetoothDevice,
                               String text) {
            mDevicesArrayAdapter.add(text);
            mFoundDevices.add(bluetoothDevice);
            mDevicesArrayAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Called from onPostExecute. It posts a message rather than acting directly, and the handler
     * does the work.
     */
    @Override
    public void deviceConnected() {
        Message msg = new Message();
        msg.what = 3;
        handler.sendMessage(msg);
    }

    @Override
    public void disConnected() {
        Message msg = new Message();
        msg.what = 4;
        handler.sendMessage(msg);
    }
}
