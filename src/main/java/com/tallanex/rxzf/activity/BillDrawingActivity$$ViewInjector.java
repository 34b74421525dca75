/*
 * Binds the fifteen views of BillDrawingActivity, including the replay button and the two
 * withdrawal labels, and releases them. inject finds each view by resource id in the given source
 * and stores it in the matching package-visible field. reset nulls those fields again.
 */
package com.tallanex.rxzf.activity;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class BillDrawingActivity$$ViewInjector {
  /**
   * Every lookup is required and cast to the declared widget type, so the layout used by the
   * activity must contain all fifteen ids with compatible views. The string argument names the
   * field in the error for a missing id.
   */
  public static void inject(ButterKnife.Finder finder, BillDrawingActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.replaybtn = (Button) finder.findRequiredView(source, R.id.replaybtn, "field 'replaybtn'");
    target.mbusiness_name = (TextView) finder.findRequiredView(source, R.id.business_name, "field 'mbusiness_name'");
    target.mtrade_money = (TextView) finder.findRequiredView(source, R.id.trade_money, "field 'mtrade_money'");
    target.mimg_state = (ImageView) finder.findRequiredView(source, R.id.img_state, "field 'mimg_state'");
    target.mtrade_type = (TextView) finder.findRequiredView(source, R.id.trade_type, "field 'mtrade_type'");
    target.mtrade_time = (TextView) finder.findRequiredView(source, R.id.trade_time, "field 'mtrade_time'");
    target.mtrade_num = (TextView) finder.findRequiredView(source, R.id.trade_num, "field 'mtrade_num'");
    target.mname = (TextView) finder.findRequiredView(source, R.id.name, "field 'mname'");
    target.mbank_num = (TextView) finder.findRequiredView(source, R.id.bank_num, "field 'mbank_num'");
    target.morder_state = (TextView) finder.findRequiredView(source, R.id.order_state, "field 'morder_state'");
    target.mbank_name = (TextView) finder.findRequiredView(source, R.id.bank_name, "field 'mbank_name'");
    target.mpay_type = (TextView) finder.findRequiredView(source, R.id.pay_type, "field 'mpay_type'");
    target.mTv_withdraw_account = (TextView) finder.findRequiredView(source, R.id.tv_withdraw_account, "field 'mTv_withdraw_account'");
    target.mTv_withdraw_money = (TextView) finder.findRequiredView(source, R.id.tv_withdraw_money, "field 'mTv_withdraw_money'");
  }

  /**
   * Clears the same fifteen fields that inject set, dropping the activity's references to the
   * views.
   */
  public static void reset(BillDrawingActivity target) {
    target.mTopBar = null;
    target.replaybtn = null;
    target.mbusiness_name = null;
    target.mtrade_money = null;
    target.mimg_state = null;
    target.mtrade_type = null;
    target.mtrade_time = null;
    target.mtrade_num = null;
    target.mname = null;
    target.mbank_num = null;
    target.morder_state = null;
    target.mbank_name = null;
    target.mpay_type = null;
    target.mTv_withdraw_account = null;
    target.mTv_withdraw_money = null;
  }
}
