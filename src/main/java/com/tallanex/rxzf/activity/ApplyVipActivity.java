/*
 * Shows how many people applied for VIP, taken from the "vipNumber" extra and formatted with
 * FormatTools.addComma, or "0" when the extra is missing or empty. The apply button opens
 * AuthenticationVerificationActivity when BuildConfig.AUTHENTICATION_STATE is "10", and
 * VipPayDetailsActivity otherwise. The activity adds itself to both CloseActivity and
 * InitApplication's activity list.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

/**
 * 申请VIP
 */
public class ApplyVipActivity extends BaseActivity {

	TopBarView mTopBar;
	TextView ApplyNum;

	/**
	 * Holds the activity itself, typed as Activity, and is used both for intents and for the
	 * toasts and dialogs in mHandler.
	 */
	private Activity mContext = ApplyVipActivity.this;
	private boolean isFirstInto = true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_vip);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle("申请VIP");

		CloseActivity.add(this);
		
		// TextUtils.isEmpty covers both a missing extra, which is null, and an empty string.
		if(!TextUtils.isEmpty(getIntent().getStringExtra("vipNumber"))){
			String number = getIntent().getStringExtra("vipNumber");
			ApplyNum.setText(FormatTools.addComma(number));
		}else{
			ApplyNum.setText("0");
		}

	}

	public void apply_immedit() {
		// Only the exact string "10" selects the verification screen; any other state, including
		// an empty one, opens the payment details.
		if(BuildConfig.AUTHENTICATION_STATE.equals("10")){
			final Intent intent = new Intent(this, AuthenticationVerificationActivity.class);
			startActivity(intent);
		}else{
			// 显示订单页
			final Intent intent1 = new Intent(mContext,VipPayDetailsActivity.class);
			startActivity(intent1);
		}

	}

	/**
	 * 接收handler消息
	 */
	private Handler mHandler = new Handler() {
		// Shows a toast using arg1 for ui_show_text, shows or hides the HProgress dialog for the
		// two dialog ids, and ignores any other message.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_show_text:
				if (mContext != null) {
					AppToast.showLongText(mContext, msg.arg1);
				}
				break;

			case R.id.ui_show_dialog:
				if (mContext != null) {
					HProgress.show(mContext, null);
				}
				break;
			case R.id.ui_dismiss_dialog:
				HProgress.dismiss();
				break;

			default:
				break;
			}

		}
	};

}
