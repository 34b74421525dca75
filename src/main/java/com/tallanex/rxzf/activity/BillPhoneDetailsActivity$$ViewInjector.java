/*
 * Binds the eleven bill-detail views of BillPhoneDetailsActivity to its fields by resource id and
 * clears them again. inject looks each view up through the ButterKnife finder, which fails with
 * the quoted field description when a required view is not in the layout. reset nulls exactly the
 * same fields.
 */
package com.tallanex.rxzf.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class BillPhoneDetailsActivity$$ViewInjector {
  /**
   * Must run after the activity's layout is set, because every lookup searches source for a view
   * with that id. The casts assume each id is bound to a view of the matching type in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.BillPhoneDetailsActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mphone_mode = (TextView) finder.findRequiredView(source, R.id.phone_mode, "field 'mphone_mode'");
    target.mtrade_money = (TextView) finder.findRequiredView(source, R.id.trade_money, "field 'mtrade_money'");
    target.mimg_state = (ImageView) finder.findRequiredView(source, R.id.img_state, "field 'mimg_state'");
    target.mtrade_type = (TextView) finder.findRequiredView(source, R.id.trade_type, "field 'mtrade_type'");
    target.mtrade_time = (TextView) finder.findRequiredView(source, R.id.trade_time, "field 'mtrade_time'");
    target.mtrade_num = (TextView) finder.findRequiredView(source, R.id.trade_num, "field 'mtrade_num'");
    target.mdenomination = (TextView) finder.findRequiredView(source, R.id.denomination, "field 'mdenomination'");
    target.mphone_num = (TextView) finder.findRequiredView(source, R.id.phone_num, "field 'mphone_num'");
    target.morder_state = (TextView) finder.findRequiredView(source, R.id.order_state, "field 'morder_state'");
    target.mpay_type = (TextView) finder.findRequiredView(source, R.id.pay_type, "field 'mpay_type'");
  }

  /**
   * Mirrors inject field by field, so a field added to or removed from inject needs the same
   * change here.
   */
  public static void reset(com.tallanex.rxzf.activity.BillPhoneDetailsActivity target) {
    target.mTopBar = null;
    target.mphone_mode = null;
    target.mtrade_money = null;
    target.mimg_state = null;
    target.mtrade_type = null;
    target.mtrade_time = null;
    target.mtrade_num = null;
    target.mdenomination = null;
    target.mphone_num = null;
    target.morder_state = null;
    target.mpay_type = null;
  }
}
