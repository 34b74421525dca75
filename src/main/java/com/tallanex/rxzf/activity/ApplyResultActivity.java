/*
 * Shows the outcome of an application: the user name from BuildConfig.USER_NAME and two card
 * numbers passed as the extras open_card_num and debit_card_num. The activity registers itself
 * with CloseActivity. Both the top bar, set to finish-all mode, and the back key go through that
 * shared closing path instead of a plain finish.
 */
package com.tallanex.rxzf.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.widget.TopBarView;

/**
 * 申办结果
 */
public class ApplyResultActivity extends BaseActivity {

	TopBarView mTopBar;

	TextView tv_name;

	TextView mcardNum;

	TextView mdebitNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_result);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);

		mTopBar.setFinishAll(true);
		mTopBar.setTitle(getResources().getString(R.string.apply_result));

		// The extras bundle is used without a null check, so the launching intent must carry
		// extras.
		Bundle bundle = getIntent().getExtras();

		tv_name.setText(BuildConfig.USER_NAME);

		mcardNum.setText(bundle.getString("open_card_num"));

		mdebitNum.setText(bundle.getString("debit_card_num"));

	}

	

	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// 按下的如果是BACK
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back never reaches super.onKeyDown; CloseActivity.close handles it, and the method
			// returns false.
			CloseActivity.close(this);
			return false;
		default:
			return super.onKeyDown(keyCode, event);
		}

	}
}
