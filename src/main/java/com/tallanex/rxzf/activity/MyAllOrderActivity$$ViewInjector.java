/*
 * Looks up seven views by resource id in the given source and assigns each one, cast to its widget
 * type, to the matching field of MyAllOrderActivity. reset sets those same fields back to null.
 * ButterKnife.inject(this) in the activity's onCreate runs after setContentView, so every id must
 * already exist in the inflated layout.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class MyAllOrderActivity$$ViewInjector {
  /**
   * Each lookup is required, so a missing id fails with the quoted field description rather than
   * leaving the field null. A cast fails if an id names a different widget type.
   */
  public static void inject(ButterKnife.Finder finder, final MyAllOrderActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.order_radioGroup, "field 'mRadioGroup'");
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.radio_unpaid, "field 'radio_unpaid'");
    target.radio_unpaid = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.iv, "field 'miv'");
    target.miv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_obligation, "field 'radio_obligation'");
    target.radio_obligation = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_completed, "field 'radio_completed'");
    target.radio_completed = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.order_listView, "field 'order_listView'");
    target.order_listView = (PullToRefreshListView) view;
  }

  public static void reset(MyAllOrderActivity target) {
    target.mTopBar = null;
    target.mRadioGroup = null;
    target.radio_unpaid = null;
    target.miv = null;
    target.radio_obligation = null;
    target.radio_completed = null;
    target.order_listView = null;
  }
}
