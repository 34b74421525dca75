/*
 * Binds five view fields of MyBillActivity to views found by id in the activity's layout, and
 * clears them again. inject must run after the layout is inflated; reset drops the references.
 */
package com.tallanex.rxzf.activity;

import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class MyBillActivity$$ViewInjector
{
    /**
     * ButterKnife's findRequiredView fails when an id is missing from the layout, and the quoted
     * field name labels that error.
     */
    public static void inject(ButterKnife.Finder finder, final MyBillActivity target, Object source)
    {
        target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.miv = (ImageView) finder.findRequiredView(source, R.id.iv, "field 'miv'");
        target.mRadioGroup = (RadioGroup)finder.findRequiredView(source,R.id.billorder_radioGroup,"field 'mRadioGroup'");
        target.radio_card = (RadioButton)finder.findRequiredView(source,R.id.radio_card,"field 'radio_card'");
        target.radio_nocard = (RadioButton)finder.findRequiredView(source,R.id.radio_no_card,"field 'radio_nocard'");
    }

    /**
     * Nulls each injected field so the activity no longer holds its views.
     */
    public static void reset(MyBillActivity target)
    {
        target.mTopBar = null;
        target.miv = null;
        target.mRadioGroup = null;
        target.radio_card = null;
        target.radio_nocard = null;
    }
}
