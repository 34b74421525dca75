/*
 * Fills a result screen from string extras of the launching intent and hides each row whose extra
 * is missing. onCreate sets the layout and injects the views, then fills rows in an order where
 * later steps overwrite earlier ones. The balance block replaces the amount and header text, and
 * the CARD_BALANCE "A006" check relabels the amount row last. The sales-slip button opens
 * SalesSlipActivity with the same "salesslip" extra, and the back key goes to CloseActivity.close.
 */
package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.widget.TopBarView;

public class PaySuccessActivity extends BaseActivity {
	
	@InjectView(R.id.fl_sales_slip)
	FrameLayout mSalesSlip;
	@InjectView(R.id.topbar)
	TopBarView mTopBar;

	@InjectView(R.id.tv_success)
	TextView mTvSusess;
	@InjectView(R.id.ll_business_name)
	LinearLayout mLlBusiness_name;
	@InjectView(R.id.business_name)
	TextView mbusiness_name;
	@InjectView(R.id.pay_money)
	TextView mpay_money;
	@InjectView(R.id.tv_money)
	TextView mtv_money;
	@InjectView(R.id.order_num)
	TextView morder_num;
	@InjectView(R.id.deal_time)
	TextView mdeal_time;
	@InjectView(R.id.ll_card_no)
	LinearLayout mllCardNo;
	@InjectView(R.id.card_no)
	TextView mCardNo;
	@InjectView(R.id.ll_pay_sucess_amount)
	LinearLayout mllAmount;
	@InjectView(R.id.tv_pay_sucess_amount)
	TextView mAmount;
	@InjectView(R.id.ll_order_num)
	LinearLayout mll_order_num;
	@InjectView(R.id.ll_trade_time)
	LinearLayout mlltradetime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_success);
		// Injection must follow setContentView, since the views are looked up in the content view.
		// It must also come before any use of mTopBar and the other fields below.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		if("A018".equals(getIntent().getStringExtra("CARD_BALANCE"))){
			mTopBar.setTitle(getResources().getString(R.string.pos_balance_title_success));
		}else {
			mTopBar.setTitle(getResources().getString(R.string.pay_success));
		}
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setFinishAll(true);
		if (!TextUtils.isEmpty(getIntent().getStringExtra("salesslip"))) {
			mSalesSlip.setVisibility(View.VISIBLE);
		}
		// Only a null merchant name hides this row; an empty string keeps the row with blank text.
		// The rows below also test for an empty value.
		if(getIntent().getStringExtra("merchatName")!=null) {
			mbusiness_name.setText(getIntent().getStringExtra("merchatName"));
		}else{
			mLlBusiness_name.setVisibility(View.GONE);
		}
		// This amount text is replaced at the balance step whenever a balanceAmount extra is
		// present.
		mpay_money.setText(getIntent().getStringExtra("payAmount") + "元");
		if (!TextUtils.isEmpty(getIntent().getStringExtra("tradingHours"))) {
			mdeal_time.setText(getIntent().getStringExtra("tradingHours"));
		} else {
			mlltradetime.setVisibility(View.GONE);
		}

		if (getIntent().getStringExtra("cardNO") != null && !"".equals(getIntent().getStringExtra("cardNO"))) {
			mCardNo.setText(getIntent().getStringExtra("cardNO"));
		}else {
			mllCardNo.setVisibility(View.GONE);
		}
		if (getIntent().getStringExtra("amount") != null && !"".equals(getIntent().getStringExtra("amount"))) {
			mAmount.setText(getIntent().getStringExtra("amount")+"元");
			// Visibility is set in both branches, so whether the row shows depends only on this
			// extra, whatever the layout's default.
			mllAmount.setVisibility(View.VISIBLE);
		}else {
			mllAmount.setVisibility(View.GONE);
		}
		// For a balance result the amount row becomes the balance. For balanceAmount "25.00" the
		// label becomes balance_amount, the value reads "25.00元", and the header text changes to
		// check_success_tip1.
		if(getIntent().getStringExtra("balanceAmount") != null && !"".equals(getIntent().getStringExtra("balanceAmount"))){
			mtv_money.setText(getString(R.string.balance_amount));
			mpay_money.setText(getIntent().getStringExtra("balanceAmount")+"元");
			mTvSusess.setText(getString(R.string.check_success_tip1));
		}
		if(!TextUtils.isEmpty(getIntent().getStringExtra("orderNumber"))){
			morder_num.setText(getIntent().getStringExtra("orderNumber"));
		}else {
			mll_order_num.setVisibility(View.GONE);
		}

		Bundle bundle = getIntent().getExtras();
		if(bundle != null){
			String CardBalance = bundle.getString("CARD_BALANCE");
			// An empty or null CARD_BALANCE leaves the labels as set above. Only "A006" relabels
			// the amount row, and since this is the last step it also overrides a balance_amount
			// label.
			if("".equals(CardBalance) || CardBalance == null){
			}else if(CardBalance.equals("A006")){
				mtv_money.setText("充值面额：");
			}
		}

	}

	@OnClick(R.id.bt_sales_slip)
	public void salesSlip() {
		// Passes on the same "salesslip" extra that decided in onCreate whether the fl_sales_slip
		// frame is shown.
		Intent h5 = new Intent(this, SalesSlipActivity.class);
		h5.putExtra("salesslip",getIntent().getStringExtra("salesslip"));
		startActivity(h5);
	}
	
	// Back key closes the activities instead of the default behaviour
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			CloseActivity.close(this);
			return false;
		} else {
			// Keys other than back keep the default handling.
			return super.onKeyDown(keyCode, event);
		}
	}

}
