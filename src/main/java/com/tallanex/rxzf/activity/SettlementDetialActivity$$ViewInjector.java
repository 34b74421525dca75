/*
 * Binds the settlement screen's views onto the activity's fields and wires four click handlers.
 * inject looks up each id through the Finder, casts the view to the field's type, stores it, and
 * for settleBtn, address_layout and the two switch icons attaches an OnClickListener that forwards
 * the clicked view to an activity method. reset sets the same thirteen fields back to null. inject
 * needs the layout already set on source, or the lookups fail.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class SettlementDetialActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.SettlementDetialActivity target, Object source) {
    // view is reused for every lookup, so each listener has to be attached before the next
    // findRequiredView overwrites it.
    View view;
    // findRequiredView fails with the given description when the id is absent, so every one of
    // these views must exist in the layout. The cast that follows fails if the view has a
    // different type.
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.shop_name, "field 'mshop_name'");
    target.mshop_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_price, "field 'mtv_price'");
    target.mtv_price = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.edt_msg, "field 'edt_msg'");
    target.edt_msg = (EditText) view;
    view = finder.findRequiredView(source, R.id.settleBtn, "field 'settleBtn' and method 'settle'");
    target.settleBtn = (Button) view;
    // The anonymous listener captures target, which is why the parameter is final, and passes the
    // clicked view straight to settle.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.settle(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_list, "field 'order_list'");
    target.order_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.address_layout, "field 'address_layout' and method 'address_layout'");
    target.address_layout = (RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.address_layout(p0);
        }
      });
    // rl_switch is only stored; the two icons inside it carry the handlers.
    view = finder.findRequiredView(source, R.id.rl_switch_notification, "field 'rl_switch'");
    target.rl_switch = (RelativeLayout) view;
    // The 'open' icon calls sendClose and the 'close' icon calls sendOpen, so tapping whichever
    // icon is showing asks for the other delivery mode.
    view = finder.findRequiredView(source, R.id.iv_switch_open_notification, "field 'iv_switch_open' and method 'sendClose'");
    target.iv_switch_open = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.sendClose(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_switch_close_notification, "field 'iv_switch_close' and method 'sendOpen'");
    target.iv_switch_close = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.sendOpen(p0);
        }
      });
  }

  /**
   * Only the field references are cleared; listeners already set on the views stay attached.
   */
  public static void reset(com.tallanex.rxzf.activity.SettlementDetialActivity target) {
    target.mTopBar = null;
    target.mshop_name = null;
    target.mtv_price = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.edt_msg = null;
    target.settleBtn = null;
    target.tv_address = null;
    target.order_list = null;
    target.address_layout = null;
    target.rl_switch = null;
    target.iv_switch_open = null;
    target.iv_switch_close = null;
  }
}
