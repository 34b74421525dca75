/*
 * Amount-entry screen for a payment. The user types an amount on an in-page number grid. pay
 * checks it against a minimum and a server-fetched maximum, and if it passes, opens a popup of
 * payment ways whose scan button starts ScanPayActivity with the amount. onCreate reads
 * business_name and type from the launching intent, then wires up the grid and a top-bar button
 * that opens a scanner. onResume fetches the maximum through request and the inner NetCotnent
 * task; its handleResult writes limitMaxMoney and clears isFirstInto so later resumes skip the
 * fetch.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.KeyboardAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.CardLimitAmountResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.PayWayPopWindow;
import com.tallanex.rxzf.widget.TopBarView;
import com.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 微信支付主界面
 */
public class WeChatPayActivity extends BaseActivity {
    private Context mContext = this;
    private static final String TAG = "WeChatPay";
    TopBarView mTopBar;
    private Bundle bundle;
    Button mquickPayBtn;
    EditText mPayMoney; // 输入框
    GridView mGridView;
    LinearLayout mKeyboard; // 键盘布局
    LinearLayout mLlPayKeyBoard; // 输入框和键盘布局

    /**
     * limitMaxMoney holds -11 until a response has been parsed, and -1 after the server returns an
     * error code. pay treats both values as a failed fetch and refuses to continue.
     */
    private int limitMoney = 0; // 最小消费限额
    private int limitMaxMoney = -11; // 最大消费限额

    /**
     * Created in a field initializer, so it binds to the looper of the thread building the
     * activity, the main thread. It is handed to each NetCotnent, and on the message ids it
     * receives it shows or hides the progress dialog or shows a toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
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
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns early when the activity is finishing, so no task starts during teardown. Only
     * MAX_QUOTA_CODE maps to an action path; any other type leaves netUrl empty. The path reaches
     * handleNetworkProcess as params[0], and the map supplies the POST fields.
     */
    private void request(int requestType, String requestString) {
        this.requestType = requestType;
        if (mContext == null) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        payAmount = mPayMoney.getText().toString();
        bundle.getString("CARD_BALANCE");
        String netUrl ="";
        switch (requestType) {
            case MAX_QUOTA_CODE:
                netUrl = "commonAction/singleMaxAmtAction.action";
                break;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("requestData", "");
        // requestType goes to the task so that handleResult knows which response to parse.
        new NetCotnent(mHandler, requestType, map).execute(netUrl);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_pay);
        // Keeps the system keyboard hidden on entry, because amounts are typed on the grid
        // instead.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        // 添加到全局
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);

        // The launching intent must carry business_name, which becomes the title, and type, which
        // is kept in payType and forwarded to ScanPayActivity.
        bundle = getIntent().getExtras();
        mTopBar.setTitle(bundle.getString("business_name"));
        payType = bundle.getInt("type");
        // 隐藏软键盘
        final InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Returning true consumes every touch. This hides the system keyboard and also stops the
        // EditText from handling taps, so input comes only from the grid.
        mPayMoney.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm.hideSoftInputFromWindow(mPayMoney.getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        });
        mPayMoney.setSelection(mPayMoney.getText().toString().length());
        mAdapter = new KeyboardAdapter(mContext);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String number = (String) mAdapter.getItem(position);
                String oldContent = mPayMoney.getText().toString();
                // An empty key string acts as backspace: drop the last character, then append
                // nothing. For example, "12" becomes "1" on backspace and "125" after the 5 key,
                // and an empty field stays empty on backspace.
                if ("".equals(number) && oldContent.length() != 0) {
                    oldContent = oldContent.substring(0,
                            oldContent.length() - 1);
                }
                mPayMoney.setText(oldContent + number);
                // Moves the cursor to the end after each setText, so the next key appends.
                mPayMoney.setSelection(mPayMoney.getText().toString()
                        .length());
            }
        });

        // The right top-bar icon opens the scanner and expects a result under request code
        // SWIP_CARD.
        mTopBar.getmIvRight().setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(WeChatPayActivity.this, CaptureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, SWIP_CARD);
            }
        });
    }

    private ListAdapter mAdapter;
    private String payAmount; // 用户端输入的交易金额
    private boolean isFirstInto = true; // 是否第一次进入该页面
    private WindowManager.LayoutParams params;
    private int requestType; // 请求类型
    private PayWayPopWindow payWayPopWindow; // 支付方式窗口
    private String clearType; // 清算通道码
    private int payType;
    private static final int SWIP_CARD = 1;
    /** 二维码支付 */
    private static final int QRCODE_CODE = 2;
    private Bitmap bitmap; // 二维码中的图片

    /** 支付成功 */
    private static final int SUCESS_CODE = 3;
    /** 解约 */
    private static final int CANCEL_CODE = 4;

    /** 最大消费限额 */
    private static final int MAX_QUOTA_CODE = 5;

    private String mOrderNum; // 订单号

    /**
     * The checks run in order: format, minimum, limit fetched, maximum, then zero. With a minimum
     * of 0 and a maximum of 5000, "6000" gets the maximum message. "0" passes the minimum check
     * and is stopped by the zero check.
     */
    public void pay(View v) {
        if (!FormatTools.isDouble(mPayMoney.getText().toString())) {
            AppToast.showLongText(mContext, "输入金额格式不对");
        } else if (Double.parseDouble(mPayMoney.getText().toString()) < limitMoney) {
            AppToast.showLongText(mContext, "最低消费金额为" + limitMoney + "元");
        } else if (limitMaxMoney == -1 || limitMaxMoney == -11) {
            AppToast.showLongText(mContext, "最大金额请求失败，请返回重试");
        } else if (Double.parseDouble(mPayMoney.getText().toString()) > limitMaxMoney) {

            AppToast.showLongText(mContext, "最大消费金额为" + limitMaxMoney + "元");
        } else if (Double.parseDouble(mPayMoney.getText().toString()) <= 0) {
            AppToast.showLongText(mContext, "交易金额必须大于0");
        } else {
            // The popup's buttons are routed to itemsOnClick. The payment way picked inside it
            // arrives through selectItem and is kept in clearType for the scan button.
            payWayPopWindow = new PayWayPopWindow(mContext, itemsOnClick);
            payWayPopWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // The same window attributes are dimmed here and restored in onDismiss, so the screen
            // stays dimmed until the popup closes.
            params = getWindow().getAttributes();
            // 当弹出Popupwindow时，背景变半透明
            params.alpha = 0.7f;
            getWindow().setAttributes(params);
            // 设置选择框的监听结果
            payWayPopWindow.setOnSelectItemListener(new PayWayPopWindow.OnSelectItemListener() {

                @Override
                public void selectItem(String selectType) {

                    clearType = selectType;
                }
            });

            payWayPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // 弹出Popwindow时，背景是半透明，当Popwindow消失时，恢复亮度
                    params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);

                }
            });

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirstInto is cleared only when a response parses into a non-null DTO. An empty or
        // unparsable response leaves it true, and the fetch is retried on the next resume.
        if (isFirstInto) {
            this.request(MAX_QUOTA_CODE, null);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 视图销毁
        ButterKnife.reset(this);
    }


    /**
     * An inner, non-static class, so handleResult can write the activity's limit fields and
     * isFirstInto directly.
     */
    public class NetCotnent extends NetAsyncTask {
        private Map<String, String> mParams;
        private String result;
        private int mType = 1;

        public NetCotnent(Handler mHandler, int type, Map<String, String> params) {
            super(mHandler);
            this.mParams = params;
            this.mType = type;
            setDialogId(1);
        }

        @Override
        protected void onPreExecute() {
            // For type 3 (SUCESS_CODE) the base class's pre-execute step is skipped.
            if (mType != 3) {
                super.onPreExecute();
            }
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected String handleNetworkProcess(String... params)
                throws Exception {
            // 获取HttpTask单例对象
            result = httptask
                    .getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL,
                            params[0], mParams);
            // The raw body is kept in result for handleResult. The returned "0" or "1" only tells
            // whether any body came back.
            if (result != null) {
                return "0"; // 网络请求成功
            } else {
                return "1"; // 网络请求失败
            }
        }

        @Override
        protected void handleResult() {
            // Only MAX_QUOTA_CODE responses are parsed. retCode 0 takes the server's money as the
            // maximum, so "3000" becomes 3000. Code 6 falls back to 5000. Any other code sets -1
            // and shows the server message, after which pay reports the fetch as failed.
            if (result != null && !"".equals(result)) {
                if (mType == MAX_QUOTA_CODE) {
                    CardLimitAmountResponseDTO limitAmountDTO = MyGson.fromJson(mContext, result,
                            CardLimitAmountResponseDTO.class);
                    if (limitAmountDTO != null) {
                        int status = limitAmountDTO.getRetCode();
                        if (status == 0) {
                            isFirstInto = false;
                            limitMaxMoney = Integer.valueOf(limitAmountDTO
                                    .getMoney());
                        } else if (status == 6) {
                            isFirstInto = false;
                            limitMaxMoney = 5000;
                        } else {
                            isFirstInto = false;
                            limitMaxMoney = -1;
                            AppToast.showLongText(mContext,
                                    limitAmountDTO.getRetMessage());
                        }
                    }
                }
            }
        }

    }

    /**
     * 为弹出窗口实现监听类
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        // Only payBtn1 is handled. It sends the trimmed amount, payType and clearType to
        // ScanPayActivity. clearType is still null if no way was selected in the popup. The local
        // bundle shadows the activity's bundle field.
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.payBtn1:
                    // 在这个地方调用扫码支付
                    Intent intent=new Intent(WeChatPayActivity.this,ScanPayActivity.class);
                    Bundle bundle=new Bundle();
                    bundle.putString("mPayMoney", mPayMoney.getText().toString().trim());
                    bundle.putString("CARD_BALANCE", "A022");
                    bundle.putInt("type", payType);
                    bundle.putString("clear_type", clearType);
                    bundle.putString("rate", "A011");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
            }
        }
    };

}
