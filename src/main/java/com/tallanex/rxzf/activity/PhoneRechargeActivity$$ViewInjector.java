/*
 * Binds PhoneRechargeActivity's view fields to the views found in the given source, and routes
 * clicks on two buttons to activity methods. reset drops those references again. inject looks up
 * every id with findRequiredView, so it has to run after the layout is in place.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class PhoneRechargeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.PhoneRechargeActivity target, Object source) {
    View view;
    // Each lookup passes a text naming the field, which findRequiredView uses to describe a
    // missing id. The cast assumes the layout's view type matches the field's type.
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mtv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mtv_name'");
    target.phoneType = (TextView) finder.findRequiredView(source, R.id.phoneType, "field 'phoneType'");
    target.mprice_money = (TextView) finder.findRequiredView(source, R.id.price_money, "field 'mprice_money'");
    target.mphoneNum = (EditText) finder.findRequiredView(source, R.id.phoneNum, "field 'mphoneNum'");
    // One lookup serves the field and the click binding, so the stored button is the same view
    // that carries the listener.
    view = finder.findRequiredView(source, R.id.chargeBtn, "field 'mchargeBtn' and method 'charge'");
    target.mchargeBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The click forwards to charge(), which checks the number and the selected amount before
          // leaving the screen.
          target.charge();
        }
      });
    view = finder.findRequiredView(source, R.id.addressBtn, "field 'maddressBtn' and method 'getAddress'");
    target.maddressBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.getAddress();
        }
      });
    target.mGrid_select_money = (GridView) finder.findRequiredView(source, R.id.grid_select_money, "field 'mGrid_select_money'");
  }

  /**
   * Nulls each of the eight fields set by inject. The click listeners are not removed and stay on
   * the views.
   */
  public static void reset(com.tallanex.rxzf.activity.PhoneRechargeActivity target) {
    target.mTopBar = null;
    target.mtv_name = null;
    target.phoneType = null;
    target.mprice_money = null;
    target.mphoneNum = null;
    target.mchargeBtn = null;
    target.maddressBtn = null;
    target.mGrid_select_money = null;
  }
}
