/*
 * Binds the activity's two view fields: inject looks each one up by layout id through the finder
 * as a required view, and reset sets both fields back to null when binding is torn down.
 */
package com.tallanex.rxzf.activity;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.ProgressWebView;
import com.tallanex.rxzf.widget.TopBarView;

public class AssistActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AssistActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.home_web = (ProgressWebView) finder.findRequiredView(source, R.id.home_web, "field 'home_web'");
  }

  public static void reset(AssistActivity target) {
    target.mTopBar = null;
    target.home_web = null;
  }
}
