/*
 * Binds five views of a DetailedActivity by id into its fields with ButterKnife, casting each to
 * its widget type, and reset clears them again. inject has to run once the layout is set, and
 * reset only after the views are no longer used.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class DetailedActivity$$ViewInjector {
  /**
   * The third argument to findRequiredView names the target field for the error ButterKnife
   * reports when the id is missing from source.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.DetailedActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.iv, "field 'miv'");
    target.miv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.billorder_radioGroup, "field 'mRadioGroup'");
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.radio_card, "field 'radio_card'");
    target.radio_card = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_no_card, "field 'radio_nocard'");
    target.radio_nocard = (RadioButton) view;
  }

  /**
   * Nulls every field set by inject, so the target no longer holds references to the views.
   */
  public static void reset(com.tallanex.rxzf.activity.DetailedActivity target) {
    target.mTopBar = null;
    target.miv = null;
    target.mRadioGroup = null;
    target.radio_card = null;
    target.radio_nocard = null;
  }
}
