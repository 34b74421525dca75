/*
 * Binds the add-credit-card screen's views to AddCreditCardActivity. inject looks up each required
 * view by id in source through the ButterKnife finder and casts it into the matching field. It
 * also wires three click listeners, which call area, cardNameList and next on the activity. reset
 * sets the same nine fields back to null.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class AddCreditCardActivity$$ViewInjector
{
	/**
	 * target is final so the anonymous listeners can capture it, and each listener ignores the
	 * clicked view and only forwards the click. The description string passed to findRequiredView
	 * names the field and method in the error ButterKnife raises when an id is absent from the
	 * layout.
	 */
	public static void inject(ButterKnife.Finder finder, final AddCreditCardActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
		target.mTopBar = (TopBarView) view;
		view = finder.findRequiredView(source, R.id.cardNumOne, "field 'mcardNumOne'");
		target.mcardNumOne = (EditText) view;
		view = finder.findRequiredView(source, R.id.name, "field 'mname'");
		target.mname = (TextView) view;
		view = finder.findRequiredView(source, R.id.area_province, "field 'marea_province'");
		target.marea_province = (TextView) view;
		view = finder.findRequiredView(source, R.id.area_city, "field 'marea_city'");
		target.marea_city = (TextView) view;
		view = finder.findRequiredView(source, R.id.layout_area, "field 'mlayout_area' and method 'area'");
		target.mlayout_area = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(
					View p0)
			{
				target.area();
			}
		});
		view = finder.findRequiredView(source, R.id.layout_cardname, "field 'mlayout_cardname' and method 'cardNameList'");
		target.mlayout_cardname = (RelativeLayout) view;
		view.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(
					View p0)
			{
				target.cardNameList();
			}
		});
		view = finder.findRequiredView(source, R.id.bank_name, "field 'mbank_name'");
		target.mbank_name = (TextView) view;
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
	 * Only the field references are dropped; the click listeners set in inject stay attached to
	 * the views.
	 */
	public static void reset(AddCreditCardActivity target)
	{
		target.mTopBar = null;
		target.mcardNumOne = null;
		target.mname = null;
		target.marea_province = null;
		target.marea_city = null;
		target.mlayout_area = null;
		target.mlayout_cardname = null;
		target.mbank_name = null;
		target.mnextBtn = null;
	}
}
