/*
 * Binds the password-reset screen's views to the matching fields of RePassWordActivity and routes
 * clicks on the completion button to its complete method. The description string passed with each
 * lookup names the field or method that the view serves.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.gs.keyboard.SecurityEditText;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class RePassWordActivity$$ViewInjector {
  /**
   * ButterKnife.inject(this) in the activity's onCreate reaches this method after setContentView,
   * so every id is looked up in the inflated activity layout.
   */
  public static void inject(ButterKnife.Finder finder, final RePassWordActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.user_newpassword, "field 'mNewPassword'");
    target.mNewPassword = (SecurityEditText) view;
    view = finder.findRequiredView(source, R.id.user_repassword, "field 'mRepassword'");
    target.mRepassword = (SecurityEditText) view;
    view = finder.findRequiredView(source, R.id.ll_guan, "field 'llGuan'");
    target.llGuan = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.security_layout, "field 'security_layout'");
    target.security_layout = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.security_layout2, "field 'security_layout2'");
    target.security_layout2 = (RelativeLayout) view;
    // The completion button is not stored in a field. Only its click listener is set, and each
    // click calls target.complete().
    view = finder.findRequiredView(source, R.id.completeBtn, "method 'complete'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.complete();
        }
      });
  }

  /**
   * Nulls the six view fields. The click listener set on the completion button stays in place.
   */
  public static void reset(RePassWordActivity target) {
    target.mTopBar = null;
    target.mNewPassword = null;
    target.mRepassword = null;
    target.llGuan = null;
    target.security_layout = null;
    target.security_layout2 = null;
  }
}
