/*
 * Shows the purchase-success screen. onCreate sets the layout, binds the top bar through
 * ButterKnife, hands the activity to the top bar and registers it with the InitApplication
 * instance. A handler shows or dismisses the progress dialog, or shows a toast from arg1, for the
 * matching message id.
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

/**
 * 购买理财成功界面
 */
public class LazyCatPaySuccessActivity extends BaseActivity {

    private static final String TAG = "LazyCatPaySuccessActivity";
    TopBarView mTopBar;

    private Context mContext = this;
    private boolean isFrist = true;

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case R.id.ui_show_dialog:
                    if(mContext != null){
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if(mContext != null){
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cat_pay);
        ButterKnife.inject(this);
        // mTopBar is filled only by the inject call above, so the top bar can take the activity
        // only after injection.
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);

    }
}
