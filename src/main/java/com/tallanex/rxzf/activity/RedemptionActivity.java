/*
 * Redemption screen: the user types an amount and picks fast or normal payout with two checkboxes,
 * then taps the success image to check the input and open RedemptionSuccessActivity. fast_turn and
 * normal_turn keep the two boxes mutually exclusive. onCreate must call setContentView before
 * ButterKnife.inject, or the field lookups fail. A Handler turns message ids into toasts and
 * progress-dialog calls.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

/*
* 赎回
* */
public class RedemptionActivity extends BaseActivity {

    private static final String TAG = RedemptionActivity.class.getSimpleName();
    TopBarView mTopBar;
    ImageView ivSuccess;
    CheckBox ck_normol;
    CheckBox ck_fast;
    EditText etTurnOut;
    private Context mContext = this;
    private boolean isFrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption);
        ButterKnife.inject(this);

        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle("赎回");
        etTurnOut.setHintTextColor(getResources().getColor(R.color.line));
        // A numeric keypad with a decimal point limits typing, but text such as "." can still
        // reach the parse below.
        etTurnOut.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    public void turn_out_success() {

        String turn_out = etTurnOut.getText().toString().trim();
        // Trimming first means an input of only spaces counts as empty.
        if (turn_out.equals("")) {
            AppToast.makeToast(mContext, "转出金额不能为空");
            return;
        }
        // The payout method is checked before the amount is parsed, so a bad amount with no method
        // selected reports the missing method.
        if (!ck_fast.isChecked() && !ck_normol.isChecked()) {
            AppToast.makeToast(mContext, "请选择转出方式");
            return;
        }
        Double d;
        try {
            d = Double.valueOf(turn_out);
        } catch (NumberFormatException e) {
            AppToast.makeToast(mContext, "转出金额不能为空");
            return;
        }
        // The limit is inclusive: 101.5 passes and 101.51 is rejected. No lower bound is checked
        // here.
        if (d > 101.50) {
            AppToast.makeToast(mContext, "最多转出101.50元");
            return;
        }
        startActivity(new Intent(RedemptionActivity.this, RedemptionSuccessActivity.class));

    }

    public void fast_turn() {

        // Setting both boxes leaves exactly one checked after either tap, so the check above only
        // fails before the first choice.
        ck_fast.setChecked(true);
        ck_normol.setChecked(false);
    }

    public void normal_turn() {
        ck_fast.setChecked(false);
        ck_normol.setChecked(true);
    }

    /**
     * Dispatches on msg.what: ui_show_text passes msg.arg1 to AppToast.showLongText, and
     * ui_show_dialog opens HProgress. Both skip when mContext is null. ui_dismiss_dialog needs no
     * context.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (mContext != null)
                        AppToast.showLongText(mContext, msg.arg1);
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null)
                        HProgress.show(mContext, null);
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
            }
        }

        ;
    };
}
