/*
 * Runs the card-reader step of a payment or balance query. It connects by Bluetooth to one of
 * seven terminal families chosen by the pos_type extra, registers the terminal's serial with the
 * server, signs in to fetch working keys, loads those keys into the terminal, collects an optional
 * PIN and hands the read card data on. Control starts in onCreate, passes through
 * checkBlueToothPermission, isOpen and connectBlueTooth, then resumes in operation or
 * onActivityResult when a connection or a device list reports back. The terminal helpers are
 * static fields that call back through PosMainInterface, and NetContent routes each server reply
 * by its type code to the next step.
 */
package com.tallanex.rxzf.activity;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.anfpos.Anf01posDeviceList;
import com.tallanex.rxzf.anfpos.Ans01Main;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.bbpos.BBPOSDeviceList;
import com.tallanex.rxzf.bbpos.BBPosMainUtil;
import com.tallanex.rxzf.dralero.ctmpos.AtyDeviceList;
import com.tallanex.rxzf.dralero.ctmpos.STPosUtils;
import com.tallanex.rxzf.zaldalia.DynamiP27DeviceList;
import com.tallanex.rxzf.zaldalia.DynamiP27Main;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.tallanex.rxzf.jsondto.CreditPaymentSignRequestDTO;
import com.tallanex.rxzf.jsondto.CreditPaymentSignResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PaymentSignResponseRequestDTO;
import com.tallanex.rxzf.jsondto.PersonalPaymentConsumptionRequestDTO;
import com.tallanex.rxzf.jsondto.PersonalPaymentConsumptionResponseDTO;
import com.tallanex.rxzf.jsondto.SnPmsPosInfoRequestDTO;
import com.tallanex.rxzf.jsondto.SnPmsPosInfoResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.newland.M15DeviceList;
import com.tallanex.rxzf.newland.ME15PosMain;
import com.tallanex.rxzf.newland.utils.PosMainInterface;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.DensityUtil;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.PinBlock;
import com.tallanex.rxzf.utils.ScreenUtil;
import com.tallanex.rxzf.widget.EditView;
import com.tallanex.rxzf.widget.SKeyboardView;
import com.tallanex.rxzf.widget.TopBarView;
import com.tallanex.rxzf.xinguodu.XGDDeviceList;
import com.tallanex.rxzf.xinguodu.XGDPosMain;
import com.tallanex.rxzf.yinglianpos.YingLianDevce;
import com.tallanex.rxzf.yinglianpos.YingLianUtil;
import com.tallanex.rxzf.yinglianpos.YingLianV50SeUtil;
import com.tallanex.rxzf.yinglianpos.YingLianV50Util;

import java.util.HashMap;
import java.util.Map;

public class DirectConnectionActivity extends BaseActivity implements PosMainInterface, DynamiP27Main.DynamiDeviceListener {

    private static final String TAG = "PosPayActivity";
    /**
     * This activity, used as the Context for toasts, progress dialogs and helper construction, and
     * for runOnUiThread.
     */
    private Activity mContext = this;
    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.linear1)
    LinearLayout mLinearMoney;
    @InjectView(R.id.tv_money)
    TextView mtv_money;
    @InjectView(R.id.pinEdit)
    EditView pinEdit;
    @InjectView(R.id.pinGroup)
    RadioGroup pinGroup;
    @InjectView(R.id.pinRadio)
    RadioButton pinRadio;
    @InjectView(R.id.pinRadioText)
    TextView pinRadioText;
    @InjectView(R.id.noPinRadio)
    RadioButton noPinRadio;
    @InjectView(R.id.noPinRadioText)
    TextView noPinRadioText;
    @InjectView(R.id.pinInputLinear)
    LinearLayout mPinInputLinear;
    @InjectView(R.id.ll_keyboard)
    LinearLayout ll_keyboard;
    @InjectView(R.id.keyboard_view1)
    SKeyboardView keyboardView;
    /**
     * This field has no InjectView annotation; the view injector assigns it from ll_guan.
     */
    LinearLayout llGuan;
    InitApplication initApp;
    /**
     * Terminal serial, set by requestPosBind and sent in the sign-in request; it stays empty until
     * a terminal reports one.
     */
    private String sn = "";
    /**
     * One card-data object, passed to every terminal helper constructor; next reads its card
     * number and toSignActivity receives it through encryptPinBlock.
     */
    private BrushCalorieOfConsumptionRequestDTO brushCalorie = new BrushCalorieOfConsumptionRequestDTO();
    /**
     * Pixel offset computed when the keyboard shows; onHide reuses it to scroll back by the same
     * amount.
     */
    private int height = 0;
    private int netCode = 0;
    /**
     * Terminal family from the pos_type extra, 0 through 6, which picks the branch in every
     * per-device switch. It stays 0 when the activity starts without extras.
     */
    private int mPosType = 0;
    /**
     * The terminal helpers are static, so they outlive this instance; closeBluetooth and onDestroy
     * release them.
     */
    public static ME15PosMain me15Until;
    public static DynamiP27Main dynamiP27Util;
    public static BBPosMainUtil bbPosUtils;
    private BluetoothAdapter bluetoothAdapter;
    public static STPosUtils stPosUtil;
    public static Ans01Main ans01Util;
    public static XGDPosMain xgdUntil;
    public static YingLianUtil yingLianV50Util;
    /**
     * Amount passed to the type 0 terminal. onCreate replaces this default with
     * FormatTools.changeY2F of the real_pay extra, or of "0.00" when that extra is empty or null.
     */
    private String amt = "000000000001";
    private String mMoney = "";
    /**
     * Intent extras, later forwarded to SignActivity or PaySuccessActivity. requestPosBind,
     * toSignActivity and toCheckBalance read or write it, so the activity must be started with
     * extras.
     */
    private Bundle mBundle;
    private String snNumber;
    private String snAddress;
    public int dealGrade;

    /**
     * Also used as the permission request code in checkBlueToothPermission; onActivityResult runs
     * isOpen when this code arrives with RESULT_OK.
     */
    public static final int REQUEST_ENABLE_BT = 3;

    /**
     * These device list codes double as tags for connection results that listeners pass to
     * operation.
     */
    public static final int REQUEST_DEVICE_NEWLAND = 1001;//纽迪

    public static final int REQUEST_DEVICE_LIST = 1002;//长益

    public static final int REQUEST_DEVICE_BBPOS = 1003;//BBpos

    public static final int REQUEST_DEVICE_YINGLIAN = 1004;//盈联

    public static final int REQUEST_DEVICE_XGD = 1005;//心国w

    public static final int REQUEST_DEVICE_DYNAMI = 1007;//浩普H27

    public static final int REQUEST_DEVICEANF = 1008;//安方信

    /**
     * Receives status messages from the connection listeners in connectBlueTooth and from each
     * NetContent, which is built with this handler.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10://连接超时
                    AppToast.showLongText(mContext, "连接超时，请检查您的终端和蓝牙是否开启");
                    break;
                case 11://连接断开
                    AppToast.showLongText(mContext, "连接断开");
                    break;
                case R.id.ui_dismiss_dialog:
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                // arg1 is passed straight to AppToast, and the progress dialog is closed whether
                // or not a context exists.
                case R.id.ui_show_text:
                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    HProgress.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_direct_connection);
        // Injection must run before mTopBar or any other view field is used, since those fields
        // are null until then.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.pos_pay_title));
        CloseActivity.add(this);//加入统一销毁activity的集合
        setSubView();//设置千寻键盘
        initEvent();//千寻键盘隐藏显示事件
        InitApplication.getInstance().addActivity(this);
        initApp = InitApplication.getInstance();

        mBundle = getIntent().getExtras();
        // Without extras nothing in this block runs, so amt, mPosType and mMoney keep their
        // defaults.
        if (mBundle != null) {
            dealGrade = mBundle.getInt("deal_grade");
            mMoney = mBundle.getString("real_pay");
            snNumber = getIntent().getStringExtra("posSn");
            snAddress = getIntent().getStringExtra("address");
            // A018 in CARD_BALANCE marks a balance query: the amount row is hidden and the title
            // changed, and toSignActivity checks the same value to choose the balance path.
            if ("A018".equals(mBundle.getString("CARD_BALANCE"))) {
                mLinearMoney.setVisibility(View.GONE);
                mTopBar.setTitle(getResources().getString(R.string.pos_balance_title));
            } else {
                if (!"".equals(mMoney) && mMoney != null) {
                    mtv_money.setText(mMoney + "元");
                    // This second setText replaces the plain text with the formatted amount.
                    mtv_money.setText(FormatTools.getFormatAmt(mMoney) + "元");
                }
            }
            mPosType = mBundle.getInt("pos_type");
            // Example: real_pay "12.50" gives amt = changeY2F("12.50", true); an empty or missing
            // value converts "0.00" instead.
            if (!"".equals(mMoney)) {
                if (mMoney != null) {
                    amt = FormatTools.changeY2F(mMoney, true);
                } else {
                    amt = FormatTools.changeY2F("0.00", true);
                }
            } else {
                amt = FormatTools.changeY2F("0.00", true);
            }
        }
        // Keeps the PIN box in step with the radio group; choosing no PIN also clears any digits
        // already typed.
        pinGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.pinRadio:
                        pinEdit.setVisibility(View.VISIBLE);
                        break;
                    case R.id.noPinRadio:
                        pinEdit.setText("");
                        pinEdit.setVisibility(View.GONE);
                        break;
                }
            }
        });

        AppLog.getLog();
        // Starts the connection chain; on API 23 and later it may first ask for the Bluetooth
        // admin permission.
        checkBlueToothPermission();
    }

    /**
     * 连接蓝牙
     */
    public void connectBlueTooth() {
        // Types 0, 1, 4 and 6 connect straight to the address extra and report success through
        // operation or DeviceState. Types 2, 3 and 5 open a device list activity whose result
        // arrives in onActivityResult; type 3 creates its helper only after that result.
        switch (mPosType) {
            case 0://长益
                stPosUtil = new STPosUtils(this, (PosMainInterface) this, brushCalorie);
                stPosUtil.connectBlueDevice(snAddress, new AtyDeviceList.MyBluetoothListener() {
                    @Override
                    public void onStateChange(int resultCode) {
                        if (resultCode == 3) {//已连接
                            // The connected state is forwarded as RESULT_OK under the type 0
                            // device list code, so operation shows the prompt.
                            operation(REQUEST_DEVICE_LIST, Activity.RESULT_OK);
                        } else if (resultCode == 4) {//连接失败
                            mHandler.sendEmptyMessage(10);
                        } else if (resultCode == 5) {//连接断开
                            mHandler.sendEmptyMessage(11);
                        }
                    }
                });
                break;
            case 1://浩普
                // The activity is its own DynamiDeviceListener, so connection state comes back
                // through DeviceState.
                dynamiP27Util = new DynamiP27Main(mContext, DirectConnectionActivity.this, brushCalorie);
                dynamiP27Util.setListener(this);
                dynamiP27Util.init();
                dynamiP27Util.connectDevices(snAddress);
                break;
            case 2://bbpos
                bbPosUtils = new BBPosMainUtil(mContext, (PosMainInterface) this, brushCalorie);
                bbPosDeviceList();
                break;
            case 3: //盈联
                yingLianDeviceList();
                break;
            case 4: //安方信
                ans01Util = new Ans01Main(mContext, (PosMainInterface) this, brushCalorie);
                ans01Util.init();
                ans01Util.setListener(new Ans01Main.AnfDeviceListener() {
                    @Override
                    public void refreshDevices(String sn, String address) {

                    }

                    @Override
                    public void DeviceState(int result) {
                        // Only 1001 counts as success; any other state is reported with handler
                        // message 10.
                        if (result == 1001)
                            operation(REQUEST_DEVICEANF, Activity.RESULT_OK);
                        else
                            mHandler.sendEmptyMessage(10);
                    }
                });
                ans01Util.connectDevices(snAddress);
                break;
            case 5: //纽迪
                me15Until = new ME15PosMain(mContext, (PosMainInterface) this, brushCalorie);
                me15DeviceList();
                break;
            case 6://心国W
                xgdUntil = new XGDPosMain(mContext, (PosMainInterface) this, brushCalorie);
                xgdUntil.scanBlueDevice(new XGDDeviceList.XGDBluetoothListener() {

                    @Override
                    public void onFindBlueDevice(String name, String address) {
                    }

                    @Override
                    public void onDidConnectBlueDevice(boolean connect) {
                        if (connect) {
                            if (getIntent() != null) {
                                operation(REQUEST_DEVICE_XGD, Activity.RESULT_OK);
                            }
                        } else {
                            mHandler.sendEmptyMessage(10);
                        }
                    }
                });
                xgdUntil.connectBlueDevice(snAddress);
                break;
            default:
                // A pos_type outside 0 to 6 only shows a toast and no connection is tried.
                AppToast.showShortText(mContext, "没获得pos型号");
                break;
        }
    }

    /**
     * 蓝牙权限判断
     */
    private void checkBlueToothPermission() {
        // Below API 23 permissions are granted at install, so the runtime check is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(mContext,
                    Manifest.permission.BLUETOOTH_ADMIN)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(mContext,
                        new String[]{Manifest.permission.BLUETOOTH_ADMIN},
                        REQUEST_ENABLE_BT);
            } else {
                isOpen();
            }
        } else {
            isOpen();
        }
    }

    /**
     * 判断蓝牙是否开启
     */
    public void isOpen() {
        // A null adapter means the device has no Bluetooth. When Bluetooth is off, the system
        // enable dialog opens with request code 1 and connectBlueTooth runs from onActivityResult
        // once it is on.
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            AppToast.showShortText(mContext, "蓝牙不可用");
        } else if (bluetoothAdapter.isEnabled()) {
            connectBlueTooth();//已开启蓝牙，去连接蓝牙
        } else {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivityForResult(intent, 1);
        }
    }

    private void setSubView() {
        pinEdit.setEditView(ll_keyboard, keyboardView, false);
    }

    private void initEvent() {

        pinEdit.setOnKeyboardListener(new EditView.OnKeyboardListener() {
            @Override
            public void onShow() {
                // Posting defers the measurement until layout has run, so the screen position and
                // heights read below are current.
                llGuan.post(new Runnable() {

                    @Override
                    public void run() {
                        int[] location = new int[2];
                        //获取当前输入框的y坐标
                        pinEdit.getLocationOnScreen(location);
                        //输入框移动的距离为输入框的最下方加上键盘的高度-屏幕的高度
                        height = location[1] + pinEdit.getHeight()
                                - (ScreenUtil.getScreenHeight(mContext) - keyboardView.getHeight());
                        // Example: edit box top at y=1500, box height 100, screen 1920, keyboard
                        // 600 gives 1500+100-(1920-600)=280, so llGuan scrolls up 280 px plus 16
                        // dp; a zero or negative result means the box is visible and nothing
                        // scrolls.
                        if (height > 0) {
                            //如果这个偏移量大于0，代表输入框在屏幕区域被遮住了
                            llGuan.scrollBy(0, height + DensityUtil.dp2px(mContext, 16));
                        }
                    }
                });
            }

            @Override
            public void onHide(boolean KeyboardClick) {
                // 隐藏键盘时，恢复布局到原来的位置
                if (height > 0) {
                    //如果这个偏移量大于0，代表输入框在屏幕区域被遮住了
                    llGuan.scrollBy(0, -(height + DensityUtil.dp2px(mContext, 16)));
                }
                if (KeyboardClick) {
                    Log.i("", "你点击了完成按钮");
                }

            }

            @Override
            public void onPress(int keyCode) {
                //点击了某个按键。
                Log.d(TAG, "onPress: test");
            }
        });
    }

    /**
     * 跳转纽迪设备列表
     */
    private void me15DeviceList() {
        startActivityForResult(new Intent(DirectConnectionActivity.this, M15DeviceList.class),
                REQUEST_DEVICE_NEWLAND);
    }

    private void DynamiDeviceList() {
        startActivityForResult(new Intent(DirectConnectionActivity.this, DynamiP27DeviceList.class), REQUEST_DEVICE_DYNAMI);
    }

    /**
     * 跳转盈联设备列表
     */
    private void yingLianDeviceList() {
        startActivityForResult(new Intent(DirectConnectionActivity.this, YingLianDevce.class),
                REQUEST_DEVICE_YINGLIAN);
    }

    /**
     * 跳转BB设备列表
     */
    private void bbPosDeviceList() {
        startActivityForResult(new Intent(DirectConnectionActivity.this, BBPOSDeviceList.class), REQUEST_DEVICE_BBPOS);
    }

    private void gotoDeviceList(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(DirectConnectionActivity.this, cls),
                requestCode);
    }

    private void gotoANFDeviceList() {
        startActivityForResult(new Intent(DirectConnectionActivity.this, Anf01posDeviceList.class), REQUEST_DEVICEANF);
    }


    /**
     * Completion step for connections made without a device list. For types 0, 5, 2 and the ANF
     * code a non-OK result finishes the activity; otherwise the prompt is shown through
     * runOnUiThread, so it also works when a listener calls from another thread, and the terminal
     * is asked for its serial where the branch does so.
     */
    public void operation(int requestCode, int resultCode) {
        switch (requestCode) {
            case REQUEST_DEVICE_LIST:
                if (resultCode != RESULT_OK) {
                    finish();
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.i(TAG, "加载中。。。");
                            HProgress.prompt(mContext, "请在POS上继续操作");
                        }
                    });
                }
                break;
            case REQUEST_DEVICE_NEWLAND:
                if (resultCode != RESULT_OK) {
                    finish();
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.i(TAG, "加载中。。。");
                            HProgress.prompt(mContext, "请在POS上继续操作");
                        }
                    });
                    me15Until.getSn();
                }
                break;
            // Results for the Yinglian and XGD codes need no action here.
            case REQUEST_DEVICE_YINGLIAN:
                break;
            case REQUEST_DEVICE_BBPOS:
                if (resultCode != RESULT_OK) {
                    finish();
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.i(TAG, "加载中。。。");
                            HProgress.prompt(mContext, "请在POS上继续操作");
                        }
                    });
                    bbPosUtils.getDeviceInfo();
                }
                break;
            case REQUEST_DEVICEANF:
                if (resultCode != RESULT_OK) {
                    finish();
                } else {
                    if (ans01Util != null) ans01Util.getSn();
                }
                break;
            case REQUEST_DEVICE_XGD:
                break;
            case REQUEST_DEVICE_DYNAMI:
                // This case receives the Dynami state straight from DeviceState, so it tests 1001
                // rather than RESULT_OK; any other state is ignored without finishing.
                if (resultCode == 1001) {//设备已连接
                    if (dynamiP27Util != null)
                        dynamiP27Util.getSn();
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    AppToast.showShortText(mContext, "蓝牙打开成功");
                    connectBlueTooth();//已开启蓝牙，去连接蓝牙
                } else {
                    AppToast.showShortText(mContext, "蓝牙打开失败");
                }
                break;
            case REQUEST_ENABLE_BT:
                if (resultCode == RESULT_OK) {
                    isOpen();
                } else {
                    AppToast.showShortText(mContext, "请打开蓝牙开启权限");
                }
                break;
            case REQUEST_DEVICE_LIST:
                if (resultCode != RESULT_OK) {
                    finish();
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.i(TAG, "加载中。。。");
                            HProgress.prompt(mContext, "请在POS上继续操作");
                        }
                    });
                }
                break;
            case REQUEST_DEVICE_NEWLAND:
                if (resultCode != RESULT_OK) {
                    finish();
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.i(TAG, "加载中。。。");
                            HProgress.prompt(mContext, "请在POS上继续操作");
                        }
                    });
                    me15Until.getSn();
                }
                break;
            case REQUEST_DEVICE_YINGLIAN:
                if (resultCode != RESULT_OK) {
                    finish();
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.i(TAG, "加载中。。。");
                            HProgress.prompt(mContext, "请在POS上继续操作");
                        }
                    });
                    // data is read only on RESULT_OK, and the list returns the hardware type in
                    // its TYPE extra. Example: "C70..." or "c70..." selects YingLianV50SeUtil, any
                    // other value YingLianV50Util, but only when no helper exists yet; an existing
                    // static helper is reused whatever the type.
                    String mPosHardType = data.getStringExtra("TYPE");
                    AppLog.i(TAG, "c70 pos机类型" + mPosHardType);
                    if (mPosHardType.startsWith("C70") || mPosHardType.startsWith("c70")) {
                        if (yingLianV50Util == null)
                            yingLianV50Util = new YingLianV50SeUtil(mContext, (PosMainInterface) this, brushCalorie);
                    } else {
                        if (yingLianV50Util == null) {
                            yingLianV50Util = new YingLianV50Util(mContext, (PosMainInterface) this, brushCalorie);
                        }
                    }
                    // init runs on every OK result, including when the helper was reused.
                    yingLianV50Util.init();
                }
                break;
            case REQUEST_DEVICE_BBPOS:
                if (resultCode != RESULT_OK) {
                    finish();
                } else {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.i(TAG, "加载中。。。");
                            HProgress.prompt(mContext, "请在POS上继续操作");
                        }
                    });
                    bbPosUtils.getDeviceInfo();
                }
                break;
            case REQUEST_DEVICEANF:
                if (resultCode == RESULT_OK) {
                    // ans01Util and dynamiP27Util are created in connectBlueTooth, so these
                    // branches rely on that having run first.
                    ans01Util.getSn();
                } else {
                    finish();
                }
                break;
            case REQUEST_DEVICE_XGD:
                break;
            case REQUEST_DEVICE_DYNAMI:
                if (resultCode == RESULT_OK) {
                    dynamiP27Util.getSn();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the current sn to the sign-in action. The given code becomes NetContent's type, and
     * every call in this file passes 2, so the reply reaches the key-loading branch.
     */
    private void requestSignIn(int netCode) {
        this.netCode = netCode;
        CreditPaymentSignRequestDTO signRequest = new CreditPaymentSignRequestDTO();
        signRequest.setSn(sn);
        final String json = MyGson.toJson(signRequest);
        AppLog.i("签到请求：", json);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", json);
        NetContent content = new NetContent(mHandler, netCode, params);
        content.execute("commonAction/signInAction.action");
    }

    /**
     * POS绑定请求
     */
    @Override
    public void requestPosBind(int netCode, String sn) {
        // Called through PosMainInterface once a terminal reports its serial. The serial is kept
        // in sn for the later sign-in and written to mBundle as posSn, replacing any extra of that
        // name, so the next screen sees the connected terminal's serial.
        this.netCode = netCode;
        this.sn = sn;
        SnPmsPosInfoRequestDTO dto = new SnPmsPosInfoRequestDTO();
        dto.setSn(sn);
        mBundle.putString("posSn", sn);
        final String json = MyGson.toJson(dto);
        AppLog.i("检测POS请求：", json);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", json);
        // The reply is routed by netCode; type 1 is handled as the bind check in
        // NetContent.handleResult.
        NetContent content = new NetContent(mHandler, netCode, params);
        content.execute("PmsPosInfoAction/querySnTBusinessPos.action");
    }

    /**
     * The guard skips work when already selected; setting the radio also fires the group listener,
     * which sets the same visibility.
     */
    public void pinClick() {
        if (!pinRadio.isChecked()) {
            pinRadio.setChecked(true);
            pinEdit.setVisibility(View.VISIBLE);
        }
    }

    public void noPinClick() {
        if (!noPinRadio.isChecked()) {
            noPinRadio.setChecked(true);
            pinEdit.setText("");
            pinEdit.setVisibility(View.GONE);
        }
    }

    /**
     * With PIN selected the entry must be non-empty and at least 6 characters, so "12345" is
     * rejected with a toast before any progress dialog appears. After the dialog shows, types 1, 4
     * and 5 send the PIN to the terminal, and other types build PinBlock.X98GetPinBlock from the
     * card number when one is known. Without PIN selection null is passed, which goes straight to
     * toSignActivity.
     */
    public void next() {
        if (pinRadio.isChecked()) {
            byte[] pin = null;
            String password = "";
            try {
                password = pinEdit.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("".equals(password)) {
                pinEdit.setText("");
                AppToast.showLongText(mContext, "请输入密码");
                return;
            }
            if (password.length() < 6) {
                AppToast.showLongText(mContext, "密码格式错误");
                return;
            }
            HProgress.show(mContext, null);
            switch (mPosType) {
                case 1:
                    try {
                        // Types 1 and 4 also need FormatTools.isValidInt to accept the digits; a
                        // rejection closes the dialog and returns, while an exception from the
                        // helper finishes the activity.
                        if (FormatTools.isValidInt(password)) {
                            dynamiP27Util.setPin(password);
                        } else {
                            AppToast.showLongText(mContext, "密码格式错误，请输入正确的银行卡密码");
                            HProgress.dismiss();
                            return;
                        }
                    } catch (Exception e) {
                        finish();
                    }
                    break;
                case 4:
                    try {
                        if (FormatTools.isValidInt(password)) {
                            ans01Util.setPin(password);
                        } else {
                            AppToast.showLongText(mContext, "密码格式错误，请输入正确的银行卡密码");
                            HProgress.dismiss();
                            return;
                        }
                    } catch (Exception e) {
                        finish();
                    }
                    break;
                case 5:
                    me15Until.me15doPinInput(password);
                    break;
                default:
                    // When no card number has been read the pin stays null, so encryptPinBlock
                    // moves on to toSignActivity as in the no-PIN case.
                    if (brushCalorie.getCardNo() != null) {
                        pin = PinBlock.X98GetPinBlock(password, brushCalorie.getCardNo());
                    }
                    encryptPinBlock(pin);
                    break;
            }
        } else {
            encryptPinBlock(null);
        }
    }

    /**
     * Only a null pin forwards the shared card data to toSignActivity.
     */
    private void encryptPinBlock(byte[] pin) {
        if (pin == null) {
            toSignActivity(brushCalorie);
        } else {
            switch (mPosType) {
                case 0://长益
                    break;
                case 1://浩普

                    break;
                case 2: //bbpos

                    break;
                case 3://盈联
                    break;
                case 5://纽迪M15

                    break;
            }
        }

    }

    /**
     * The Dynami connection state is passed unchanged as operation's result code.
     */
    @Override
    public void DeviceState(int result) {
        operation(REQUEST_DEVICE_DYNAMI, result);
    }

    @Override
    public void refreshDevices(String sn, String address) {
    }

    /**
     * 获取银行密钥
     *
     * @param sn
     * @param key
     */
    private void getTMK(String sn, String key, String chk, String pik, int type) {
        // Callers put the sign-in reply's secret key value in the sn position and its work key
        // format in the key position; only key is sliced. Either being null shows the failure
        // toast, while an empty key returns silently.
        if (sn != null && key != null) {
            String mTmk = key;
            if ("".equals(mTmk)) {
                return;
            }
            String PinKey = "";
            String PinCheck = "";
            String MacKey = "";
            String MacCheck = "";
            // An 80-character key splits into PinKey 0-32, PinCheck 32-48, MacKey 48-64 and
            // MacCheck 64-80. Any other length uses the shorter layout 0-16, 16-24, 24-40 and
            // 40-48, so it must be at least 48 characters for the substrings to succeed.
            if (mTmk.length() == 80) {
                PinKey = mTmk.substring(0, 32);
                PinCheck = mTmk.substring(32, 48);
                MacKey = mTmk.substring(48, 64);
                MacCheck = mTmk.substring(64, 80);
            } else {
                PinKey = mTmk.substring(0, 16);
                PinCheck = mTmk.substring(16, 24);
                MacKey = mTmk.substring(24, 40);
                MacCheck = mTmk.substring(40, 48);
            }
            // Only the first 8 characters of each check value go to types 5 and 6.
            String PinKc = PinCheck.substring(0, 8);
            String MacKc = MacCheck.substring(0, 8);

            switch (mPosType) {
                case 0: //长益
                    HProgress.prompt(mContext, "请在POS上继续操作");
                    // Type 0 gets the whole key and the converted amount amt; the other types get
                    // mMoney as given.
                    stPosUtil.disperseTMK(mTmk, amt);
                    break;
                case 1://浩普
                    // Types 1 and 4 take raw slices instead of the split parts, characters 0-40
                    // and 48-72, which needs a key of at least 72 characters.
                    dynamiP27Util.importWorkingKey(mTmk.substring(0, 40), mTmk.substring(48, 72), mMoney);
                    break;
                case 2: //bb
                    // Example with an 80-character key: the 16-character MacKey is padded with 16
                    // F characters to 32, then MacCheck adds 16 more, giving 48 characters.
                    MacKey = MacKey + "FFFFFFFFFFFFFFFF";
                    bbPosUtils.confirmAmount(MacKey + MacCheck, PinKey + PinCheck, mMoney);
                    break;
                case 3://盈联
                    yingLianV50Util.swipOrInsertCard(mMoney, PinKey + PinCheck, MacKey + MacCheck);
                    break;
                case 4://安方信
                    ans01Util.importWorkingKey(mTmk.substring(0, 40), mTmk.substring(48, 72), mMoney);
                    break;
                case 5://纽迪M15
                    HProgress.prompt(mContext, "正在装载密钥。。。");
                    me15Until.setMainKey(PinKey, MacKey, PinKc, MacKc, mMoney);
                    break;
                case 6://心国W
                    HProgress.prompt(mContext, "正在装载密钥。。。");
                    xgdUntil.updateKey(PinKey, MacKey, PinKc, MacKc, mMoney);
                    break;
            }
        } else {
            AppToast.showLongText(mContext, "签到失败");
        }
    }


    /**
     * Final step after the card is read, reached through PosMainInterface or from encryptPinBlock.
     * It checks the serial, the card number (also through FormatTools.checkBankCard), the card
     * validity field and track two in that order; the first missing or rejected value shows the
     * same toast and finishes the activity.
     */
    @Override
    public void toSignActivity(BrushCalorieOfConsumptionRequestDTO dto) {
            HProgress.dismiss();
        // With the no-password flag set, grade 5 is rewritten to 9 in mBundle so the next screen
        // receives it; the dealGrade field itself keeps 5.
        if (InitApplication.isNoPasswoed && dealGrade == 5) {
            mBundle.putInt("deal_grade", 9);
        }

        if ("".equals(dto.getSn()) || dto.getSn() == null) {
            AppToast.showLongText(mContext, "卡信息读取失败，请重新刷卡");
            DirectConnectionActivity.this.finish();
            return;
        }
        if ("".equals(dto.getCardNo()) || dto.getCardNo() == null) {
            AppToast.showLongText(mContext, "卡信息读取失败，请重新刷卡");
            DirectConnectionActivity.this.finish();
            return;
        }

        if (!FormatTools.checkBankCard(dto.getCardNo())) {
            AppToast.showLongText(mContext, "卡信息读取失败，请重新刷卡");
            DirectConnectionActivity.this.finish();
            return;
        }
        if ("".equals(dto.getCardValid()) || dto.getCardValid() == null) {
            AppToast.showLongText(mContext, "卡信息读取失败，请重新刷卡");
            DirectConnectionActivity.this.finish();
            return;
        }
        if ("".equals(dto.getTwoTrack()) || dto.getTwoTrack() == null) {
            AppToast.showLongText(mContext, "卡信息读取失败，请重新刷卡");
            DirectConnectionActivity.this.finish();
            return;
        }

        // Without a password, every '1' in the service code becomes '2', so "101" becomes "202";
        // an empty or null service code is left alone.
        if (("".equals(dto.getPassword()) || dto.getPassword() == null) &&
                !TextUtils.isEmpty(dto.getServiceCode())) {
            String serviceCode = dto.getServiceCode().replace("1", "2");
            dto.setServiceCode(serviceCode);
        }

        // A balance query sends the data to the server and stays open for the reply. A payment
        // sets the amount from the money extra and opens SignActivity with the bundle plus the
        // card data as pos_data. Bluetooth is closed on both paths.
        if (mBundle.getString("CARD_BALANCE") != null && "A018".equals
                (mBundle.getString("CARD_BALANCE"))) {
            toCheckBalance(dto);
            closeBluetooth();
        } else {
            dto.setPayAmount(mBundle.getString("money"));
            Intent intent = new Intent(mContext, SignActivity.class);
            mBundle.putSerializable("pos_data", dto);
            intent.putExtras(mBundle);
            startActivity(intent);
            closeBluetooth();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    }

    /**
     * 余额查询请求
     *
     * @param data 刷卡信息
     */
    private void toCheckBalance(BrushCalorieOfConsumptionRequestDTO data) {
        // Without a latitude it only shows a toast and sends nothing, leaving the activity open.
        // Otherwise the payment fields are blanked, the card data is attached, and the reply
        // arrives as NetContent type 4.
        PersonalPaymentConsumptionRequestDTO requestDTO = new PersonalPaymentConsumptionRequestDTO();

        if (initApp.getLatitude() == null) {
            AppToast.showLongText(mContext, "获取位置失败，获取位置权限被禁止，请在手机设置或应用授权管理中打开");
            return;
        }
        requestDTO.setBdCityCode(initApp.getCityCode());
        requestDTO.setBdLat(initApp.getLatitude());
        requestDTO.setBdLng(initApp.getLontitude());
        requestDTO.setAmount("");
        requestDTO.setMobilePhone(mBundle.getString("phoneNum"));
        requestDTO.setReason("");
        requestDTO.setPayee("");
        requestDTO.setOrderId("");
        requestDTO.setDealGrade("");
        requestDTO.setDto(data);
        String json = MyGson.toJson(requestDTO);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", json);
        NetContent content = new NetContent(mHandler, 4, params);
        content.execute("balanceInquiryAction/searchBalance.action");
    }

    /**
     * 显示密码输入框
     *
     * @param visible
     */
    @Override
    public void showPinView(boolean visible) {
        // Called through PosMainInterface; it shows or hides the whole PIN section, not only the
        // edit box.
        if (visible) {
            mPinInputLinear.setVisibility(View.VISIBLE);
        } else {
            mPinInputLinear.setVisibility(View.GONE);
        }
    }

    /**
     * 灌密钥后的请求
     */
    @Override
    public void workKeySuccess(int netCode, String pikStatus) {
        // Reports the key-load status to the server under the caller's netCode; a reply routed as
        // type 3 is only logged.
        PaymentSignResponseRequestDTO req = new PaymentSignResponseRequestDTO();
        req.setStatus(pikStatus);
        final String json = MyGson.toJson(req);
        AppLog.i("pos灌密钥：", json);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", json);
        NetContent content = new NetContent(mHandler, netCode, params);
        content.execute("commonAction/conditionAction.action");

    }

    @Override
    protected void onDestroy() {
        // ButterKnife.reset clears the view fields before the terminal is released. closeBluetooth
        // has no action for type 3, so that helper is shut down with exitV50 and cleared here
        // instead.
        super.onDestroy();
        ButterKnife.reset(this);
        switch (mPosType) {
            case 0: //长益
                // closeBluetooth may already have run from toSignActivity; on a repeat call, types
                // whose helper was cleared are skipped by the null checks.
                closeBluetooth();
                break;
            case 1: //浩普
                closeBluetooth();
                break;
            case 2: //bb
                closeBluetooth();
                break;
            case 3://盈联
                if (yingLianV50Util != null) {
                    yingLianV50Util.exitV50();
                }
                yingLianV50Util = null;
                break;
            case 5://纽迪M15
                closeBluetooth();
                break;
            case 6://心国W
                closeBluetooth();
                break;
            case 4://安方信
                closeBluetooth();
                break;
        }
        // Closes any progress dialog still shown, whichever path ended the activity.
        HProgress.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
        switch (mPosType) {
            case 0: //长益
                break;
            case 1: //浩普
                break;
            case 2: //bb
                break;
            case 3://盈联
                break;
            case 5://纽迪M15
                break;
            case 6://心国W
                break;
            case 4://安方信
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        switch (mPosType) {
            case 0: //长益
                break;
            case 1: //浩普
                break;
            case 2: //bb
                break;
            case 3://盈联
                break;
            case 5://纽迪M15
                break;
            case 6://心国W
                break;
            case 4://安方信
                break;
        }
    }

    /**
     * 关闭蓝牙
     */
    public void closeBluetooth() {
        // Types 1, 4, 5 and 6 disconnect and clear their static helper; types 0 and 2 stop the
        // connection but keep the helper, and type 3 does nothing here.
        AppLog.getLog();
        switch (mPosType) {
            case 0:
                if (stPosUtil != null) {
                    stPosUtil.stopConnection();
                }
                break;
            case 1:
                if (dynamiP27Util != null) {
                    dynamiP27Util.disconnectDevice();
                    dynamiP27Util = null;
                }
                break;
            case 2:
                if (bbPosUtils != null) {
                    bbPosUtils.stopConnection();
                }
                break;
            case 3:
                break;
            case 4:
                if (ans01Util != null) {
                    ans01Util.disconnectDevice();
                    ans01Util = null;
                }
                break;
            case 5:
                if (me15Until != null) {
                    me15Until.disconnect();
                    me15Until = null;
                }
                break;
            case 6:
                if (xgdUntil != null) {
                    xgdUntil.disConnect();
                    xgdUntil = null;
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Posts one JSON request and routes the reply by type: 1 bind check, 2 sign-in keys, 3 key
     * status log, 4 balance result. Each instance holds its own params and result, so a new one is
     * built for every request.
     */
    public class NetContent extends NetAsyncTask {
        private Map<String, String> params;
        private String strResult;
        private int type = 1;

        public NetContent(Handler dialogHandler, int type, Map<String, String> params) {
            super(dialogHandler);
            this.params = params;
            this.type = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... arg0) throws Exception {
            // The action path from execute's first argument is passed with POST_URL and the
            // params. A non-null body returns "0" and a null one returns "1"; handleResult reads
            // strResult directly, not this code.
            strResult = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, arg0[0], params);
            if (strResult != null) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected void handleResult() {
            // A null or empty reply does nothing, so any progress dialog stays shown.
            if (strResult != null && !"".equals(strResult)) {
                HProgress.dismiss();
                switch (type) {
                    case 1://pos绑定请求
                        AppLog.i(TAG, "pos绑定检测返回：" + strResult);
                        SnPmsPosInfoResponseDTO dto = MyGson.fromJson(mContext, strResult,
                                SnPmsPosInfoResponseDTO.class);
                        if (dto != null) {
                            if (dto.getRetCode() == 0) {//pos绑定成功
                                // usestatus 1 always goes to sign-in. Otherwise only type 0
                                // differs, starting the swipe directly with amt; every other type
                                // signs in as well.
                                if (dto.getUsestatus() == 1) {
                                    requestSignIn(2);//请求服务器动态密钥，2灌密钥
                                } else {
                                    switch (mPosType) {
                                        case 0: //长益
                                            stPosUtil.startSwipe(amt);
                                            break;
                                        case 1: //浩普
                                            requestSignIn(2);
                                            break;
                                        case 2: //bb
                                            requestSignIn(2);
                                            break;
                                        case 3://盈联
                                            requestSignIn(2);
                                            break;
                                        case 5://纽迪M15
                                            requestSignIn(2);
                                            break;
                                        case 6://心国W
                                            requestSignIn(2);
                                            break;
                                        case 4://安方信
                                            requestSignIn(2);
                                            break;
                                    }
                                }
                            } else {
                                AppToast.showLongText(mContext, dto.getRetMessage());
                            }
                        }
                        break;
                    case 2://pos签到返回
                        AppLog.i(TAG, "签到返回");
                        CreditPaymentSignResponseDTO dtos = MyGson.fromJson(mContext, strResult,
                                CreditPaymentSignResponseDTO.class);
                        if (dtos != null) {
                            if (dtos.getRetCode() == 0) {
                                String chkVal = dtos.getChkVal();
                                String pikChkVal = dtos.getPikChkVal();
                                String macChkVal = dtos.getMacChkVal();
                                String theSecretKey = dtos.getTheSecretKey();
                                String reservedPrivate = dtos.getReservedPrivate();
                                String workKeyFormat = dtos.getWorkKeyFormat();
                                // This local type shadows the task's type field and is passed to
                                // getTMK as its last argument.
                                int type = dtos.getType();

                                switch (mPosType) {
                                    case 0: //长益
                                        // Every terminal type makes the same getTMK call, with the
                                        // secret key value in the sn position and the work key
                                        // format in the key position.
                                        getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, type);
                                        break;
                                    case 1://浩普
                                        getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, type);
                                        break;
                                    case 2: //bb
                                        getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, type);
                                        break;
                                    case 3://盈联
                                        getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, type);
                                        break;
                                    case 5://纽迪M15
                                        getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, type);
                                        break;
                                    case 6://心国W
                                        getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, type);
                                        break;
                                    case 4://安方信
                                        getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, type);
                                        break;
                                }
                            } else {
                                AppToast.showLongText(mContext, dtos.getRetMessage());
                            }
                        }
                        break;
                    case 3:
                        AppLog.i(TAG, "密钥状态修改成功：" + strResult);
                        break;
                    case 4://余额查询返回
                        PersonalPaymentConsumptionResponseDTO dto1 =
                                MyGson.fromJson(mContext, strResult, PersonalPaymentConsumptionResponseDTO.class);
                        if (dto1 != null) {
                            if (dto1.getRetCode() == 0) {
                                // On success the balance screen gets the A018 marker, the reply
                                // fields and then the original extras. Because mBundle is added
                                // last, a key of the same name there wins, and this activity is
                                // not finished. On failure the message is shown and the activity
                                // finishes.
                                Intent intent = new Intent(mContext, PaySuccessActivity.class);
                                intent.putExtra("CARD_BALANCE", "A018");
                                intent.putExtra("orderNumber", dto1.getOrderNumber());
                                intent.putExtra("tradingHours", dto1.getTradingHours());
                                intent.putExtra("merchatName", dto1.getMerchatName());
                                intent.putExtra("balanceAmount", dto1.getBalanceAmount());
                                if (dto1.getCardNo() != null)
                                    intent.putExtra("cardNO", dto1.getCardNo());
                                intent.putExtras(mBundle);
                                startActivity(intent);
                            } else {
                                AppToast.showLongText(mContext, dto1.getRetMessage());
                                finish();
                            }
                        }
                        break;
                }
            }
        }
    }
}
