/*
 * Assigns the title bar from the success layout into RedemptionSuccessActivity.mTopBar, and reset
 * nulls it again.
 */
package com.tallanex.rxzf.activity;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class RedemptionSuccessActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.tallanex.rxzf.activity.RedemptionSuccessActivity target, Object source) {
    // findRequiredView throws if the layout lacks R.id.topbar.
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
  }

  public static void reset(com.tallanex.rxzf.activity.RedemptionSuccessActivity target) {
    target.mTopBar = null;
  }
}
