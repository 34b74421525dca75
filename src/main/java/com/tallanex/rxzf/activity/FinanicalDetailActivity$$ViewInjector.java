/*
 * Binds the top bar and the redemption image of a FinanicalDetailActivity by resource id and
 * routes a tap on that image to its financial_redemption method; reset nulls both fields. The
 * listener holds the final target, so every tap calls that same activity instance.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class FinanicalDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FinanicalDetailActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    View view;
    // The view is both stored in iv_redemption and given the click listener, so the layout must
    // hold an ImageView with id financial_redemption.
    view = finder.findRequiredView(source, R.id.financial_redemption, "field 'iv_redemption' and method 'financial_redemption'");
    target.iv_redemption = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.financial_redemption(
          );
        }
      });
  }

  public static void reset(FinanicalDetailActivity target) {
    target.mTopBar = null;
    target.iv_redemption = null;
  }
}
