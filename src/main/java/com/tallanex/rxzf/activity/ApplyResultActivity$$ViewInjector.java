/*
 * Binds the top bar and three TextViews of ApplyResultActivity's layout to its fields by id, and
 * findRequiredView reports any missing view by the field it was meant for. No click handlers are
 * attached. reset nulls the same four fields.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ApplyResultActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.ApplyResultActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.cardNum, "field 'mcardNum'");
    target.mcardNum = (TextView) view;
    view = finder.findRequiredView(source, R.id.debitNum, "field 'mdebitNum'");
    target.mdebitNum = (TextView) view;
  }

  /**
   * Clears only the four fields that inject set, so the activity no longer holds those view
   * references.
   */
  public static void reset(com.tallanex.rxzf.activity.ApplyResultActivity target) {
    target.mTopBar = null;
    target.tv_name = null;
    target.mcardNum = null;
    target.mdebitNum = null;
  }
}
