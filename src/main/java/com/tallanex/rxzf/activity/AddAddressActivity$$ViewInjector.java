/*
 * Binds AddAddressActivity's top bar, three input fields and save button by id, and makes the save
 * button call addAddress when tapped; reset nulls those five fields again.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class AddAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final AddAddressActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.usernameEdit = (EditText) finder.findRequiredView(source, R.id.usernameEdit, "field 'usernameEdit'");
    target.userPhoneEdit = (EditText) finder.findRequiredView(source, R.id.userPhoneEdit, "field 'userPhoneEdit'");
    target.edt_address = (EditText) finder.findRequiredView(source, R.id.edt_address, "field 'edt_address'");
    View view;
    // saveBtn is stored as a field and also gets the listener. The cast requires a Button, and
    // findRequiredView fails if the id is missing.
    view = finder.findRequiredView(source, R.id.saveBtn, "field 'saveBtn' and method 'addAddress'");
    target.saveBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.addAddress();
        }
      });
  }

  public static void reset(AddAddressActivity target) {
    target.mTopBar = null;
    target.usernameEdit = null;
    target.userPhoneEdit = null;
    target.edt_address = null;
    target.saveBtn = null;
  }
}
