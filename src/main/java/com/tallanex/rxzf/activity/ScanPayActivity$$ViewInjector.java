/*
 * Binds and releases the three views that ScanPayActivity uses. inject finds each required view by
 * id in source through the ButterKnife Finder and casts it to the field's type. reset sets the
 * same fields back to null.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ScanPayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.ScanPayActivity target, Object source) {
    View view;
    // The quoted field name is the description the Finder reports if no view with this id exists.
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.wxprice, "field 'mwxMoney'");
    target.mwxMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.iv_QrCode, "field 'mIvQrCoce'");
    target.mIvQrCoce = (ImageView) view;
  }

  public static void reset(com.tallanex.rxzf.activity.ScanPayActivity target) {
    target.mTopBar = null;
    target.mwxMoney = null;
    target.mIvQrCoce = null;
  }
}
