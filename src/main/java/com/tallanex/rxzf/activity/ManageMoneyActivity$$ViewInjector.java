/*
 * Looks up the money screen's views in source, stores the top bar, image and grid in the
 * activity's fields, and sends clicks on four other views to the activity's methods of the same
 * names.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.HomeGridView;
import com.tallanex.rxzf.widget.TopBarView;

public class ManageMoneyActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.ManageMoneyActivity target, Object source) {
    View view;
    // Each findRequiredView call fails if its id is missing, naming the field or method in the
    // error text.
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.paipai_new, "field 'mIvPaiPai'");
    target.mIvPaiPai = (ImageView) view;
    view = finder.findRequiredView(source, R.id.gv_miniSNS, "field 'mMiniSNSView'");
    target.mMiniSNSView = (HomeGridView) view;
    // These four views are not kept in any field; only their click listeners refer back to target.
    view = finder.findRequiredView(source, R.id.manage_paipai, "method 'manage_paipai'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.manage_paipai();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_lazycat, "method 'iv_lazycat'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.iv_lazycat();
        }
      });
    view = finder.findRequiredView(source, R.id.hengfengbank, "method 'hengfengbank'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.hengfengbank();
        }
      });
    view = finder.findRequiredView(source, R.id.more, "method 'more'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.more();
        }
      });
  }
  /**
   * Clears only the three stored fields; the four click listeners remain on their views.
   */
  public static void reset(com.tallanex.rxzf.activity.ManageMoneyActivity target) {
    target.mTopBar = null;
    target.mIvPaiPai = null;
    target.mMiniSNSView = null;
  }
}
