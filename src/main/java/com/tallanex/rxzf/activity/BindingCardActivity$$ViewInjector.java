/*
 * Binds four views of BindingCardActivity by resource id and clears them again in reset. The
 * R.id.state view is stored as mState and also gets a click listener that calls target.state().
 * That listener is why target is final, since the anonymous class captures it.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class BindingCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.BindingCardActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.miv_line = (ImageView) finder.findRequiredView(source, R.id.iv_line, "field 'miv_line'");
    View view;
    view = finder.findRequiredView(source, R.id.state, "field 'mState' and method 'state'");
    target.mState = (LinearLayout) view;
    // reset only nulls fields and leaves this listener attached, so a click after reset still
    // calls state() on the same target.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.state();
        }
      });
    target.miv = (ImageView) finder.findRequiredView(source, R.id.iv, "field 'miv'");
  }

  public static void reset(com.tallanex.rxzf.activity.BindingCardActivity target) {
    target.mTopBar = null;
    target.miv_line = null;
    target.mState = null;
    target.miv = null;
  }
}
