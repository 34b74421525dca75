/*
 * Shows a financial-details screen with a titled top bar and registers itself with the
 * application's activity list. Its handler turns the show-text, show-dialog and dismiss-dialog
 * message codes into a toast or the shared loading dialog.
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

public class FinanicalActivity extends BaseActivity {

	TopBarView mTopBar;
	private static final String TAG = "FinanicalActivity";
	private Context mContext = this;

	private boolean isFrist = true;
	// 给页面处理消息的hand
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Codes other than the three resource ids are ignored; for ui_show_text, arg1 is the
			// text handed to the toast.
			switch (msg.what) {
			case R.id.ui_show_text:// 显示提示信息
				if (mContext != null) {
					AppToast.showLongText(mContext, msg.arg1);
				}
				break;
			case R.id.ui_show_dialog:// 显示　加载提示
				if (mContext != null) {
					HProgress.show(mContext, null);
				}
				break;
			case R.id.ui_dismiss_dialog:// 关闭　加载提示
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
		setContentView(R.layout.activity_finanical);
		// inject must come after setContentView, since mTopBar is read from the layout just set
		// and is used on the next line.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle("理财详情");

	}


}
