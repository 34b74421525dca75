/*
 * Binds the views of an OtherModelActivity by resource id through ButterKnife's Finder, casting
 * each to its field type. It routes clicks on the pay button to setPayBtn. reset clears the six
 * view fields again.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.MyListView;
import com.tallanex.rxzf.widget.ResizableImageView;
import com.tallanex.rxzf.widget.TopBarView;

public class OtherModelActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.OtherModelActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.top_bar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.iv_banner, "field 'iv_banner'");
    target.iv_banner = (ResizableImageView) view;
    view = finder.findRequiredView(source, R.id.iv_content, "field 'iv_content'");
    target.iv_content = (ImageView) view;
    view = finder.findRequiredView(source, R.id.pb_loading, "field 'pb_loading'");
    target.pb_loading = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (MyListView) view;
    view = finder.findRequiredView(source, R.id.pay_layout, "field 'pay_layout'");
    target.pay_layout = (RelativeLayout) view;
    // The pay button is looked up only to attach the listener; no field holds it, so reset has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.PayBtn, "method 'setPayBtn'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.setPayBtn();
        }
      });
  }

  /**
   * The click listener set in inject is left in place.
   */
  public static void reset(com.tallanex.rxzf.activity.OtherModelActivity target) {
    target.mTopBar = null;
    target.iv_banner = null;
    target.iv_content = null;
    target.pb_loading = null;
    target.listView = null;
    target.pay_layout = null;
  }
}
