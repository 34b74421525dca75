/*
 * Binds the PaySuccessActivity views by id. inject looks up each required view in source, casts it
 * to its field's widget type and stores it on the target, and it wires the bt_sales_slip button to
 * call salesSlip. reset nulls the same fields again. inject has to run once the layout holding
 * these ids is in place, because every lookup is required.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class PaySuccessActivity$$ViewInjector {
  /**
   * Each findRequiredView call fails with the quoted description (a field or method name) when the
   * id is absent from source, so a layout lacking any of these ids stops injection at that point.
   * Each cast assumes the id belongs to the widget type of its field.
   */
  public static void inject(ButterKnife.Finder finder, final PaySuccessActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_success, "field 'mTvSusess'");
    target.mTvSusess = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_business_name, "field 'mLlBusiness_name'");
    target.mLlBusiness_name = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.business_name, "field 'mbusiness_name'");
    target.mbusiness_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.pay_money, "field 'mpay_money'");
    target.mpay_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mtv_money'");
    target.mtv_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_num, "field 'morder_num'");
    target.morder_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.deal_time, "field 'mdeal_time'");
    target.mdeal_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_card_no, "field 'mllCardNo'");
    target.mllCardNo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.card_no, "field 'mCardNo'");
    target.mCardNo = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_pay_sucess_amount, "field 'mllAmount'");
    target.mllAmount = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_trade_time, "field 'mlltradetime'");
    target.mlltradetime = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_order_num, "field 'mll_order_num'");
    target.mll_order_num = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_pay_sucess_amount, "field 'mAmount'");
    target.mAmount = (TextView) view;
    view = finder.findRequiredView(source, R.id.fl_sales_slip, "field 'mSalesSlip'");
    target.mSalesSlip = (FrameLayout) view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    // bt_sales_slip is looked up only to attach its click listener, so no field holds it and reset
    // has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.bt_sales_slip, "method 'salesSlip'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.salesSlip();
        }
      });
  }

  /**
   * Clears the fifteen view fields that inject set. The click listener on bt_sales_slip stays on
   * that view.
   */
  public static void reset(PaySuccessActivity target) {
    target.mTvSusess = null;
    target.mLlBusiness_name = null;
    target.mbusiness_name = null;
    target.mpay_money = null;
    target.mtv_money = null;
    target.morder_num = null;
    target.mdeal_time = null;
    target.mllCardNo = null;
    target.mCardNo = null;
    target.mllAmount = null;
    target.mlltradetime = null;
    target.mll_order_num = null;
    target.mAmount = null;
    target.mSalesSlip = null;
    target.mTopBar = null;
  }
}
