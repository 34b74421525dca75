/*
 * Looks up each required view of an OrderDetialActivity by resource id through ButterKnife's
 * Finder, casts it to the matching field's widget type and stores it on the target, then sends
 * clicks on the next button to the activity's nextBtn method. reset clears the same thirteen view
 * fields so the activity stops holding the views.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class OrderDetialActivity$$ViewInjector {
  /**
   * findRequiredView throws when source has no view with the id, and the description string names
   * the field in that error. A widget whose type differs from the field fails at the cast instead.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.OrderDetialActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.order_state, "field 'order_state'");
    target.order_state = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_num, "field 'order_num'");
    target.order_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_cost, "field 'order_cost'");
    target.order_cost = (TextView) view;
    view = finder.findRequiredView(source, R.id.overbooking_num, "field 'overbooking_num'");
    target.overbooking_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.order_time, "field 'order_time'");
    target.order_time = (TextView) view;
    view = finder.findRequiredView(source, R.id.fact_price, "field 'fact_price'");
    target.fact_price = (EditText) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tv_address'");
    target.tv_address = (TextView) view;
    view = finder.findRequiredView(source, R.id.sendInfo, "field 'sendInfo'");
    target.sendInfo = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.order_list, "field 'order_list'");
    target.order_list = (ListView) view;
    // One lookup serves both as the nextBtn field and as the click source. The listener captures
    // target, so the button keeps a reference to the activity.
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'nextBtn' and method 'nextBtn'");
    target.nextBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.nextBtn(p0);
        }
      });
  }

  /**
   * Only the fields are cleared here; the click listener set in inject stays on the button.
   */
  public static void reset(com.tallanex.rxzf.activity.OrderDetialActivity target) {
    target.mTopBar = null;
    target.order_state = null;
    target.order_num = null;
    target.order_cost = null;
    target.overbooking_num = null;
    target.order_time = null;
    target.fact_price = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.sendInfo = null;
    target.order_list = null;
    target.nextBtn = null;
  }
}
