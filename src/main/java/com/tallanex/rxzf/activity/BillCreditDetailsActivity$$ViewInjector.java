/*
 * Binds the views of BillCreditDetailsActivity and releases them. inject looks up twelve views by
 * resource id in the given source and stores each one in the matching package-visible field of the
 * activity. reset sets the same twelve fields back to null. inject must run after the layout
 * holding these ids is in place, because every lookup is a required one.
 */
package com.tallanex.rxzf.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class BillCreditDetailsActivity$$ViewInjector {
  /**
   * Each lookup goes through findRequiredView, whose last argument names the field so that a
   * missing id can be reported against it. The casts assume the layout declares each id with the
   * matching widget type.
   */
  public static void inject(ButterKnife.Finder finder, BillCreditDetailsActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mbank_name = (TextView) finder.findRequiredView(source, R.id.bank_name, "field 'mbank_name'");
    target.mtrade_money = (TextView) finder.findRequiredView(source, R.id.trade_money, "field 'mtrade_money'");
    target.mimg_state = (ImageView) finder.findRequiredView(source, R.id.img_state, "field 'mimg_state'");
    target.mtrade_type = (TextView) finder.findRequiredView(source, R.id.trade_type, "field 'mtrade_type'");
    target.mtrade_time = (TextView) finder.findRequiredView(source, R.id.trade_time, "field 'mtrade_time'");
    target.mtrade_num = (TextView) finder.findRequiredView(source, R.id.trade_num, "field 'mtrade_num'");
    target.mname = (TextView) finder.findRequiredView(source, R.id.name, "field 'mname'");
    target.morder_state = (TextView) finder.findRequiredView(source, R.id.order_state, "field 'morder_state'");
    target.mcard = (TextView) finder.findRequiredView(source, R.id.card, "field 'mcard'");
    target.mcard_num = (TextView) finder.findRequiredView(source, R.id.card_num, "field 'mcard_num'");
    target.mpay_type = (TextView) finder.findRequiredView(source, R.id.pay_type, "field 'mpay_type'");
  }

  /**
   * Clears exactly the fields that inject assigned, so the activity stops holding references to
   * the views.
   */
  public static void reset(BillCreditDetailsActivity target) {
    target.mTopBar = null;
    target.mbank_name = null;
    target.mtrade_money = null;
    target.mimg_state = null;
    target.mtrade_type = null;
    target.mtrade_time = null;
    target.mtrade_num = null;
    target.mname = null;
    target.morder_state = null;
    target.mcard = null;
    target.mcard_num = null;
    target.mpay_type = null;
  }
}
