/*
 * Binds the share screen's views to the fields of a ShareVipActivity and connects two click
 * handlers. inject must run after the layout is set, because each lookup fails if its id is
 * missing. reset clears the field references afterwards.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ShareVipActivity$$ViewInjector {
  /**
   * Looks up each id in source, casts the view to the field's type and stores it on target. A
   * missing view makes findRequiredView fail with the quoted description. The toggle row calls
   * showHide on click, and the share_money view calls share_money.
   */
  public static void inject(ButterKnife.Finder finder, final ShareVipActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.layout_detail, "field 'llLayout'");
    target.llLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.layout_qocode, "field 'llqode'");
    target.llqode = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.showhide, "field 'rlShowHide' and method 'showHide'");
    target.rlShowHide = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.showHide();
        }
      });
    view = finder.findRequiredView(source, R.id.arrow, "field 'ivArrow'");
    target.ivArrow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_qrcoce, "field 'ivQrcode'");
    target.ivQrcode = (ImageView) view;
    view = finder.findRequiredView(source, R.id.lookdetail, "field 'tvLook'");
    target.tvLook = (TextView) view;
    view = finder.findRequiredView(source, R.id.share_money, "method 'share_money'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View v
        ) {
          target.share_money();
        }
      });
  }

  /**
   * Nulls only the fields; the click listeners already set on the views are not removed here.
   */
  public static void reset(ShareVipActivity target) {
    target.mTopBar = null;
    target.llLayout = null;
    target.llqode = null;
    target.rlShowHide = null;
    target.ivArrow = null;
    target.ivQrcode = null;
    target.tvLook = null;
  }
}
