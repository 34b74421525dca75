/*
 * Binds MiniSNSImageActivity's views for ButterKnife. inject looks up the image, the top bar and
 * the linear layout by id and casts each into its field, and findRequiredView fails on a missing
 * id. reset nulls all three.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class MiniSNSImageActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MiniSNSImageActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_mini, "field 'mMiNiSns'");
    target.mMiNiSns = (ImageView) view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.ll_xlzx, "field 'mXlzx'");
    target.mXlzx = (LinearLayout) view;
  }

  public static void reset(MiniSNSImageActivity target) {
    target.mMiNiSns = null;
    target.mTopBar = null;
    target.mXlzx = null;
  }
}
