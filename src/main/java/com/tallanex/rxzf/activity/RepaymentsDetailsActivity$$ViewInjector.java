/*
 * Binds the views of RepaymentsDetailsActivity's layout to its fields, wires two click handlers,
 * and clears those fields again. inject looks up each required view by id through the ButterKnife
 * Finder, casts it to the field's type and stores it on the target. The confirm button and the POS
 * selector also get listeners that forward clicks to target.confirm() and target.selectPos().
 * reset sets the same eleven fields that inject assigned back to null.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class RepaymentsDetailsActivity$$ViewInjector {
  /**
   * target is final because the two anonymous click listeners below capture it and call back into
   * it after inject returns.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.RepaymentsDetailsActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mrepayments_rg = (RadioGroup) finder.findRequiredView(source, R.id.repayments_rg, "field 'mrepayments_rg'");
    target.mtv_business_name = (TextView) finder.findRequiredView(source, R.id.tv_business_name, "field 'mtv_business_name'");
    target.mConsumeMoney = (LinearLayout) finder.findRequiredView(source, R.id.ll_consume_money, "field 'mConsumeMoney'");
    target.mtv_money = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'mtv_money'");
    target.pos_name = (TextView) finder.findRequiredView(source, R.id.pos_name, "field 'pos_name'");
    target.mradio_left = (RadioButton) finder.findRequiredView(source, R.id.radio_left, "field 'mradio_left'");
    // One lookup serves both the field and the click handler, so the description names both uses
    // for the error findRequiredView raises when the id is absent.
    View view = finder.findRequiredView(source, R.id.confirmBtn, "field 'mconfirmBt' and method 'confirm'");
    target.mconfirmBt = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.confirm();
        }
      });
    // Same pattern as the confirm button: the selector layout is stored as melect_pos and its
    // clicks open the POS type picker through selectPos.
    view = finder.findRequiredView(source, R.id.select_pos, "field 'melect_pos' and method 'selectPos'");
    target.melect_pos = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(android.view.View p0) {
          target.selectPos();
        }
      });
    target.edit_input = (RelativeLayout) finder.findRequiredView(source, R.id.edit_input, "field 'edit_input'");
    target.activation_code = (EditText) finder.findRequiredView(source, R.id.activation_code, "field 'activation_code'");
  }

  /**
   * Dropping the view references lets the activity's views be released, and any later use of these
   * fields fails fast on null.
   */
  public static void reset(com.tallanex.rxzf.activity.RepaymentsDetailsActivity target) {
    target.mTopBar = null;
    target.mrepayments_rg = null;
    target.mtv_business_name = null;
    target.mConsumeMoney = null;
    target.mtv_money = null;
    target.pos_name = null;
    target.mradio_left = null;
    target.mconfirmBt = null;
    target.melect_pos = null;
    target.edit_input = null;
    target.activation_code = null;
  }
}
