/*
 * Connects BoundingActivity to its layout. inject looks up four views by resource id and stores
 * them in the activity's fields. It then wires the scan_code and btn_submit views so that a click
 * calls getSNNumber or submit on the activity. reset clears the four stored fields, but the click
 * listeners stay on their views.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class BoundingActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it. findRequiredView fails, with
   * the quoted description in its message, when the layout has no view with that id.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.BoundingActivity target, Object source) {
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.tv_merchant_phone = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_merchat_phone, "field 'tv_merchant_phone'");
    target.tv_merchant_name = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_merchat_name, "field 'tv_merchant_name'");
    target.tv_merchant_sn = (android.widget.EditText) finder.findRequiredView(source, R.id.tv_merchat_sn, "field 'tv_merchant_sn'");
    View view;
    view = finder.findRequiredView(source, R.id.scan_code, "method 'getSNNumber'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.getSNNumber();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  public static void reset(com.tallanex.rxzf.activity.BoundingActivity target) {
    target.mTopBar = null;
    target.tv_merchant_phone = null;
    target.tv_merchant_name = null;
    target.tv_merchant_sn = null;
  }
}
