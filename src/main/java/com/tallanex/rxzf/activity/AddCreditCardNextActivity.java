/*
 * Shows the chosen card's bank, tail number, holder and remaining repayment count from the
 * launching intent's extras, then checks the typed amount. It forwards everything, plus the
 * amount, to RepaymentsDetailsActivity. The bundle read in onCreate is reused by next, so the
 * extras must include time_num as an integer string.
 */
package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.widget.TopBarView;

public class AddCreditCardNextActivity extends BaseActivity
{

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.pay_time)
	TextView mpay_time;
	@InjectView(R.id.card_name)
	TextView mcard_name;
	@InjectView(R.id.user_name)
	TextView muser_name;
	@InjectView(R.id.edt_money)
	EditText medt_money;
	@InjectView(R.id.card_num)
	TextView mcard_num;
	@InjectView(R.id.nextBtn)
	Button mnextBtn;

	private Bundle bundle;

	private boolean isFrist = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_next);
		ButterKnife.inject(this);

		mTopBar.setActivity(this);

		CloseActivity.add(this);

		InitApplication.getInstance().addActivity(this);

		FormatTools.setPricePoint(medt_money);

		mTopBar.setTitle(getResources().getString(R.string.repayments));

		// A launch without extras leaves bundle null, and the next line then throws
		// NullPointerException.
		bundle = this.getIntent().getExtras();
		mcard_name.setText(bundle.getString("bank_name"));
		mcard_num.setText(bundle.getString("tail_number"));
		muser_name.setText(bundle.getString("real_name"));
		mpay_time.setText("本月可还款3次 剩余" + bundle.getString("time_num") + "次");
	}

	/**
	 * Checks run in order: empty amount, then an amount under 10 (9.5 is refused, 10 passes), then
	 * no repayments left when time_num is 0 or less. Text that Float.parseFloat or
	 * Integer.parseInt cannot read throws NumberFormatException.
	 */
	public void next()
	{
		if (medt_money.getText().toString().equals(""))
		{
			AppToast.showLongText(this, getString(R.string.empty_money));
		}
		else if (Float.parseFloat(medt_money.getText().toString()) < 10)
		{
			AppToast.showLongText(this, getString(R.string.min_limit_money));
		}
		else if (Integer.parseInt(bundle.getString("time_num")) <= 0)
		{
			AppToast.showLongText(this, getString(R.string.finish_time));
		}
		else
		{
			Intent intent = new Intent(this, RepaymentsDetailsActivity.class);
			// The amount is added to the same bundle that was received, so all the original extras
			// pass on with it.
			bundle.putString("money", medt_money.getText().toString());
			intent.putExtras(bundle);
			startActivity(intent);

		}
	}
}
