/*
 * Binds PosListActivity's view fields to views found in the given source and routes save-button
 * clicks to applyPos. reset clears those references. Every lookup uses findRequiredView, so it has
 * to run after the layout is set.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class PosListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.PosListActivity target, Object source) {
    View view;
    // Each description names the field it fills, for findRequiredView to report a missing id. The
    // cast assumes the layout uses matching view types.
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mpos_list = (ListView) finder.findRequiredView(source, R.id.pos_list, "field 'mpos_list'");
    target.miv = (ImageView) finder.findRequiredView(source, R.id.iv, "field 'miv'");
    target.mApplyPos = (LinearLayout) finder.findRequiredView(source, R.id.apply_pos, "field 'mApplyPos'");
    target.mUserName = (EditText) finder.findRequiredView(source, R.id.usernameEdit, "field 'mUserName'");
    target.mUserPhone = (EditText) finder.findRequiredView(source, R.id.userPhoneEdit, "field 'mUserPhone'");
    target.mAddress = (EditText) finder.findRequiredView(source, R.id.edt_address, "field 'mAddress'");
    // The save button is bound only for its click; no field stores it.
    view = finder.findRequiredView(source, R.id.saveBtn, "method 'applyPos'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // Forwards the click to applyPos, which reads the three text fields bound above.
          target.applyPos();
        }
      });
  }

  /**
   * Nulls the seven fields set by inject. The save button's listener is not removed.
   */
  public static void reset(com.tallanex.rxzf.activity.PosListActivity target) {
    target.mTopBar = null;
    target.mpos_list = null;
    target.miv = null;
    target.mApplyPos = null;
    target.mUserName = null;
    target.mUserPhone = null;
    target.mAddress = null;
  }
}
