/*
 * Binds QuickReceiptsActivity's views: inject finds five required views in source and stores them
 * in mTopBar, mTvCreditCard, etMoney, tvMername and tvSettlementCard, then sends the
 * rl_change_card and nextBtn clicks to changeCard and nextBtn; reset nulls the five fields.
 */
package com.tallanex.rxzf.activity.QuickReceipts;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class QuickReceiptsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.QuickReceipts.QuickReceiptsActivity target, Object source) {
    View view;
    // Each lookup passes a description of the member it fills, which ButterKnife reports if the id
    // is not found in source.
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.credit_card, "field 'mTvCreditCard'");
    target.mTvCreditCard = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_money, "field 'etMoney'");
    target.etMoney = (EditText) view;
    view = finder.findRequiredView(source, R.id.mer_name, "field 'tvMername'");
    target.tvMername = (TextView) view;
    view = finder.findRequiredView(source, R.id.settlement_card, "field 'tvSettlementCard'");
    target.tvSettlementCard = (TextView) view;
    // The two click targets are not stored; only their listeners refer to target.
    finder.findRequiredView(source, R.id.rl_change_card, "method 'changeCard'")
        .setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
                android.view.View v
            ) {
              target.changeCard();
            }
          });
    finder.findRequiredView(source, R.id.nextBtn, "method 'nextBtn'")
        .setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
                android.view.View v
            ) {
              target.nextBtn();
            }
          });
  }

  /**
   * Only the view fields are cleared; the click listeners stay on their views.
   */
  public static void reset(com.tallanex.rxzf.activity.QuickReceipts.QuickReceiptsActivity target) {
    target.mTopBar = null;
    target.mTvCreditCard = null;
    target.etMoney = null;
    target.tvMername = null;
    target.tvSettlementCard = null;
  }
}
