/*
 * Shows the financial-details screen with a titled top bar, registers itself with the
 * application's activity list, and opens RedemptionActivity when the redemption image is tapped.
 * The view fields are filled by ButterKnife.inject right after the layout is set.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.widget.TopBarView;

public class FinanicalDetailActivity extends BaseActivity {

	TopBarView mTopBar;
	private static final String TAG = "FinanicalDetailActivity";
	private Context mContext = this;
    ImageView iv_redemption;
	private boolean isFrist = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finanical_detail);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle("理财详情");

	}


    /**
     * Runs from the listener set on iv_redemption and starts RedemptionActivity with no extras.
     */
    public void financial_redemption() {
        startActivity(new Intent(mContext,RedemptionActivity.class));
    }
}
