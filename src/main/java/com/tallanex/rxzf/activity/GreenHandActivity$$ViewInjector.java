/*
 * Binds the views of GreenHandActivity's inflated layout to its package-visible fields and wires
 * two click handlers. inject must run after the layout is set, because every lookup goes through
 * the finder against the given source. It fills twelve fields and hooks two clicks: the bank image
 * calls grren_hand_bank and the buy button calls ima_buy. reset nulls the same twelve fields
 * again.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class GreenHandActivity$$ViewInjector {
  /**
   * Each step looks up one view id, casts it to the field's declared type and stores it. A layout
   * whose view has a different class fails here with a ClassCastException. The target parameter is
   * final so the anonymous listeners below can capture it.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.GreenHandActivity target, Object source) {
    View view;
    // findRequiredView fails with an exception naming the quoted field when the id is absent, so
    // every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.rec_xinshoubiao, "field 'll_activity'");
    target.ll_activity = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.text_swicher, "field 'textSwitcher'");
    target.textSwitcher = (TextSwitcher) view;
    view = finder.findRequiredView(source, R.id.xinshou_radiogroup, "field 'mGroup'");
    target.mGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.xinshou_base_info, "field 'base_info_btn'");
    target.base_info_btn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.xinshou_project_info, "field 'project_info_btn'");
    target.project_info_btn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.xinshou_lixi_info, "field 'lixi_info_btn'");
    target.lixi_info_btn = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.xinshou_calculate, "field 'ibCalculate'");
    target.ibCalculate = (ImageButton) view;
    // This view serves both as a field and as a click source, so a listener is attached that
    // forwards every click to the activity's method.
    view = finder.findRequiredView(source, R.id.green_hand_bank, "field 'BankLimit' and method 'grren_hand_bank'");
    target.BankLimit = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.grren_hand_bank();
        }
      });
    view = finder.findRequiredView(source, R.id.ima_buy, "field 'imbtn_buy' and method 'ima_buy'");
    target.imbtn_buy = (ImageButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0) {
          target.ima_buy();
        }
      });
    view = finder.findRequiredView(source, R.id.green_year_rate, "field 'tv_year_rate'");
    target.tv_year_rate = (TextView) view;
    view = finder.findRequiredView(source, R.id.hold_day, "field 'tv_hold_days'");
    target.tv_hold_days = (TextView) view;
  }

  /**
   * Only the field references are cleared; the click listeners set in inject stay attached to
   * their views.
   */
  public static void reset(com.tallanex.rxzf.activity.GreenHandActivity target) {
    target.ll_activity = null;
    target.mTopBar = null;
    target.textSwitcher = null;
    target.mGroup = null;
    target.base_info_btn = null;
    target.project_info_btn = null;
    target.lixi_info_btn = null;
    target.ibCalculate = null;
    target.BankLimit = null;
    target.imbtn_buy = null;
    target.tv_year_rate = null;
    target.tv_hold_days = null;
  }
}
