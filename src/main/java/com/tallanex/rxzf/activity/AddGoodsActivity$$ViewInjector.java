/*
 * Binds the views of AddGoodsActivity's layout to that activity's package-visible fields and
 * attaches two click handlers. Tapping the picture calls updataImage with the clicked view, and
 * tapping the save button calls save. inject finds each view with findRequiredView, whose last
 * argument names the field or method in any error it reports, then casts the view to the field's
 * type. reset sets the same seven fields back to null.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class AddGoodsActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.AddGoodsActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    // This view is both stored in a field and given a listener, and the listener reaches the
    // activity through the final target parameter.
    view = finder.findRequiredView(source, R.id.goods_pic, "field 'mgoods_pic' and method 'updataImage'");
    target.mgoods_pic = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.updataImage(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.edt_goods_name, "field 'medt_goods_name'");
    target.medt_goods_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.limit_money, "field 'limit_money'");
    target.limit_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.edt_goods_price, "field 'medt_goods_price'");
    target.medt_goods_price = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_goods_describe, "field 'medt_goods_describe'");
    target.medt_goods_describe = (EditText) view;
    // save takes no arguments, so this listener drops the clicked view.
    view = finder.findRequiredView(source, R.id.saveBtn, "field 'mSaveBtn' and method 'save'");
    target.mSaveBtn = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View clicked
        ) {
          target.save();
        }
      });
  }

  public static void reset(com.tallanex.rxzf.activity.AddGoodsActivity target) {
    target.mTopBar = null;
    target.mgoods_pic = null;
    target.medt_goods_name = null;
    target.limit_money = null;
    target.medt_goods_price = null;
    target.medt_goods_describe = null;
    target.mSaveBtn = null;
  }
}
