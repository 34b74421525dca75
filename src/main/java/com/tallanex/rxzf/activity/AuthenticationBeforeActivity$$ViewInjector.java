/*
 * Binds the layout's views to fields of an AuthenticationBeforeActivity and clears those fields
 * again. inject looks up each view by id through the finder, casts it to the field's type, and
 * stores it on the target. For five of the views it also adds a click listener that calls a method
 * on the target. reset sets to null the same nineteen fields that inject fills, so the two are
 * meant to be used as a pair.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class AuthenticationBeforeActivity$$ViewInjector {
  /**
   * findRequiredView gets a text that names the field, and the method where one exists, so a
   * missing id can be reported by name. Each cast that follows assumes the layout declares a view
   * of a matching type.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.AuthenticationBeforeActivity target, Object source) {
    // The single view variable is reused for every lookup. A listener is therefore always attached
    // to the view found just before it, and the lookup must stay ahead of its setOnClickListener
    // call.
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.usernameEdit, "field 'mUsernameEdit'");
    target.mUsernameEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.merchantnameEdit, "field 'mMerchantNameEdit'");
    target.mMerchantNameEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.idCardEdit, "field 'mIdCardEdit'");
    // Only a TextView is required for this field, so the view behind idCardEdit does not have to
    // be editable.
    target.mIdCardEdit = (TextView) view;
    view = finder.findRequiredView(source, R.id.back_mess, "field 'back_mess'");
    target.back_mess = (TextView) view;
    view = finder.findRequiredView(source, R.id.userIdCard, "field 'mUserIdCardEdit'");
    target.mUserIdCardEdit = (EditText) view;
    view = finder.findRequiredView(source, R.id.cardNum, "field 'mCardNum'");
    target.mCardNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.bank_key, "field 'mBankKey'");
    target.mBankKey = (EditText) view;
    view = finder.findRequiredView(source, R.id.userMileEdt, "field 'mUserMileEdt'");
    target.mUserMileEdt = (EditText) view;
    view = finder.findRequiredView(source, R.id.area_province, "field 'marea_province'");
    target.marea_province = (TextView) view;
    view = finder.findRequiredView(source, R.id.area_city, "field 'marea_city'");
    target.marea_city = (TextView) view;
    view = finder.findRequiredView(source, R.id.layout_area, "field 'mlayout_area' and method 'area'");
    target.mlayout_area = (RelativeLayout) view;
    // The listener captures the final target parameter, so every click calls area() on the same
    // activity instance. The clicked view p0 is not used.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.area();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_cardname, "field 'mlayout_cardname' and method 'cardNameList'");
    target.mlayout_cardname = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.cardNameList();
        }
      });
    view = finder.findRequiredView(source, R.id.bank_name, "field 'mbank_name'");
    target.mbank_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.credit_card, "field 'mCredit_card'");
    target.mCredit_card = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_trade_date, "field 'tv_trade_date' and method 'cardDate'");
    target.tv_trade_date = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.cardDate();
        }
      });
    view = finder.findRequiredView(source, R.id.search_lianhang, "field 'tv_SearchLisnahng' and method 'lianhangNum'");
    target.tv_SearchLisnahng = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.lianhangNum();
        }
      });
    view = finder.findRequiredView(source, R.id.cb_auto_login, "field 'cb_auto_login'");
    target.cb_auto_login = (CheckBox) view;
    // A click here starts the activity's validation chain in next().
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'next'");
    target.mNextBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }

  /**
   * Only the fields set in inject are cleared. Listeners already attached to the views are left in
   * place.
   */
  public static void reset(com.tallanex.rxzf.activity.AuthenticationBeforeActivity target) {
    target.mTopBar = null;
    target.mUsernameEdit = null;
    target.mMerchantNameEdit = null;
    target.mIdCardEdit = null;
    target.back_mess = null;
    target.mUserIdCardEdit = null;
    target.mCardNum = null;
    target.mBankKey = null;
    target.mUserMileEdt = null;
    target.marea_province = null;
    target.marea_city = null;
    target.mlayout_area = null;
    target.mlayout_cardname = null;
    target.mbank_name = null;
    target.mCredit_card = null;
    target.tv_trade_date = null;
    target.tv_SearchLisnahng = null;
    target.cb_auto_login = null;
    target.mNextBtn = null;
  }
}
