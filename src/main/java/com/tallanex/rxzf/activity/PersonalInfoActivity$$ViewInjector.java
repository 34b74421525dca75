/*
 * Binds the views of PersonalInfoActivity to its fields and hooks up its click handlers, then
 * clears those fields again. inject looks up each required view in source through the ButterKnife
 * finder, casts it to the field's type and assigns it to target. Five views (updataPsw, myStore,
 * user_authentication, user_pos and tv_toDraws) also get a click listener that calls the matching
 * method on target. reset undoes the field assignments, so the activity calls inject in onCreate
 * and reset in onDestroy.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class PersonalInfoActivity$$ViewInjector {
  /**
   * findRequiredView fails instead of returning null when the id is absent from source, and the
   * description string names the binding so that failure says which field or method needed the
   * view.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.PersonalInfoActivity target, Object source) {
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    // One local is reused for every view that needs both a field and a listener, since each view
    // is cast and stored before its listener is attached.
    View view;
    view = finder.findRequiredView(source, R.id.updataPsw, "field 'mUpdataPsw' and method 'updataPsw'");
    target.mUpdataPsw = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        // The listener holds the final target parameter, so a click always calls back into the
        // same activity instance that was injected.
        @Override public void onClick(
          android.view.View p0
        ) {
          target.updataPsw();
        }
      });
    target.minfo_tv_username = (android.widget.TextView) finder.findRequiredView(source, R.id.info_tv_username, "field 'minfo_tv_username'");
    target.mtv_money = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_money, "field 'mtv_money'");
    target.mtv_merclevel = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_merclevel, "field 'mtv_merclevel'");
    target.mRlNoCard = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.rl_no_card, "field 'mRlNoCard'");
    target.mNOCardBalance = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_nocard_balance, "field 'mNOCardBalance'");
    view = finder.findRequiredView(source, R.id.myStore, "field 'mMyStore' and method 'store'");
    target.mMyStore = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.store();
        }
      });
    target.state = (android.widget.TextView) finder.findRequiredView(source, R.id.authentication_state, "field 'state'");
    view = finder.findRequiredView(source, R.id.user_authentication, "field 'muser_authentication' and method 'authentication'");
    target.muser_authentication = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.authentication();
        }
      });
    view = finder.findRequiredView(source, R.id.user_pos, "field 'muser_pos' and method 'pos'");
    target.muser_pos = (android.widget.LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.pos();
        }
      });
    target.tvMerchatPosState = (android.widget.TextView) finder.findRequiredView(source, R.id.merchantPos_state, "field 'tvMerchatPosState'");
    // This view gets only a listener and no field, which is why reset has no entry for it.
    view = finder.findRequiredView(source, R.id.tv_toDraws, "method 'toDraws'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.toDraws();
        }
      });
  }

  /**
   * Sets each of the twelve fields that inject assigned back to null; listeners already attached
   * to the views are left in place.
   */
  public static void reset(com.tallanex.rxzf.activity.PersonalInfoActivity target) {
    target.mTopBar = null;
    target.mUpdataPsw = null;
    target.minfo_tv_username = null;
    target.mtv_money = null;
    target.mtv_merclevel = null;
    target.mRlNoCard = null;
    target.mNOCardBalance = null;
    target.mMyStore = null;
    target.state = null;
    target.muser_authentication = null;
    target.muser_pos = null;
    target.tvMerchatPosState = null;
  }
}
