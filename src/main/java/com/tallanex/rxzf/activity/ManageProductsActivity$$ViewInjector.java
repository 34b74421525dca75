/*
 * Binds the views of ManageProductsActivity. inject looks up each required view by id in source,
 * casts it to the field's type and stores it on the target. It also routes clicks on the add-goods
 * view to target.addGoods(). reset nulls the same three fields so the activity no longer holds its
 * views.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ManageProductsActivity$$ViewInjector {
  /**
   * target is final so the anonymous click listener below can reach it when a click arrives.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.ManageProductsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.addGoods, "field 'mAddGoods' and method 'addGoods'");
    target.mAddGoods = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.addGoods();
        }
      });
    view = finder.findRequiredView(source, R.id.product_list, "field 'mproduct_list'");
    target.mproduct_list = (SwipeMenuListView) view;
  }

  public static void reset(com.tallanex.rxzf.activity.ManageProductsActivity target) {
    target.mTopBar = null;
    target.mAddGoods = null;
    target.mproduct_list = null;
  }
}
