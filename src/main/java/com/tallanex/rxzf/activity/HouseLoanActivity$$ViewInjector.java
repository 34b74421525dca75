/*
 * Binds HouseLoanActivity's views by looking up each required id in the source through the
 * ButterKnife finder. Each view is cast to its field's widget type and stored on the target, and
 * clicks on the apply button are wired to the activity's apply method. reset clears every field
 * that inject fills. inject must run after the layout is set, because every lookup here is a
 * required one.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextSwitcher;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class HouseLoanActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails, naming its description string, when the id is absent from
   * the source, so a layout missing any of these ids stops injection at that field.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.HouseLoanActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.order_radioGroup, "field 'mRadioGroup'");
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.radio_unpaid, "field 'radio_unpaid'");
    target.radio_unpaid = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_obligation, "field 'radio_obligation'");
    target.radio_obligation = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_completed, "field 'radio_completed'");
    target.radio_completed = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.text_swicher01, "field 'mTextSwicher01'");
    target.mTextSwicher01 = (TextSwitcher) view;
    view = finder.findRequiredView(source, R.id.text_swicher02, "field 'mTextSwicher02'");
    target.mTextSwicher02 = (TextSwitcher) view;
    // One view serves as both the mApplicant field and the click source; the anonymous listener
    // keeps a reference to target, which is why the parameter is final.
    view = finder.findRequiredView(source, R.id.apply, "field 'mApplicant' and method 'apply'");
    target.mApplicant = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.apply();
        }
      });
    view = finder.findRequiredView(source, R.id.loan_hide, "field 'btnHideButton'");
    target.btnHideButton = (Button) view;
  }
  /**
   * Nulls the same nine fields that inject sets; the click listener stays attached to the apply
   * button.
   */
  public static void reset(com.tallanex.rxzf.activity.HouseLoanActivity target) {
    target.mTopBar = null;
    target.mRadioGroup = null;
    target.radio_unpaid = null;
    target.radio_obligation = null;
    target.radio_completed = null;
    target.mTextSwicher01 = null;
    target.mTextSwicher02 = null;
    target.mApplicant = null;
    target.btnHideButton = null;
  }
}
