/*
 * Binds each view field of BillPersonPayActivity to the view with the matching id from the
 * ButterKnife finder, and wires the sales slip button so a click calls the activity's getImage.
 * inject needs the layout holding all fourteen ids to exist, since each lookup asks for a required
 * view. reset nulls the same fourteen fields. It leaves the click listener on the button view
 * itself.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class BillPersonPayActivity$$ViewInjector {
  /**
   * target is final because the click listener created below captures it. Each description string
   * names the field, or the field and method, for ButterKnife's missing-view error.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.BillPersonPayActivity target, Object source) {
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mbusiness_name = (android.widget.TextView) finder.findRequiredView(source, R.id.business_name, "field 'mbusiness_name'");
    target.mtrade_money = (android.widget.TextView) finder.findRequiredView(source, R.id.trade_money, "field 'mtrade_money'");
    target.mtrade_type = (android.widget.TextView) finder.findRequiredView(source, R.id.trade_type, "field 'mtrade_type'");
    target.mimg_state = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_state, "field 'mimg_state'");
    target.morder_state = (android.widget.TextView) finder.findRequiredView(source, R.id.order_state, "field 'morder_state'");
    target.mtrade_time = (android.widget.TextView) finder.findRequiredView(source, R.id.trade_time, "field 'mtrade_time'");
    target.mtrade_num = (android.widget.TextView) finder.findRequiredView(source, R.id.trade_num, "field 'mtrade_num'");
    target.mname = (android.widget.TextView) finder.findRequiredView(source, R.id.name, "field 'mname'");
    target.mpay_type = (android.widget.TextView) finder.findRequiredView(source, R.id.pay_type, "field 'mpay_type'");
    target.mcard_no = (android.widget.TextView) finder.findRequiredView(source, R.id.card_no, "field 'mcard_no'");
    target.superPayText = (android.widget.TextView) finder.findRequiredView(source, R.id.superPayText, "field 'superPayText'");
    target.superPayTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.superPayTitle, "field 'superPayTitle'");
    // One lookup serves both the bt_sales_slip field and the click binding, so both refer to the
    // same view.
    View view = finder.findRequiredView(source, R.id.bt_sales_slip, "field 'bt_sales_slip' and method 'getImage'");
    target.bt_sales_slip = (android.widget.Button) view;
    // Each click calls getImage on the target, which reads the activity's url at the moment of the
    // click rather than when the listener was set.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.getImage();
        }
      });
  }

  /**
   * Clears only the field references; the listener set in inject keeps its reference to the
   * target.
   */
  public static void reset(com.tallanex.rxzf.activity.BillPersonPayActivity target) {
    target.mTopBar = null;
    target.mbusiness_name = null;
    target.mtrade_money = null;
    target.mtrade_type = null;
    target.mimg_state = null;
    target.morder_state = null;
    target.mtrade_time = null;
    target.mtrade_num = null;
    target.mname = null;
    target.mpay_type = null;
    target.mcard_no = null;
    target.superPayText = null;
    target.superPayTitle = null;
    target.bt_sales_slip = null;
  }
}
