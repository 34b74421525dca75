/*
 * Binds the registration screen's views to RegisterActivity's fields and routes their clicks to
 * its public methods. inject looks up each view by resource id through the Finder and casts it to
 * the field's type. reset nulls the same thirteen fields once the activity is torn down. The
 * activity calls inject right after setContentView, because the lookups need the inflated layout.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gs.keyboard.SecurityEditText;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class RegisterActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the given description if source lacks that id, so a
   * layout missing any of these ids stops injection at that view. The description names the field
   * and, where one is wired, its handler.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.RegisterActivity target, Object source) {
    View view;
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mUsernameEdit = (SecurityEditText) finder.findRequiredView(source, R.id.usernameEdit, "field 'mUsernameEdit'");
    target.mVerifiedEdit = (SecurityEditText) finder.findRequiredView(source, R.id.verifiedEdit, "field 'mVerifiedEdit'");
    target.mPasswordOneEdit = (SecurityEditText) finder.findRequiredView(source, R.id.passwordOneEdit, "field 'mPasswordOneEdit'");
    // The local view carries each looked-up view from the cast to the listener setup. Here the
    // verification-code button fills mVerifiedBtn and forwards clicks, with the clicked view, to
    // onLoginClicked.
    view = finder.findRequiredView(source, R.id.verifiedBtn, "field 'mVerifiedBtn' and method 'onLoginClicked'");
    target.mVerifiedBtn = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onLoginClicked(v);
      }
    });
    // Tapping the agreement text calls pinClick, which takes no argument, so the clicked View is
    // not passed on.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mtv_agree' and method 'pinClick'");
    target.mtv_agree = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.pinClick();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_arguement, "field 'mtv_arguement' and method 'arguement'");
    target.mtv_arguement = (TextView) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.arguement();
      }
    });
    target.mCheckBox = (CheckBox) finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
    // The register button forwards its clicked view to onRegisterClicked, which disables this same
    // button while the request runs.
    view = finder.findRequiredView(source, R.id.registerBtn, "field 'regisButton' and method 'onRegisterClicked'");
    target.regisButton = (Button) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        target.onRegisterClicked(v);
      }
    });
    target.security_layout = (RelativeLayout) finder.findRequiredView(source, R.id.security_layout, "field 'security_layout'");
    target.security_layout2 = (RelativeLayout) finder.findRequiredView(source, R.id.security_layout2, "field 'security_layout2'");
    target.security_layout3 = (RelativeLayout) finder.findRequiredView(source, R.id.security_layout3, "field 'security_layout3'");
    target.father_layout = (LinearLayout) finder.findRequiredView(source, R.id.father_layout, "field 'father_layout'");
  }

  /**
   * Called through ButterKnife.reset from the activity's onDestroy. It clears only the fields;
   * listeners already set on the views stay where they are.
   */
  public static void reset(com.tallanex.rxzf.activity.RegisterActivity target) {
    target.mTopBar = null;
    target.mUsernameEdit = null;
    target.mVerifiedEdit = null;
    target.mPasswordOneEdit = null;
    target.mVerifiedBtn = null;
    target.mtv_agree = null;
    target.mtv_arguement = null;
    target.mCheckBox = null;
    target.regisButton = null;
    target.security_layout = null;
    target.security_layout2 = null;
    target.security_layout3 = null;
    target.father_layout = null;
  }
}
