/*
 * Binds LazyCatPaySuccessActivity's top bar from the required topbar id onto its mTopBar field,
 * and reset sets that field back to null.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class LazyCatPaySuccessActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.LazyCatPaySuccessActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
  }
  public static void reset(com.tallanex.rxzf.activity.LazyCatPaySuccessActivity target) {
    target.mTopBar = null;
  }
}
