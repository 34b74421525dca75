/*
 * Binds the ad popup layout's views into an AdPopUpDialog's package-private fields and attaches
 * two click listeners: the button calls popupDismiss and the image calls ad. inject needs the
 * layout already set, so the dialog calls it right after setContentView. reset nulls the same five
 * fields.
 */
package com.tallanex.rxzf.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class AdPopUpDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.widget.AdPopUpDialog target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.bt_notice_popup_button, "field 'mPopButton' and method 'popupDismiss'");
    target.mPopButton = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.popupDismiss();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'mAd' and method 'ad'");
    target.mAd = (android.widget.ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.ad();
        }
      });
    // Only a field is bound here, with no listener, so the loading indicator just receives a cast
    // view.
    view = finder.findRequiredView(source, R.id.loadingStateProgressBar, "field 'mMetaballView'");
    target.mMetaballView = (com.tallanex.rxzf.widget.MetaballView) view;
    view = finder.findRequiredView(source, R.id.tv_loading, "field 'mTvLoading'");
    target.mTvLoading = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.rl_notice_popup, "field 'mRlnotice_popup'");
    target.mRlnotice_popup = (android.widget.RelativeLayout) view;
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  public static void reset(com.tallanex.rxzf.widget.AdPopUpDialog target) {
    target.mPopButton = null;
    target.mAd = null;
    target.mMetaballView = null;
    target.mTvLoading = null;
    target.mRlnotice_popup = null;
  }
}
