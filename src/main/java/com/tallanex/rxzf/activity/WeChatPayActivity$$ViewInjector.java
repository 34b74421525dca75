/*
 * Binds WeChatPayActivity's views. inject stores six views by resource id in the activity's
 * fields. The pay button is both kept in mquickPayBtn and given a click listener that passes the
 * clicked view to pay, which uses it to anchor its popup. reset nulls the same six fields.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class WeChatPayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.WeChatPayActivity target, Object source) {
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    View view;
    view = finder.findRequiredView(source, R.id.payBtn, "field 'mquickPayBtn' and method 'pay'");
    target.mquickPayBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          // p0 is the button itself, so pay receives the view to position the payment-way popup
          // against.
          target.pay(p0);
        }
      });
    target.mPayMoney = (android.widget.EditText) finder.findRequiredView(source, R.id.et_payMoney, "field 'mPayMoney'");
    target.mGridView = (android.widget.GridView) finder.findRequiredView(source, R.id.grid_keyboard, "field 'mGridView'");
    target.mKeyboard = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_keyboard, "field 'mKeyboard'");
    target.mLlPayKeyBoard = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_pay_keyboard, "field 'mLlPayKeyBoard'");
  }

  public static void reset(com.tallanex.rxzf.activity.WeChatPayActivity target) {
    target.mTopBar = null;
    target.mquickPayBtn = null;
    target.mPayMoney = null;
    target.mGridView = null;
    target.mKeyboard = null;
    target.mLlPayKeyBoard = null;
  }
}
