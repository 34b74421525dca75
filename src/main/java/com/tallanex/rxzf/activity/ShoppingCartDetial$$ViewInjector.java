/*
 * Binds the cart detail screen's top bar, swipe list and confirm button to a ShoppingCartDetial
 * and routes button clicks to its confirmBtn method. reset drops the three references.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

import menulistview.SwipeMenuListView;

public class ShoppingCartDetial$$ViewInjector {
  /**
   * Each lookup must find its id in source, or findRequiredView fails. target is final so the
   * anonymous listener can call it.
   */
  public static void inject(ButterKnife.Finder finder, final ShoppingCartDetial target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.updata_goods_list, "field 'mupdata_goods_list'");
    target.mupdata_goods_list = (SwipeMenuListView) view;
    view = finder.findRequiredView(source, R.id.confirmBtn, "field 'confirmBtn' and method 'confirmBtn'");
    target.confirmBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.confirmBtn();
        }
      });
  }

  public static void reset(ShoppingCartDetial target) {
    target.mTopBar = null;
    target.mupdata_goods_list = null;
    target.confirmBtn = null;
  }
}
