/*
 * Finds the balance-payment screen's views by id, stores three of them in fields of the activity,
 * and makes the confirm button call its bt_sure method. reset later nulls those three fields.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class BalancePayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BalancePayActivity target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is absent from the layout, and the quoted
    // text names the missing field in the message.
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.userPassword, "field 'etPassWord'");
    target.etPassWord = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_paymoney, "field 'mNOCardBalance'");
    target.mNOCardBalance = (TextView) view;
    // The button itself is not stored in a field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.bt_sure, "method 'bt_sure'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.bt_sure();
        }
      });
  }

  public static void reset(BalancePayActivity target) {
    target.mTopBar = null;
    target.etPassWord = null;
    target.mNOCardBalance = null;
  }
}
