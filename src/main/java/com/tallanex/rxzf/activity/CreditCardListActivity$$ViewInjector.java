/*
 * Holds the view binding for CreditCardListActivity: inject looks up the top bar and the image by
 * view ID and stores them in the activity's fields, and reset sets both fields back to null.
 */
package com.tallanex.rxzf.activity;

import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class CreditCardListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.CreditCardListActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.miv = (ImageView) finder.findRequiredView(source, R.id.iv, "field 'miv'");
  }

  public static void reset(com.tallanex.rxzf.activity.CreditCardListActivity target) {
    target.mTopBar = null;
    target.miv = null;
  }
}
