/*
 * Runs one card payment or balance inquiry on a Bluetooth POS terminal of one of seven models,
 * picked by the pos_type extra. onCreate reads amount, grade and model from the intent extras,
 * creates the matching static device helper and opens that model's device picker, and
 * onActivityResult starts the helper once a device is chosen. Each helper is given this activity
 * as its PosMainInterface, whose methods requestPosBind, toSignActivity, showPinView and
 * workKeySuccess drive the flow. The NetCotnent task checks the terminal binding, signs in, and
 * hands the returned working keys to getTMK for loading onto the terminal. next applies the user's
 * PIN or no-PIN choice, and toSignActivity validates the card data before opening SignActivity or
 * querying the balance; closeBluetooth and onDestroy release the helper of the active model.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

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
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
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

/**
 * POS支付
 */
public class PosPayActivity extends BaseActivity implements PosMainInterface {

    /**
     * Widget fields are filled by PosPayActivity$$ViewInjector during ButterKnife.inject and
     * nulled by ButterKnife.reset, so they are only usable between onCreate and onDestroy.
     */
    TopBarView mTopBar;
    LinearLayout mLinearMoney;
    TextView mtv_money;
    /**
     * PIN输入框
     */
    EditView pinEdit;
    RadioGroup pinGroup;
    RadioButton pinRadio;
    TextView pinRadioText;
    RadioButton noPinRadio;
    TextView noPinRadioText;
    LinearLayout mPinInputLinear;
    LinearLayout ll_keyboard;
    SKeyboardView keyboardView;
    LinearLayout llGuan;


    /**
     * Extras from the previous screen; the same bundle is passed on to SignActivity or
     * PaySuccessActivity, so values put into it in toSignActivity travel to the next screen.
     */
    private Bundle mBundle;
    //本activity元素
    private Activity mContext = this;
    //pos机序列号
    private String sn = "";
    /**
     * Card data shared with whichever device helper is created, since each helper is constructed
     * with this same object; next reads its card number when building a PIN block.
     */
    private BrushCalorieOfConsumptionRequestDTO brushCalorie = new BrushCalorieOfConsumptionRequestDTO();
    //信用卡，储蓄卡交易分配的等级
    public int dealGrade;
    //键盘弹出时输入框需要滚动的高度
    private int height = 0;
    //网络请求码:1,pos机绑定检测;2,签到;3,密钥状态修改;4,用户查询余额;6,灌密钥
    private int netCode = 0;
    //app单例对象
    InitApplication initApp;

    /**
     * 主密钥和pos相关变量
     */
    //0石峰,1动易,2BBPOS,3银联，4安尼泰讯,5M15新大陆，6XGD新国都
    private int mPosType = 0;
    /**
     * Replaced in onCreate with FormatTools.changeY2F of the paid amount, or of 0.00 when none is
     * given, so this initial value is kept only when the activity starts without extras.
     */
    private String amt = "000000000001";
    //石峰ST300pos单例对象
    public static STPosUtils stPosUtil;
    //动易单例对象
    public static DynamiP27Main dynamiP27Util;
    //BBPOS管理类单例对象
    public static BBPosMainUtil bbPosUtils;
    //连接银联v50pos机工具类单例对象
    public static YingLianUtil yingLianV50Util;
    //连接安尼泰讯pos机工具类单例对象
    public static Ans01Main ans01Util;
    //新大陆ME15
    public static ME15PosMain me15Until;
    //新国都
    public static XGDPosMain xgdUntil;
    /**
     * Request codes for the device pickers; onActivityResult switches on them, so each must stay
     * distinct.
     */
    public static final int REQUEST_DEVICE_LIST = 1002;
    public static final int REQUEST_DEVICE_BBPOS = 1003;
    public static final int REQUEST_DEVICE_YINGLIAN = 1004;
    public static final int REQUEST_DEVICE_DYNAMI = 1007;
    public static final int REQUEST_DEVICE_NEWLAND = 1001;
    public static final int REQUEST_DEVICE_XGD = 1005;
    public static final int REQUEST_DEVICEANF = 1008;
    public static final int REQUEST_ENABLE_BT = 3;
    // 上个界面传入的实付金额
    private String mMoney = "";
    /**
     * Handler given to every NetCotnent task. Messages keyed by resource ids control the progress
     * dialog: ui_show_dialog shows it, ui_show_text shows a long toast from arg1 and then hides
     * the dialog, and ui_dismiss_dialog is ignored here.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_dismiss_dialog:
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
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
    private static final String TAG = "PosPayActivity";

    /**
     * Order matters: the layout must be set before ButterKnife.inject, and inject must run before
     * setSubView and initEvent, which use pinEdit, ll_keyboard, keyboardView and llGuan.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_pay);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.pos_pay_title));
        CloseActivity.add(this);
        setSubView();
        initEvent();
        InitApplication.getInstance().addActivity(this);
        initApp = InitApplication.getInstance();
        // Without extras, mMoney, dealGrade and mPosType keep their defaults, so model 0's device
        // picker is opened below.
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            dealGrade = mBundle.getInt("deal_grade");
            mMoney = mBundle.getString("real_pay");
            // A CARD_BALANCE extra equal to A018 marks a balance inquiry, so the amount row is
            // hidden and the title changed; the same check in toSignActivity routes the card data
            // to toCheckBalance.
            if ("A018".equals(mBundle.getString("CARD_BALANCE"))) {
                mLinearMoney.setVisibility(View.GONE);
                mTopBar.setTitle(getResources().getString(R.string.pos_balance_title));
            } else {
                if (!"".equals(mMoney) && mMoney != null) {
                    mtv_money.setText(mMoney + "元");
                    // Only this formatted text stays on screen, because it replaces the raw value
                    // set on the previous line.
                    mtv_money.setText(FormatTools.getFormatAmt(mMoney) + "元");
                }
            }
            mPosType = mBundle.getInt("pos_type");
            if (!"".equals(mMoney)&&mMoney!=null) {
                // The empty check comes first, so a null mMoney is also caught before changeY2F is
                // called, and a missing amount is treated as 0.00.
                amt = FormatTools.changeY2F(mMoney,true);

            } else {
                amt = FormatTools.changeY2F("0.00",true);

            }
        }
        // Keeps the PIN field in step with the radio group; choosing no-PIN also clears any digits
        // already typed so they cannot be sent later.
        pinGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.pinRadio:
                        pinEdit.setVisibility(View.VISIBLE);
                        break;
                    case R.id.noPinRadio:
                        pinEdit.setText("");
                        pinEdit.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
            }
        });
        AppLog.getLog();
        // Creates the helper for the selected model, handing it this activity as context and as
        // PosMainInterface together with the shared brushCalorie, then opens that model's device
        // picker; the result arrives in onActivityResult. Model 3 gets no helper here, because its
        // helper class depends on the device type the picker returns.
        switch (mPosType) {
            case 0:
                stPosUtil = new STPosUtils(this, this, brushCalorie);
                gotoDeviceList(AtyDeviceList.class, REQUEST_DEVICE_LIST);
                break;
            case 1:
                /* 连接动易 */
                dynamiP27Util = new DynamiP27Main(mContext, this, brushCalorie);
                dynamiP27Util.init();
                DynamiDeviceList();
                break;
            case 2:
                bbPosUtils = new BBPosMainUtil(mContext, this, brushCalorie);
                bbPosDeviceList();
                break;
            case 3:
                yingLianDeviceList();
                break;
            case 4:
                ans01Util = new Ans01Main(mContext, this, brushCalorie);
                ans01Util.init();
                gotoANFDeviceList();
                break;
            case 5:
                me15Until = new ME15PosMain(mContext, this, brushCalorie);
                me15DeviceList();
                break;
            case 6:
                xgdUntil = new XGDPosMain(mContext, this, brushCalorie);
                gotoDeviceList(XGDDeviceList.class, REQUEST_DEVICE_XGD);
                break;
            default:
                AppToast.showShortText(mContext, "没获得pos型号");
                break;

        }
    }

    private void setSubView() {
        // Must run after injection, because ll_keyboard and keyboardView come from the view
        // binding.
        pinEdit.setEditView(ll_keyboard, keyboardView, false);  // 绑定键盘布局
    }

    private void initEvent() {

        pinEdit.setOnKeyboardListener(new EditView.OnKeyboardListener() {
            @Override
            public void onHide(boolean isDone) {
                // Undoes the scroll from onShow with the same stored height and 16dp margin; when
                // height is 0 or negative nothing was scrolled, so nothing is undone.
                if (height > 0) {
                    llGuan.scrollBy(0, -(height + DensityUtil.dp2px(PosPayActivity.this, 16))); //将当前的view返回原处
                }
                if (isDone) {
                    Log.i("", "你点击了完成按钮");
                }
            }

            @Override
            public void onShow() {
                // Deferred with post so that the measurement runs after the current layout pass,
                // when keyboardView reports its height.
                llGuan.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        pinEdit.getLocationOnScreen(location);
                        // 获取输入框当前的location位置
                        height = location[1] + pinEdit.getHeight() - (ScreenUtil.getScreenHeight(PosPayActivity.this) - keyboardView.getHeight());
                        if (height > 0)
                            llGuan.scrollBy(0, height + DensityUtil.dp2px(PosPayActivity.this, 16)); //需要在距离底部padding16dp处滚到指定位置
                    }
                });
            }

            @Override
            public void onPress(int i) {
                Log.d(TAG, "onPress: test");

            }
        });
    }

    /**
     * 新大陆M15选择蓝牙设备
     */
    private void me15DeviceList() {
        Intent serverIntent = new Intent(this, M15DeviceList.class);
        startActivityForResult(serverIntent, REQUEST_DEVICE_NEWLAND);
    }

    /**
     * 动易选择蓝牙设备
     */
    private void DynamiDeviceList() {
        Intent serverIntent = new Intent(this, DynamiP27DeviceList.class);
        startActivityForResult(serverIntent, REQUEST_DEVICE_DYNAMI);
    }

    /**
     * 银联V50选择蓝牙设备
     */
    private void yingLianDeviceList() {
        Intent serverIntent = new Intent(this, YingLianDevce.class);
        startActivityForResult(serverIntent, REQUEST_DEVICE_YINGLIAN);
    }

    /**
     * 选择BBPOS蓝牙设备
     */
    private void bbPosDeviceList() {
        Intent serverIntent = new Intent(this, BBPOSDeviceList.class);
        startActivityForResult(serverIntent, REQUEST_DEVICE_BBPOS);
    }


    /**
     * 跳转到指定的蓝牙设备列表
     */
    private void gotoDeviceList(Class<?> cls, int requstType) {
        // Generic form used for models 0 and 6; the other models have dedicated wrappers that do
        // the same with a fixed picker class and request code.
        Intent serverIntent = new Intent(this, cls);
        startActivityForResult(serverIntent, requstType);
    }

    /**
     * 安尼泰讯
     */
    private void gotoANFDeviceList() {
        Intent serverIntent = new Intent(this, Anf01posDeviceList.class);
        startActivityForResult(serverIntent, REQUEST_DEVICEANF);
    }

    /**
     * 选择蓝牙设备后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every picker follows one rule: RESULT_OK continues with the chosen terminal, and any
        // other result finishes the activity, since nothing can proceed without a device.
        switch (requestCode) {
            // For model 0 only the prompt is shown; the helper already exists from onCreate and
            // this branch makes no further call.
            case REQUEST_DEVICE_LIST:
                if (resultCode == Activity.RESULT_OK) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.i("PosPayActivity", "加载中。。。");
                            HProgress.prompt(mContext, "请在POS上继续操作");
                        }
                    });
                } else {
                    finish();
                }
                break;

            case REQUEST_DEVICE_DYNAMI:
                if (resultCode == Activity.RESULT_OK) {
                    dynamiP27Util.getSn();
                } else {
                    finish();
                }
                break;
            case REQUEST_DEVICE_BBPOS:
                if (resultCode == Activity.RESULT_OK) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.i("PosPayActivity", "加载中。。。");
                            HProgress.prompt(mContext, "请在POS上继续操作");
                        }
                    });
                    bbPosUtils.getDeviceInfo();
                } else {
                    finish();
                }
                break;
            case REQUEST_DEVICE_YINGLIAN:
                if (resultCode == Activity.RESULT_OK) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.i("PosPayActivity", "加载中。。。");
                            HProgress.prompt(mContext, "请在POS上继续操作");
                        }
                    });
                    // data is read only on RESULT_OK. The picker's TYPE extra picks the helper: a
                    // name starting with C70 or c70 gets YingLianV50SeUtil, and anything else gets
                    // YingLianV50Util. The field is static and only filled when null, so a helper
                    // still set from before is reused as it is.
                    String posV50Type = data.getStringExtra("TYPE");
                    AppLog.i("PosPayActivity", "c70 pos机类型" + posV50Type);
                    if (posV50Type.startsWith("C70") || posV50Type.startsWith("c70")) {
                        if (yingLianV50Util==null){
                            yingLianV50Util = new YingLianV50SeUtil(mContext, this, brushCalorie);
                        }
                    } else {
                        if (yingLianV50Util==null){
                            yingLianV50Util = new YingLianV50Util(mContext, this, brushCalorie);
                        }
                    }
                    yingLianV50Util.init();
                } else {
                    finish();
                }
                break;
            case REQUEST_DEVICE_NEWLAND:
                if (resultCode == Activity.RESULT_OK) {
                    mContext.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AppLog.i("PosPayActivity", "加载中。。。");
                            HProgress.prompt(mContext, "请在POS上继续操作");
                        }
                    });
                    me15Until.getSn();
                } else {
                    finish();
                }
                break;
            case REQUEST_DEVICEANF:
                if (resultCode == Activity.RESULT_OK) {
                    ans01Util.getSn();
                } else {
                    finish();
                }
                break;
            default:
                break;
        }

    }

    //点击需要密码提示语
    public void pinClick() {
        if (!pinRadio.isChecked()) {
            pinRadio.setChecked(true);
            pinEdit.setVisibility(View.VISIBLE);
        }
    }

    //点击不需要密码提示语
    public void noPinClick() {
        // Mirrors pinClick for the no-PIN option, clearing typed digits so a hidden PIN cannot be
        // used afterwards.
        if (!noPinRadio.isChecked()) {
            noPinRadio.setChecked(true);
            pinEdit.setText("");
            pinEdit.setVisibility(View.GONE);
        }
    }

    //密码输入完成之后点击执行刷卡
    public void next() {
        //pos机密转换pinblock
        if (pinRadio.isChecked()) {
            String pin = "";
            try {
                pin = pinEdit.getText().toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ("".equals(pin)) {
                pinEdit.setText("");
                AppToast.showLongText(mContext, "请输入密码");
                return;
            }
            // An entry shorter than six characters is rejected but left in the field, so the user
            // can finish typing it.
            if (pin.length() < 6) {
                AppToast.showLongText(mContext, "密码格式错误");
                return;
            }

            // The dialog shown here is dismissed again by the non-digit branches below, or by
            // toSignActivity when the flow reaches it.
            HProgress.show(mContext, null);
            // Models 1 and 4 accept only a PIN that FormatTools.isValidInt allows and pass it to
            // their helper, and any exception there ends the activity. Model 5 passes the PIN on
            // without that check.
            if (mPosType == 1) {
                try {
                    if (FormatTools.isValidInt(pin)) {
                        dynamiP27Util.setPin(pin);//动易走自己的流程
                    } else {
                        AppToast.showLongText(mContext, "密码格式错误，请输入正确的银行卡密码");
                        HProgress.dismiss();
                    }
                } catch (Exception e) {
                    finish();
                }
            } else if (mPosType == 4) {//安尼泰讯
                try {
                    if (FormatTools.isValidInt(pin)) {
                        ans01Util.setPin(pin);
                    } else {
                        AppToast.showLongText(mContext, "密码格式错误，请输入正确的银行卡密码");
                        HProgress.dismiss();
                    }
                } catch (Exception e) {
                    finish();
                }
            }else if (mPosType==5){//新大陆M15
                me15Until.me15doPinInput(pin);
            } else {
                // Other models combine the PIN with the card number already read into
                // brushCalorie; when no card number is available the block stays null.
                byte[] dataPin = null;
                if (brushCalorie.getCardNo() != null) {
                    dataPin = PinBlock.X98GetPinBlock(pin, brushCalorie.getCardNo());
                }
                encryptPinBlock(dataPin);//post POS机密转换
            }
        }
        //免密
        else {
            // No-PIN choice: skip the PIN block and continue with the card data already read.
            encryptPinBlock(null);
        }
    }


    /**
     * 是否需要输入密码
     *
     * @param pinBlock
     */
    private void encryptPinBlock(byte[] pinBlock) {
        // A null block is the no-PIN case and goes straight to toSignActivity with the shared
        // brushCalorie.
        if (pinBlock == null) {//免密
            toSignActivity(brushCalorie);
        }
    }

    //发起网络前检测
    //pos机绑定检测
    @Override
    public void requestPosBind(int netCode, String sn) {//网络请求码
        this.netCode = netCode;
        this.sn = sn;
        SnPmsPosInfoRequestDTO dto = new SnPmsPosInfoRequestDTO();
        dto.setSn(sn);
        String jsonString = MyGson.toJson(dto);
        AppLog.i("检测POS请求：", jsonString);
        Map<String, String> map = new HashMap<String, String>();
        map.put("requestData", jsonString);
        // NetCotnent dispatches the reply in handleResult on the code passed here, so the code
        // must match one of its branches.
        new NetCotnent(mHandler, netCode, map).execute("PmsPosInfoAction/querySnTBusinessPos.action");
    }

    //签到接口
    private void requestSignIn(int netCode) {
        // Sends only the serial stored by requestPosBind, so it must follow that call; the code-2
        // reply carries the working keys that getTMK parses.
        this.netCode = netCode;
        CreditPaymentSignRequestDTO pinBlockRequestDTO = new CreditPaymentSignRequestDTO();
        pinBlockRequestDTO.setSn(sn);
        String jsonString = MyGson.toJson(pinBlockRequestDTO);
        AppLog.i("签到请求：", jsonString);
        Map<String, String> map = new HashMap<String, String>();
        map.put("requestData", jsonString);
        new NetCotnent(mHandler, netCode, map).execute("commonAction/signInAction.action");
    }

    /**
     * Reached only for model 1. A null key or format reports a failed sign-in, and an empty format
     * is dropped silently. Model 1 loads characters 0–40 and 48–72 of the raw format together with
     * the amount, so it needs at least 72 characters.
     */
    private void getTMK(final String theSecretKey, final String workKeyFormat) {
        if (theSecretKey == null || workKeyFormat == null) {
            AppToast.showLongText(mContext, "签到失败");
            return;
        }
        if ("".equals(workKeyFormat)) {
            return;
        }
        String pinKey = "", pinKeyYZ = "", macKey = "", macKeyYZ = "";


        // An 80-character format splits into a 32-character PIN key, a 16-character PIN check, a
        // 16-character MAC key and a 16-character MAC check (0–32, 32–48, 48–64, 64–80). Any other
        // length is read as 16/8/16/8 (0–16, 16–24, 24–40, 40–48) and must be at least 48
        // characters long, or substring throws.
        if (workKeyFormat.length() == 80) {
            pinKey = workKeyFormat.substring(0, 32);// PIN密钥
            pinKeyYZ = workKeyFormat.substring(32, 48);// PIN密钥校验值
            macKey = workKeyFormat.substring(48, 64);
            macKeyYZ = workKeyFormat.substring(64, 80);
        } else {
            pinKey = workKeyFormat.substring(0, 16);// PIN密钥
            pinKeyYZ = workKeyFormat.substring(16, 24);// PIN密钥校验值
            macKey = workKeyFormat.substring(24, 40);
            macKeyYZ = workKeyFormat.substring(40, 48);
        }
        // Only the first 8 characters of each check value are kept; for example, a 16-character
        // PIN check from an 80-character format is cut to 8.
        String pikY = pinKeyYZ.substring(0, 8);
        String macY = macKeyYZ.substring(0, 8);
        switch (mPosType) {
            case 0:
                break;
            case 1:
                dynamiP27Util.importWorkingKey(workKeyFormat.substring(0, 40),// PIN密钥
                        workKeyFormat.substring(48, 72), mMoney);
                break;
        }
    }
    /**
     * Key parts from the most recent sign-in; the five-argument getTMK writes them and they keep
     * their values after it returns.
     */
    String pink = "", pinkChk = "";
    String mack = "", mackChk = "";

    /**
     * Used for every model except 1, with the same null and empty rules as the two-argument form.
     * Model 0 gets the raw string with amt, models 1 and 4 raw slices, models 2 and 3 key and
     * check joined together, and models 5 and 6 the keys with 8-character checks.
     */
    private void getTMK(String theSecretKey, String wKeyFor, String chkVal, String pikChkVal, int mType) {

        if (theSecretKey == null || wKeyFor == null) {
            AppToast.showLongText(mContext, "签到失败");
            return;
        }

        if (wKeyFor == null || "".equals(wKeyFor)) {
            return;
        }
        // Same split as in the two-argument getTMK, but stored in the shared pink, pinkChk, mack
        // and mackChk fields.
        if (wKeyFor.length() == 80) {
            pink = wKeyFor.substring(0, 32);// PIN密钥
            pinkChk = wKeyFor.substring(32, 48);// PIN密钥校验值
            mack = wKeyFor.substring(48, 64);
            mackChk = wKeyFor.substring(64, 80);
        } else {
            pink = wKeyFor.substring(0, 16);// PIN密钥
            pinkChk = wKeyFor.substring(16, 24);// PIN密钥校验值
            mack = wKeyFor.substring(24, 40);
            mackChk = wKeyFor.substring(40, 48);
        }
        String pikY = pinkChk.substring(0, 8);
        String macY = mackChk.substring(0, 8);
        switch (mPosType) {
            case 0:
                HProgress.prompt(mContext, "请在POS上继续操作");
                stPosUtil.disperseTMK(wKeyFor, amt);
                break;
            case 1:
                dynamiP27Util.importWorkingKey(wKeyFor.substring(0, 40),// PIN密钥
                        wKeyFor.substring(48, 72), mMoney);
                break;
            case 2:
                // Sixteen F characters are appended before the check value. With a 48-character
                // format the MAC argument is 16 + 16 + 8 = 40 characters, and with an 80-character
                // one 16 + 16 + 16 = 48. The split above resets mack first, so the padding is not
                // applied twice.
                mack += "FFFFFFFFFFFFFFFF";
                bbPosUtils.confirmAmount(mack + mackChk, pink + pinkChk, mMoney);
                break;
            case 3:
                yingLianV50Util.swipOrInsertCard(mMoney, pink + pinkChk, mack + mackChk);
                break;
            case 4://安尼泰讯
                ans01Util.importWorkingKey(wKeyFor.substring(0, 40),// PIN密钥
                        wKeyFor.substring(48, 72), mMoney);
                break;
            case 5://新大陆
                HProgress.prompt(mContext, "正在装载密钥。。。");
                me15Until.setMainKey(pink, mack, pikY, macY, mMoney);
                break;
            case 6://新国都
                HProgress.prompt(mContext, "正在装载密钥。。。");
                xgdUntil.updateKey(pink, mack, pikY, macY, mMoney);
                break;

        }

    }

    //信用卡，储蓄卡刷卡之前跳转到签到界面
    @Override
    public void toSignActivity(BrushCalorieOfConsumptionRequestDTO objData) {
        HProgress.dismiss();
        // With InitApplication.isNoPasswoed set, a deal grade of 5 is forwarded as 9 in the bundle
        // passed on; the dealGrade field itself keeps its value.
        if (InitApplication.isNoPasswoed && dealGrade == 5) {
            mBundle.putInt("deal_grade", 9);
        }
        if ("".equals(objData.getSn()) || objData.getSn() == null) {
            AppToast.showLongText(mContext, "卡信息读取失败，请重新刷卡");
            finish();
            return;
        }
        if ("".equals(objData.getCardNo()) || objData.getCardNo() == null) {
            AppToast.showLongText(mContext, "卡信息读取失败，请重新刷卡");
            finish();
            return;
        }
        if (!FormatTools.checkBankCard(objData.getCardNo())) {
            AppToast.showLongText(mContext, "卡信息读取失败，请重新刷卡");
            finish();
            return;
        }
        if ("".equals(objData.getCardValid()) || objData.getCardValid() == null) {
            AppToast.showLongText(mContext, "卡信息读取失败，请重新刷卡");
            finish();
            return;
        }

        if ("".equals(objData.getTwoTrack()) || objData.getTwoTrack() == null) {
            AppToast.showLongText(mContext, "卡信息读取失败，请重新刷卡");
            finish();
            return;
        }
        //免密的情况 serviceCode中的1改为2
        if (("".equals(objData.getPassword()) || objData.getPassword() == null) && !TextUtils.isEmpty(objData.getServiceCode())) {
            objData.setServiceCode(objData.getServiceCode().replace("1", "2"));
        }

        // Balance inquiries are sent to the server from here. Payments go to SignActivity with the
        // serial as posSn and the card data as pos_data, and this activity then finishes. Both
        // paths close the device connection.
        if (mBundle.getString("CARD_BALANCE") != null && "A018".equals(mBundle.getString("CARD_BALANCE"))) {
            toCheckBalance(objData);
            closeBluetooth();
        } else {
            // payAmount comes from the money extra, not from the real_pay extra that is shown on
            // screen.
            objData.setPayAmount(mBundle.getString("money"));//实付金额--支付
            Intent intent = new Intent(mContext, SignActivity.class);
            mBundle.putString("posSn", sn);
            mBundle.putSerializable("pos_data", objData);
            intent.putExtras(mBundle);
            startActivity(intent);
            closeBluetooth();
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
            finish();
        }
    }

    /**
     * 用户查询余额
     *
     * @param dto
     */
    private void toCheckBalance(BrushCalorieOfConsumptionRequestDTO dto) {
        // Needs a location: without a latitude from InitApplication the inquiry is not sent and
        // only a toast explains why. Payment-only fields are sent empty, and the reply is handled
        // as code 4 in NetCotnent.
        PersonalPaymentConsumptionRequestDTO requestDTO = new PersonalPaymentConsumptionRequestDTO();
        if (initApp.getLatitude() == null) {
            AppToast.showLongText(mContext, "获取位置失败，获取位置权限被禁止，请在手机设置或应用授权管理中打开");
            return;
        } else {
            requestDTO.setBdCityCode(initApp.getCityCode());
            requestDTO.setBdLat(initApp.getLatitude());
            requestDTO.setBdLng(initApp.getLontitude());
        }
        requestDTO.setAmount("");//付款金额
        requestDTO.setMobilePhone(mBundle.getString("phoneNum"));
        requestDTO.setReason("");
        requestDTO.setPayee("");
        requestDTO.setOrderId("");
        requestDTO.setDealGrade("");
        requestDTO.setDto(dto);
        String jsonString = MyGson.toJson(requestDTO);
        Map<String, String> map = new HashMap<>();
        map.put("requestData", jsonString);
        new NetCotnent(mHandler, 4, map).execute("balanceInquiryAction/searchBalance.action");
    }

    //是否显示输入密码框
    @Override
    public void showPinView(boolean b) {
        // Lets the device helper decide whether the PIN area is offered; passing false hides it.
        if (mPinInputLinear != null && b) {
            mPinInputLinear.setVisibility(View.VISIBLE);
        } else
            mPinInputLinear.setVisibility(View.GONE);
    }

    /**
     * 密钥注入成功通知订单系统
     */
    @Override
    public void workKeySuccess(int netcode, String sn) {
        // The sn argument is sent as the status field to conditionAction.action, and the reply is
        // handled under the caller's code; 6 is the key-load branch in NetCotnent.
        PaymentSignResponseRequestDTO responseRequestDTO = new PaymentSignResponseRequestDTO();
        responseRequestDTO.setStatus(sn);
        String jsonString = MyGson.toJson(responseRequestDTO);
        AppLog.i("pos灌密钥：", jsonString);
        Map<String, String> map = new HashMap<String, String>();
        map.put("requestData", jsonString);
        new NetCotnent(mHandler, netcode, map).execute("commonAction/conditionAction.action");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Model 3 has no branch in closeBluetooth, so its helper is shut down here with exitV50
        // and cleared. For models 1, 4, 5 and 6, closeBluetooth nulls the static helper, so this
        // second call after toSignActivity does nothing.
        ButterKnife.reset(this);
        switch (mPosType) {
            case 0:
                closeBluetooth();
                break;
            case 1:
                closeBluetooth();
                break;
            case 2:
                closeBluetooth();
                break;
            case 3:
                if (yingLianV50Util != null) {
                    yingLianV50Util.exitV50();
                    yingLianV50Util = null;
                }

                break;
            case 4:
                closeBluetooth();
                break;
            case 5:
                closeBluetooth();
                break;
            case 6:
                closeBluetooth();
                break;
        }
        HProgress.dismiss();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Releases the connection of the active model. Models 1, 4, 5 and 6 check for null and clear
     * their static field, so repeated calls do nothing; models 0 and 2 call stopConnection on
     * every call.
     */
    public void closeBluetooth() {
        AppLog.getLog();
        switch (mPosType) {

            case 0:
                stPosUtil.stopConnection();
                break;
            case 1:
                if (dynamiP27Util != null) {
                    dynamiP27Util.disconnectDevice();
                    dynamiP27Util = null;
                }
                break;
            case 2:
                bbPosUtils.stopConnection();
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

    /**
     * 处理交易返回的结果，可通过结果码判断
     */
    public class NetCotnent extends NetAsyncTask {
        /**
         * result holds the raw reply between the background step and handleResult, and mType is
         * the code from the constructor that picks the reply branch.
         */
        private Map<String, String> mParams;
        private String result;
        private int mType = 1;


        public NetCotnent(Handler handler, int netCode, Map<String, String> params) {
            super(handler);
            this.mParams = params;
            this.mType = netCode;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected String handleNetworkProcess(String... args) throws Exception {
            // Posts to the fixed JSON endpoint with args[0] as the action path and the requestData
            // map; the returned 0 or 1 only records whether any reply arrived.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, args[0],
                    mParams);
            if (result != null)
                return "0";
            else
                return "1";
        }

        @Override
        protected void handleResult() {

            // An empty or missing reply returns before the progress dialog is dismissed and before
            // any branch runs.
            if (result == null || "".equals(result))
                return;
            HProgress.dismiss();
            switch (mType) {
                case 1://pos机绑定检测
                    AppLog.i("PosPayActivity", "pos绑定检测返回：" + result);
                    SnPmsPosInfoResponseDTO posInfoDto =
                            MyGson.fromJson(mContext, result, SnPmsPosInfoResponseDTO.class);
                    if (posInfoDto != null) {
                        if (posInfoDto.getRetCode() == 0) {// 标识成功
                            // A bound terminal (usestatus 1) signs in at once. Otherwise model 0
                            // starts the swipe directly with amt, and every other model signs in
                            // as well.
                            if (posInfoDto.getUsestatus() == 1) {
                                //标识已经绑定 申请密钥
                                requestSignIn(2);
                            } else {// 标识没有绑定 执行刷卡操作
                                switch (mPosType) {
                                    case 0:
                                        stPosUtil.startSwipe(amt);
                                        break;
                                    case 1:
                                        requestSignIn(2);
                                        break;
                                    case 2:
                                        requestSignIn(2);
                                        break;
                                    case 3:
                                        requestSignIn(2);
                                        break;
                                    case 4:
                                        requestSignIn(2);
                                        break;
                                    case 5:
                                        requestSignIn(2);
                                        break;
                                    case 6:
                                        requestSignIn(2);
                                        break;
                                }
                            }
                        } else {
                            AppToast.showLongText(mContext,
                                    posInfoDto.getRetMessage());
                        }
                    }
                    break;
                case 2://向服务器获取key
                    AppLog.i("PosPayActivity", "签到返回");
                    CreditPaymentSignResponseDTO signResponseDTO =
                            MyGson.fromJson(mContext, result, CreditPaymentSignResponseDTO.class);
                    if (signResponseDTO != null) {
                        if (signResponseDTO.getRetCode() == 0) {
                            String chkVal = signResponseDTO.getChkVal();
                            String pikChkVal = signResponseDTO.getPikChkVal();
                            String macChkVal = signResponseDTO.getMacChkVal();
                            String theSecretKey = signResponseDTO.getTheSecretKey();
                            String reservedPrivate = signResponseDTO.getReservedPrivate();
                            String workKeyFormat = signResponseDTO.getWorkKeyFormat();
                            int typeTwo = signResponseDTO.getType();
                            // Model 1 uses the two-argument getTMK; every other model also passes
                            // the check values and the reply's type.
                            switch (mPosType) {
                                case 0:
                                    getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, typeTwo);
                                    break;
                                case 1:
                                    getTMK(theSecretKey, workKeyFormat);
                                    break;
                                case 2:
                                    getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, typeTwo);
                                    break;
                                case 3:
                                    getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, typeTwo);
                                    break;
                                case 4:
                                    getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, typeTwo);
                                    break;
                                case 5:
                                    getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, typeTwo);
                                    break;
                                case 6:
                                    //新国都
                                    getTMK(theSecretKey, workKeyFormat, chkVal, pikChkVal, typeTwo);
                                    break;
                            }

                        } else {
                            AppToast.showLongText(mContext,
                                    signResponseDTO.getRetMessage());
                        }
                    }
                    break;
                // Replies to a key-status change are only logged.
                case 3://密钥状态修改
                    AppLog.i("PosPayActivity", "密钥状态修改成功：" + result);
                    break;
                //用户查询余额返回
                case 4:
                    PersonalPaymentConsumptionResponseDTO pResponseDTO =
                            MyGson.fromJson(mContext, result, PersonalPaymentConsumptionResponseDTO.class);
                    // On success, PaySuccessActivity opens with the balance details plus all the
                    // original extras, and this activity stays open; it finishes only on failure.
                    if (pResponseDTO != null) {
                        if (pResponseDTO.getRetCode() == 0) {
                            Intent intent = new Intent(mContext, PaySuccessActivity.class);
                            intent.putExtra("CARD_BALANCE", "A018");
                            intent.putExtra("orderNumber", pResponseDTO.getOrderNumber());
                            intent.putExtra("tradingHours", pResponseDTO.getTradingHours());//交易时间
                            intent.putExtra("merchatName", pResponseDTO.getMerchatName());//商家名称
                            intent.putExtra("balanceAmount", pResponseDTO.getBalanceAmount()); //交易后余额
                            if (pResponseDTO.getCardNo() != null)
                                intent.putExtra("cardNO", pResponseDTO.getCardNo());
                            intent.putExtras(mBundle);
                            startActivity(intent);

                        } else {
                            AppToast.showLongText(mContext, pResponseDTO.getRetMessage());
                            finish();
                        }
                    }
                    break;
                case 6://灌密钥返回
                    BaseResponseDTO responseDTO = MyGson.fromJson(mContext,
                            result, BaseResponseDTO.class);
                    // A failed key-load report shows a short toast, and success is silent.
                    if (responseDTO != null) {
                        if (responseDTO.getRetCode() != 0)
                            AppToast.showShortText(mContext, responseDTO.getRetMessage());
                    }
                    break;

            }

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
