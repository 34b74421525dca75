/*
 * Binds each view field of BillGasDetailsActivity to the view with the matching id, found through
 * the ButterKnife finder in the given source, and clears those fields again. inject must run once
 * the layout holding these ids exists, because every field is looked up as a required view. reset
 * sets the same eleven fields back to null so the activity stops holding its views.
 */
package com.tallanex.rxzf.activity;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class BillGasDetailsActivity$$ViewInjector {
  /**
   * The string passed with each lookup names the field, and ButterKnife uses it in the error it
   * raises when a required view is missing from the source.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.BillGasDetailsActivity target, Object source) {
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mbank_name = (android.widget.TextView) finder.findRequiredView(source, R.id.bank_name, "field 'mbank_name'");
    target.mimg_state = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_state, "field 'mimg_state'");
    target.mtrade_money = (android.widget.TextView) finder.findRequiredView(source, R.id.trade_money, "field 'mtrade_money'");
    target.mmerchan_name = (android.widget.TextView) finder.findRequiredView(source, R.id.merchan_name, "field 'mmerchan_name'");
    target.morder_state = (android.widget.TextView) finder.findRequiredView(source, R.id.order_state, "field 'morder_state'");
    target.mgas_card = (android.widget.TextView) finder.findRequiredView(source, R.id.gas_card, "field 'mgas_card'");
    target.mtrade_type = (android.widget.TextView) finder.findRequiredView(source, R.id.trade_type, "field 'mtrade_type'");
    target.mtrade_time = (android.widget.TextView) finder.findRequiredView(source, R.id.trade_time, "field 'mtrade_time'");
    target.mtrade_num = (android.widget.TextView) finder.findRequiredView(source, R.id.trade_num, "field 'mtrade_num'");
    target.mcard_no = (android.widget.TextView) finder.findRequiredView(source, R.id.card_no, "field 'mcard_no'");
  }

  /**
   * Clears exactly the fields inject assigns. Any use of them after this call sees null until
   * inject runs again.
   */
  public static void reset(com.tallanex.rxzf.activity.BillGasDetailsActivity target) {
    target.mTopBar = null;
    target.mbank_name = null;
    target.mimg_state = null;
    target.mtrade_money = null;
    target.mmerchan_name = null;
    target.morder_state = null;
    target.mgas_card = null;
    target.mtrade_type = null;
    target.mtrade_time = null;
    target.mtrade_num = null;
    target.mcard_no = null;
  }
}
