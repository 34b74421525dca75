/*
 * Confirmation screen opened by RedemptionActivity after an amount passes its checks. It shows a
 * title bar titled "赎回" and registers itself with InitApplication. It has a Handler with the same
 * message ids as the input screen, which shows toasts and the HProgress dialog. onCreate sets the
 * layout before ButterKnife.inject, so mTopBar is set before it is used.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

/*
* 赎回
* */
public class RedemptionSuccessActivity extends BaseActivity {

    private static final String TAG = RedemptionSuccessActivity.class.getSimpleName();
    TopBarView mTopBar;
    private Context mContext = this;
    private boolean isFrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_redemption_success);
        // mTopBar is null until this call, so the title-bar setup below must follow it.
        ButterKnife.inject(this);

        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle("赎回");

    }

    /**
     * Same dispatch as on the input screen: text and show-dialog messages need mContext, and
     * dismiss does not.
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
