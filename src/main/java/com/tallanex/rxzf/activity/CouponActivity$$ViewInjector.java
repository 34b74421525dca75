/*
 * Binds CouponActivity's views from its layout by id. inject casts three found views into the
 * activity's fields and wires the showDialogLayout click to showDialog; reset nulls those three
 * fields.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class CouponActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CouponActivity target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so every id here must be present in the layout passed as
    // source.
    view = finder.findRequiredView(source, R.id.topBarView, "field 'topBarView'");
    target.topBarView = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.coupon_list, "field 'coupon_list'");
    target.coupon_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'rl_empty'");
    target.rl_empty = (RelativeLayout) view;
    // This click view is only wired and not stored, so reset has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.showDialogLayout, "method 'showDialog'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.showDialog();
        }
      });
  }

  public static void reset(CouponActivity target) {
    target.topBarView = null;
    target.coupon_list = null;
    target.rl_empty = null;
  }
}
