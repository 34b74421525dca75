/*
 * Binds MemberNoteActivity's top bar: inject finds the required topbar view in source and stores
 * it in mTopBar, and reset clears it again.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class MemberNoteActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.MemberNoteActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
  }

  public static void reset(com.tallanex.rxzf.activity.MemberNoteActivity target) {
    target.mTopBar = null;
  }
}
