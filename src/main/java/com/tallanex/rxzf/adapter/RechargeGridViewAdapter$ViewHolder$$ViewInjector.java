/*
 * Binds the two text fields of RechargeGridViewAdapter.ViewHolder to their views by id for
 * ButterKnife, and reset sets them back to null.
 */
package com.tallanex.rxzf.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class RechargeGridViewAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final RechargeGridViewAdapter.ViewHolder target, Object source) {
    // findRequiredView fails with the given field description when source has no view with this
    // id.
    target.tvRecharge = (TextView) finder.findRequiredView(source, R.id.gridview_tv_recharge, "field 'tvRecharge'");
    target.tvPrice = (TextView) finder.findRequiredView(source, R.id.gridview_tv_price, "field 'tvPrice'");
  }

  public static void reset(RechargeGridViewAdapter.ViewHolder target) {
    target.tvRecharge = null;
    target.tvPrice = null;
  }
}
