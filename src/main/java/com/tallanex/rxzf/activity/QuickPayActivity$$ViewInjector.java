/*
 * Binds the quick-pay layout's views to QuickPayActivity's fields and hooks their clicks to its
 * handler methods. inject runs once the layout is set, and reset clears the same fields again.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class QuickPayActivity$$ViewInjector {
  /**
   * Looks up each id as a required view, casts it to the field's declared widget type and, where a
   * method is named, attaches a listener that calls that method on target. The string argument
   * describes the binding to the Finder for its error message when a view is missing.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.QuickPayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) view;
    // The pay button is both stored and wired to pay(), so clicks reach the activity and the
    // activity can also reach the button.
    view = finder.findRequiredView(source, R.id.payBtn, "field 'mquickPayBtn' and method 'pay'");
    target.mquickPayBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
                android.view.View v
        ) {
          target.pay();
        }
      });
    view = finder.findRequiredView(source, R.id.et_payMoney, "field 'mPayMoney'");
    target.mPayMoney = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.grid_keyboard, "field 'mGridView'");
    target.mGridView = (android.widget.GridView) view;
    view = finder.findRequiredView(source, R.id.tv_edu, "field 'mEdu' and method 'eDu'");
    target.mEdu = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
                android.view.View v
        ) {
          target.eDu();
        }
      });
    view = finder.findRequiredView(source, R.id.radio_retail, "field 'mradio_retail'");
    target.mradio_retail = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_wholesale, "field 'mradio_wholesale'");
    target.mradio_wholesale = (android.widget.RadioButton) view;
    view = finder.findRequiredView(source, R.id.quick_pay, "field 'll_quickpay'");
    target.ll_quickpay = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.text_status, "field 'tvStatus'");
    target.tvStatus = (android.widget.TextView) view;
    // These three views are not kept in fields; only their click listeners are attached, so reset
    // has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.wholesaleText, "method 'superClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
                android.view.View v
        ) {
          target.superClick();
        }
      });
    view = finder.findRequiredView(source, R.id.retailText, "method 'commonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
                android.view.View v
        ) {
          target.commonClick();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_tip, "method 'tip'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
                android.view.View v
        ) {
          target.tip();
        }
      });
  }
  /**
   * Nulls the nine fields that inject assigned. The click listeners stay on the views themselves,
   * and only their captured target keeps the activity reachable.
   */
  public static void reset(com.tallanex.rxzf.activity.QuickPayActivity target) {
    target.mTopBar = null;
    target.mquickPayBtn = null;
    target.mPayMoney = null;
    target.mGridView = null;
    target.mEdu = null;
    target.mradio_retail = null;
    target.mradio_wholesale = null;
    target.ll_quickpay = null;
    target.tvStatus = null;
  }
}
