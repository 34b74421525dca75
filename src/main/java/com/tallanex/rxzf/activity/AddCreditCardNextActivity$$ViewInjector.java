/*
 * Binds the repayment-entry screen's views to AddCreditCardNextActivity. inject finds each
 * required view by id in source and casts it into its field, and makes the next button call next
 * on the activity. reset sets all seven fields back to null.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class AddCreditCardNextActivity$$ViewInjector
{
	/**
	 * A missing id makes findRequiredView fail with the given field description. target is final
	 * so the click listener can capture it.
	 */
	public static void inject(ButterKnife.Finder finder, final AddCreditCardNextActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
		target.mTopBar = (TopBarView) view;
		view = finder.findRequiredView(source, R.id.pay_time, "field 'mpay_time'");
		target.mpay_time = (TextView) view;
		view = finder.findRequiredView(source, R.id.card_name, "field 'mcard_name'");
		target.mcard_name = (TextView) view;
		view = finder.findRequiredView(source, R.id.user_name, "field 'muser_name'");
		target.muser_name = (TextView) view;
		view = finder.findRequiredView(source, R.id.edt_money, "field 'medt_money'");
		target.medt_money = (EditText) view;
		view = finder.findRequiredView(source, R.id.card_num, "field 'mcard_num'");
		target.mcard_num = (TextView) view;
		view = finder.findRequiredView(source, R.id.nextBtn, "field 'mnextBtn' and method 'next'");
		target.mnextBtn = (Button) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(
					View p0)
			{
				target.next();
			}
		});
	}

	/**
	 * The click listener stays on the button; only the field references are cleared.
	 */
	public static void reset(AddCreditCardNextActivity target)
	{
		target.mTopBar = null;
		target.mpay_time = null;
		target.mcard_name = null;
		target.muser_name = null;
		target.medt_money = null;
		target.mcard_num = null;
		target.mnextBtn = null;
	}
}
