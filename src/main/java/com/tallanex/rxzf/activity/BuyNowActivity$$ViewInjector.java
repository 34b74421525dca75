/*
 * Binds the views of BuyNowActivity's layout to its package-private fields and routes the buy
 * button's clicks to btn_buy_now. inject is called from the activity's onCreate after
 * setContentView, because every lookup goes through the inflated layout and fails if an id is
 * absent. The quoted string passed with each id only describes the binding for the error message.
 * reset later drops the same thirteen field references.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class BuyNowActivity$$ViewInjector {
  /**
   * Each view is fetched from source by id and cast to the field's declared type, so the widget
   * class in the layout must match the field type or the cast throws ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.BuyNowActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.agreement, "field 'tv_agreement'");
    target.tv_agreement = (TextView) view;
    view = finder.findRequiredView(source, R.id.buy_title, "field 'tvBuyTitle'");
    target.tvBuyTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.sub_left_title, "field 'tvSubLeftTitle'");
    target.tvSubLeftTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.sub_right_title, "field 'tvSubRightTitle'");
    target.tvSubRightTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.sub_left_value, "field 'tvSubLeftTitleValue'");
    target.tvSubLeftTitleValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.sub_right_value, "field 'tvSubRightTitleValue'");
    target.tvSubRightTitleValue = (TextView) view;
    view = finder.findRequiredView(source, R.id.round_check, "field 'ck_round'");
    target.ck_round = (CheckBox) view;
    // The buy button is bound twice, as the btn_buy field and as the click source for btn_buy_now,
    // which is why target is final: the anonymous listener captures it.
    view = finder.findRequiredView(source, R.id.btn_buy_now, "field 'btn_buy' and method 'btn_buy_now'");
    target.btn_buy = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.btn_buy_now();
        }
      });
    view = finder.findRequiredView(source, R.id.buy_edit, "field 'et_buy'");
    target.et_buy = (EditText) view;
    view = finder.findRequiredView(source, R.id.clear_btn, "field 'iv_btn_clear'");
    target.iv_btn_clear = (ImageView) view;
    view = finder.findRequiredView(source, R.id.difference_value, "field 'tv_difference_value'");
    target.tv_difference_value = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_warning, "field 'tv_warning'");
    target.tv_warning = (TextView) view;
  }
  /**
   * Only the field references are nulled; the click listener set in inject stays on the button
   * view.
   */
  public static void reset(com.tallanex.rxzf.activity.BuyNowActivity target) {
    target.mTopBar = null;
    target.tv_agreement = null;
    target.tvBuyTitle = null;
    target.tvSubLeftTitle = null;
    target.tvSubRightTitle = null;
    target.tvSubLeftTitleValue = null;
    target.tvSubRightTitleValue = null;
    target.ck_round = null;
    target.btn_buy = null;
    target.et_buy = null;
    target.iv_btn_clear = null;
    target.tv_difference_value = null;
    target.tv_warning = null;
  }
}
