/*
 * Binds the view with id topbar into a FinanicalActivity's mTopBar field, and reset sets that
 * field back to null.
 */
package com.tallanex.rxzf.activity;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class FinanicalActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FinanicalActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
  }

  public static void reset(FinanicalActivity target) {
    target.mTopBar = null;
  }
}
