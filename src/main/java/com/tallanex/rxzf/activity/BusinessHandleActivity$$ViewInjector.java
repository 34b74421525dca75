/*
 * Connects BusinessHandleActivity to its layout. inject stores the top bar, amount field, cycle
 * text and two info texts by resource id. It then stores the cycle row and next button and sets
 * click listeners on them that call cycle() and next(). reset nulls all seven stored fields but
 * leaves the listeners attached.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class BusinessHandleActivity$$ViewInjector {
  /**
   * target is final so the listeners can capture it. Each findRequiredView fails, with its quoted
   * description, when the layout lacks that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.BusinessHandleActivity target, Object source) {
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.medt_money = (android.widget.EditText) finder.findRequiredView(source, R.id.edt_money, "field 'medt_money'");
    target.mcycle = (android.widget.TextView) finder.findRequiredView(source, R.id.cycle, "field 'mcycle'");
    target.mtv_info_money = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_info_money, "field 'mtv_info_money'");
    target.mtv_info_rate = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_info_rate, "field 'mtv_info_rate'");
    View view;
    // One lookup serves both the mcycle_ll field and the cycle click handler, as the description
    // string states.
    view = finder.findRequiredView(source, R.id.cycle_ll, "field 'mcycle_ll' and method 'cycle'");
    target.mcycle_ll = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.cycle();
        }
      });
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'next'");
    target.mNextBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }

  public static void reset(com.tallanex.rxzf.activity.BusinessHandleActivity target) {
    target.mTopBar = null;
    target.medt_money = null;
    target.mcycle = null;
    target.mtv_info_money = null;
    target.mtv_info_rate = null;
    target.mcycle_ll = null;
    target.mNextBtn = null;
  }
}
