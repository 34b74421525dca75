/*
 * Registration screen: onCreate inflates its layout, lets ButterKnife fill the top bar and button
 * fields, attaches the top bar to this activity, registers the activity with the application and
 * sets the title. Pressing the button calls registerBtn, which opens LazyCatPaySuccessActivity. A
 * Handler maps message ids to showing or hiding a progress dialog or showing a long toast.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

/**
 * 注册
 *
 */
public class LazyCatRegister extends BaseActivity {
    private static final String TAG = "LazyCatRegister";
    private Context mContext = this;

    TopBarView mTopBar;
    Button registerBtn;
    private boolean isFrist = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lazy_cat_register);
        // Must come after setContentView so the ids resolve in the inflated layout, and before
        // mTopBar is used, since that field is null until injection.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle("懒猫金服注册");
    }

    /**
     * For ui_show_text, msg.arg1 is handed to AppToast.showLongText, so a sender must put the
     * toast content there as an int.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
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

    public void registerBtn() {
        Intent intent = new Intent(this, LazyCatPaySuccessActivity.class);
        startActivity(intent);

    }

}
