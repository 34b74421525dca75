/*
 * Binds the views of NoCardPayActivity: inject looks up each resource id through the finder, casts
 * the view to the field's type and stores it on the target. Three of the views also get click
 * listeners that forward to the activity's selectIdType, onLoginClicked and nextBtn methods.
 * inject needs the activity's layout already in place so the ids resolve, and reset clears the
 * same thirteen fields afterwards.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class NoCardPayActivity$$ViewInjector {
  /**
   * source is the object the finder searches for views. Each description string names the field,
   * and the bound method if any, for the finder to report when a required view is absent.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.NoCardPayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) view;
    view = finder.findRequiredView(source, R.id.trade_money, "field 'trade_money'");
    target.trade_money = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.credit_card_num, "field 'credit_card_num'");
    target.credit_card_num = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.last_three_num, "field 'last_three_num'");
    target.last_three_num = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.card_validity, "field 'card_validity'");
    target.card_validity = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.id_card_num, "field 'id_card_num'");
    target.id_card_num = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.real_name, "field 'real_name'");
    target.real_name = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.usernameEdit, "field 'usernameEdit'");
    target.usernameEdit = (android.widget.EditText) view;
    view = finder.findRequiredView(source, R.id.verifiedEdit, "field 'verifiedEdit'");
    target.verifiedEdit = (android.widget.EditText) view;
    // The card-type row is stored as a field and is also the click target that opens the
    // document-type picker.
    view = finder.findRequiredView(source, R.id.rl_card_type, "field 'rl_card_type' and method 'selectIdType'");
    target.rl_card_type = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          // The clicked view p0 is dropped because selectIdType takes no argument.
          target.selectIdType();
        }
      });
    view = finder.findRequiredView(source, R.id.verifiedBtn, "field 'verifiedBtn' and method 'onLoginClicked'");
    target.verifiedBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          // Unlike the other two handlers, onLoginClicked receives the clicked view.
          target.onLoginClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'nextBtn'");
    target.nextBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
            android.view.View p0
        ) {
          // The field and the handler method are both named nextBtn; this line calls the method.
          target.nextBtn();
        }
      });
  }

  /**
   * Nulls exactly the fields that inject set, leaving the listeners on the views themselves
   * untouched.
   */
  public static void reset(com.tallanex.rxzf.activity.NoCardPayActivity target) {
    target.mTopBar = null;
    target.trade_money = null;
    target.tv_type = null;
    target.credit_card_num = null;
    target.last_three_num = null;
    target.card_validity = null;
    target.id_card_num = null;
    target.real_name = null;
    target.usernameEdit = null;
    target.verifiedEdit = null;
    target.rl_card_type = null;
    target.verifiedBtn = null;
    target.nextBtn = null;
  }
}
