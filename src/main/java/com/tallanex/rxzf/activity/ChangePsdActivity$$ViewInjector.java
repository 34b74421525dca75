/*
 * Binds the views of the password-change layout to fields of ChangePsdActivity and wires two
 * button clicks to its methods. inject looks up each view by id in source through the Finder,
 * casts it to the field's type, and stores it on target. For the verify and save buttons it also
 * attaches listeners that forward the clicked view to target.onLoginClicked and target.save. reset
 * nulls the same eleven fields that inject sets, so a view added to or removed from one method
 * must be handled in the other as well.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.EditView;
import com.tallanex.rxzf.widget.SKeyboardView;
import com.tallanex.rxzf.widget.TopBarView;

public class ChangePsdActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.ChangePsdActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the layout, and this description string
    // names the field (and method, for the buttons) in that failure.
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.new_passowrd, "field 'mnew_password'");
    target.mnew_password = (EditView) view;
    view = finder.findRequiredView(source, R.id.re_passowrd, "field 'mre_password'");
    target.mre_password = (EditView) view;
    view = finder.findRequiredView(source, R.id.verifiedEdit, "field 'mVerifiedEdit'");
    target.mVerifiedEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.verifiedBtn, "field 'mVerifiedBtn' and method 'onLoginClicked'");
    target.mVerifiedBtn = (Button) view;
    // target is declared final so these anonymous listeners can capture it; each passes the
    // clicked view straight through to the activity method.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.onLoginClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.saveBtn, "field 'msaveBtn' and method 'save'");
    target.msaveBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.save(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_keyboard1, "field 'llKeyboard1'");
    target.llKeyboard1 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.keyboard_view1, "field 'keyboardView1'");
    target.keyboardView1 = (SKeyboardView) view;
    view = finder.findRequiredView(source, R.id.ll_keyboard2, "field 'llKeyboard2'");
    target.llKeyboard2 = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.keyboard_view2, "field 'keyboardView2'");
    target.keyboardView2 = (SKeyboardView) view;
    view = finder.findRequiredView(source, R.id.ll_guan, "field 'llGuan'");
    target.llGuan = (LinearLayout) view;
  }

  /**
   * Drops the activity's references to the bound views so they are not held after the activity is
   * destroyed.
   */
  public static void reset(com.tallanex.rxzf.activity.ChangePsdActivity target) {
    target.mTopBar = null;
    target.mnew_password = null;
    target.mre_password = null;
    target.mVerifiedEdit = null;
    target.mVerifiedBtn = null;
    target.msaveBtn = null;
    target.llKeyboard1 = null;
    target.keyboardView1 = null;
    target.llKeyboard2 = null;
    target.keyboardView2 = null;
    target.llGuan = null;
  }
}
