/*
 * Binds ApplyVipActivity's top bar and applicant-count TextView, and attaches a listener to the
 * apply_immedit view that calls apply_immedit(). That button is never stored in a field. reset
 * nulls only the two stored fields and leaves the listener on the view.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ApplyVipActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.ApplyVipActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.tv_apply_num, "field 'ApplyNum'");
    target.ApplyNum = (TextView) view;
    // Bound only for its click, so its view is not assigned to any target field.
    view = finder.findRequiredView(source, R.id.apply_immedit, "method 'apply_immedit'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.apply_immedit();
        }
      });
  }

  public static void reset(com.tallanex.rxzf.activity.ApplyVipActivity target) {
    target.mTopBar = null;
    target.ApplyNum = null;
  }
}
