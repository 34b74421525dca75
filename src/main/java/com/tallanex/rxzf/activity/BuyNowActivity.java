/*
 * Purchase screen that fills one of two product layouts from Intent extras, then checks a typed
 * amount against a balance shown on screen before opening LazyCatRegister. onCreate sets the
 * layout, injects the views, registers the activity with the application and calls setUpView, in
 * that order, because every view field is null until injection. The round check box switches the
 * buy button between enabled and disabled styles. mHandler turns messages keyed by resource ids
 * into a progress dialog or a toast, though nothing in this file sends it one.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

public class BuyNowActivity extends BaseActivity {

    /**
     * Values expected in the "display" extra; any other value, including the default 0, skips both
     * label branches and leaves the layout's own text.
     */
    private final static int FORTUNE_VIEW = 1;
    private final static int GREEN_HAND_VIEW = 2;
    /**
     * Set to the activity itself at construction and not reassigned in this class, so the
     * handler's null checks pass.
     */
    private Context mContext = BuyNowActivity.this;
    TopBarView mTopBar;
    TextView tv_agreement;
    TextView tvBuyTitle;
    TextView tvSubLeftTitle;
    TextView tvSubRightTitle;
    TextView tvSubLeftTitleValue;
    TextView tvSubRightTitleValue;
    CheckBox ck_round;
    Button btn_buy;
    EditText et_buy;
    ImageView iv_btn_clear;
    TextView tv_difference_value;
    TextView tv_warning;
    private boolean isFrist = true;

    /**
     * msg.what is matched against view-id constants used as message codes; an unmatched code falls
     * out of the switch and does nothing. For ui_show_text, arg1 is handed straight to
     * AppToast.showLongText.
     */
    private android.os.Handler mHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog: {
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    return;
                }
                case R.id.ui_dismiss_dialog: {
                    HProgress.dismiss();
                    return;
                }
                case R.id.ui_show_text: {
                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    return;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buynow);
        // Must follow setContentView, since the injector looks the views up in the content just
        // set.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        setUpView();
    }

    private static final String TAG = "BuyNowActivity";

    private void setUpView() {
        mTopBar.setTitle("立即购买");
        Intent intent = getIntent();
        // Falls back to 0 when the extra is missing, which selects neither product branch below.
        int displayView = intent.getIntExtra("display",0);
        et_buy.setHintTextColor(getResources().getColor(R.color.line));
        // Number class with the decimal flag lets the keyboard enter digits and a decimal point,
        // so amounts like "12.5" reach isNumber.
        et_buy.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        iv_btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_buy.setText("");
            }
        });

        switch (displayView){
            case FORTUNE_VIEW:

                tvBuyTitle.setText(R.string.huaxia);
                tvSubLeftTitle.setText("近七日年化");
                tvSubLeftTitleValue.setText(intent.getStringExtra("year_rate"));
                tvSubRightTitle.setText("万份收益");
                // getStringExtra returns null for a missing key, and string concatenation then
                // shows "null元".
                tvSubRightTitleValue.setText(intent.getStringExtra("earings")+"元");
                tv_agreement.setText(Html.fromHtml("我已阅读并同意<font color='red'>《生财宝协议》</font>和<font color='red'>《华夏基金管理有限公司电子交易直销前置式服务协议》</font>"));
                btn_buy.setText("确认转入");
                break;
            case GREEN_HAND_VIEW:
                tvBuyTitle.setText(R.string.green_hand);
                tvSubLeftTitle.setText("年化收益");
                tvSubLeftTitleValue.setText(intent.getStringExtra("year_rate"));
                tvSubRightTitle.setText("持有期限");
                tvSubRightTitleValue.setText(intent.getStringExtra("hold_days")+"天");
                tv_agreement.setText(Html.fromHtml("同意<font color='red'>《资产收益权转让协议》</font>"));
                btn_buy.setText("立即购买");
                break;
        }

        // Button style and enabled state change only when the box is clicked; before the first
        // click they come from the layout.
        ck_round.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ck_round.isChecked()) {
                    btn_buy.setBackground(getResources().getDrawable(R.drawable.buy_btn_press));
                    btn_buy.setTextColor(Color.WHITE);
                    btn_buy.setEnabled(true);
                } else {
                    btn_buy.setBackground(getResources().getDrawable(R.drawable.buy_btn_unpress));
                    btn_buy.setTextColor(Color.GRAY);
                    btn_buy.setEnabled(false);
                }
            }
        });
    }

    /**
     * Any string Double.valueOf parses counts as a number, including forms like ".5" or "3."; only
     * NumberFormatException is caught.
     */
    private static boolean isNumber(String s) {
        try {
            Double.valueOf(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Checks run in order: empty or non-numeric amount, then balance, then the 10 yuan minimum. LazyCatRegister
     * opens only when all three pass.
     */
    public void btn_buy_now() {
        String amount =  et_buy.getText().toString().trim();
        String difference = tv_difference_value.getText().toString().trim();
        if (amount.equals("") || !isNumber(amount)) {
            AppToast.makeToast(mContext, "请输入购买金额");
        } else {
            // The balance is the text before the first '元' in tv_difference_value, e.g. "1500.00元"
            // gives "1500.00"; the text must contain '元' and a parseable number in front of it, or
            // substring or valueOf throws.
            String s = difference.substring(0, difference.indexOf('元'));
            // Traces: balance 1500 and amount 2000 shows the over-balance warning; amount 8 passes
            // this check but fails the minimum below; amount 50 opens LazyCatRegister.
            if (Double.valueOf(s) >= Double.valueOf(amount)) {
                // The warning is hidden as soon as the balance check passes, so only a failed
                // minimum check shows it again.
                tv_warning.setVisibility(View.GONE);
                if (Double.valueOf(amount) >= 10) {
                    Intent intent = new Intent(this, LazyCatRegister.class);
                    startActivity(intent);
                } else {
                    tv_warning.setVisibility(View.VISIBLE);
                    tv_warning.setText("本产品10元起购");
                }
            } else {
                tv_warning.setVisibility(View.VISIBLE);
                tv_warning.setText("购买金额超过账户金额");
            }
        }
    }
}
