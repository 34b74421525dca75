/*
 * Binds the shop screen's views to ShopActivity fields and wires its click targets. inject looks
 * up each view by id in source, casts it to the field's widget type and stores it on target. The
 * shopping-cart, settlement and rate-selection views also get listeners that call back into
 * target. reset nulls the same fields, so inject must run after the layout is in place and reset
 * only after inject.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.XListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ShopActivity$$ViewInjector {
  /**
   * Each lookup is given a description naming the field or method it serves, so a missing id can
   * be reported by that name.
   */
  public static void inject(ButterKnife.Finder finder, final ShopActivity target, Object source) {
    View view;
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.miv_stroe_img = (ImageView) finder.findRequiredView(source, R.id.iv_stroe_img, "field 'miv_stroe_img'");
    target.mtv_store_name = (TextView) finder.findRequiredView(source, R.id.tv_store_name, "field 'mtv_store_name'");
    target.tv_business = (TextView) finder.findRequiredView(source, R.id.tv_business, "field 'tv_business'");
    target.red_point = (LinearLayout) finder.findRequiredView(source, R.id.red_point, "field 'red_point'");
    target.goods_money = (TextView) finder.findRequiredView(source, R.id.goods_money, "field 'goods_money'");
    target.mgoods_num = (TextView) finder.findRequiredView(source, R.id.goods_num, "field 'mgoods_num'");
    target.medt_goods_money = (EditText) finder.findRequiredView(source, R.id.edt_goods_money, "field 'medt_goods_money'");
    target.mSpinner_rate = (Spinner) finder.findRequiredView(source, R.id.spinner_rate, "field 'mSpinner_rate'");
    target.mgoods_list = (XListView) finder.findRequiredView(source, R.id.goods_list, "field 'mgoods_list'");
    // This view serves both a field and a click handler, so the lookup result is kept in view to
    // be cast first and then given the listener.
    view = finder.findRequiredView(source, R.id.shopping_cart, "field 'mshopping_cart' and method 'shoppingCart'");
    target.mshopping_cart = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        )
        {
          target.shoppingCart();
        }
      });
    view = finder.findRequiredView(source, R.id.settlement, "field 'mSettlement' and method 'settlement'");
    target.mSettlement = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        )
        {
          target.settlement();
        }
      });
    // select_rate gets only a listener and no field, which is why reset has no matching line for
    // it.
    view = finder.findRequiredView(source, R.id.select_rate, "method 'toSelect'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        )
        {
          target.toSelect();
        }
      });
  }

  /**
   * Only the fields are cleared; listeners set during inject stay on the views.
   */
  public static void reset(ShopActivity target) {
    target.mTopBar = null;
    target.miv_stroe_img = null;
    target.mtv_store_name = null;
    target.tv_business = null;
    target.red_point = null;
    target.goods_money = null;
    target.mgoods_num = null;
    target.medt_goods_money = null;
    target.mSpinner_rate = null;
    target.mgoods_list = null;
    target.mshopping_cart = null;
    target.mSettlement = null;
  }
}
