/*
 * Binds the views of the real-name removal screen to the activity's fields through ButterKnife,
 * with the phone held in a TextView, and wires the send-code and register buttons to the
 * activity's click handlers; reset clears the fields.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class AuthenticationVerificationNoRealNameZXActivity$$ViewInjector {
  /**
   * findRequiredView fails with the given description if an id is absent from source. usernameEdit
   * is cast to TextView, which an EditText in a shared layout also satisfies.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.AuthenticationVerificationNoRealNameZXActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mUsernameEdit = (TextView) finder.findRequiredView(source, R.id.usernameEdit, "field 'mUsernameEdit'");
    target.mVerifiedEdit = (EditText) finder.findRequiredView(source, R.id.verifiedEdit, "field 'mVerifiedEdit'");
    View view;
    view = finder.findRequiredView(source, R.id.verifiedBtn, "field 'mVerifiedBtn' and method 'onLoginClicked'");
    target.mVerifiedBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onLoginClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.registerBtn, "field 'regisButton' and method 'onRegisterClicked'");
    target.regisButton = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onRegisterClicked(p0);
        }
      });
  }

  /**
   * Nulls every bound field so the activity no longer holds the views; the listeners set in inject
   * stay on the views.
   */
  public static void reset(com.tallanex.rxzf.activity.AuthenticationVerificationNoRealNameZXActivity target) {
    target.mTopBar = null;
    target.mUsernameEdit = null;
    target.mVerifiedEdit = null;
    target.mVerifiedBtn = null;
    target.regisButton = null;
  }
}
