/*
 * Binds MyStoreActivity's views by resource id and makes three of its layouts call back into it on
 * click. ButterKnife.inject in the activity's onCreate leads here, and reset clears the same
 * fields. Each view is found in source through the finder, cast to the field's type and written
 * straight into the target, so those fields cannot be private.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class MyStoreActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyStoreActivity target, Object source) {
    View view;
    // The quoted text names the field, and the method if any, being bound, so that the error for
    // an id missing from the layout says what was wanted.
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    view = finder.findRequiredView(source, R.id.allOrder, "field 'mAllOrder' and method 'allOrder'");
    target.mAllOrder = (LinearLayout) view;
    // Each click calls the named activity method, so allOrder, manageProducts and store must stay
    // reachable no-argument methods.
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.allOrder();
      }
    });
    view = finder.findRequiredView(source, R.id.manageProducts, "field 'mManageProducts' and method 'manageProducts'");
    target.mManageProducts = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.manageProducts();
      }
    });
    view = finder.findRequiredView(source, R.id.updata_stroe_info, "field 'mupdata_stroe_info' and method 'store'");
    target.mupdata_stroe_info = (LinearLayout) view;
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.store();
      }
    });
    target.miv_stroe = (ImageView) finder.findRequiredView(source, R.id.iv_stroe, "field 'miv_stroe'");
    target.mtv_store_name = (TextView) finder.findRequiredView(source, R.id.tv_store_name, "field 'mtv_store_name'");
    target.tv_business = (TextView) finder.findRequiredView(source, R.id.tv_business, "field 'tv_business'");
  }

  /**
   * Nulls every field that inject filled; the click listeners already set on the views stay in
   * place.
   */
  public static void reset(MyStoreActivity target) {
    target.mTopBar = null;
    target.mAllOrder = null;
    target.mManageProducts = null;
    target.mupdata_stroe_info = null;
    target.miv_stroe = null;
    target.mtv_store_name = null;
    target.tv_business = null;
  }
}
