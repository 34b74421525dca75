/*
 * Binds SalesSlipActivity's image view and top bar by id through the ButterKnife Finder, casting
 * each to its field type; reset nulls both fields, which ButterKnife.reset in
 * SalesSlipActivity.onDestroy triggers.
 */
package com.tallanex.rxzf.activity;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class SalesSlipActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.tallanex.rxzf.activity.SalesSlipActivity target, Object source) {
    target.mIv_salesSlip = (ImageView) finder.findRequiredView(source, R.id.iv_salesSlip, "field 'mIv_salesSlip'");
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
  }

  public static void reset(com.tallanex.rxzf.activity.SalesSlipActivity target) {
    target.mIv_salesSlip = null;
    target.mTopBar = null;
  }
}
