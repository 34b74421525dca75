/*
 * Binds the scan icon, the card-number field and the top bar to CardCertificationActivity's
 * fields, and sends clicks on the icon to smCard with the clicked view. reset nulls the same three
 * fields and leaves the click listener on the icon.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class CardCertificationActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.CardCertificationActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_sm_card, "field 'ivSmCard' and method 'smCard'");
    target.ivSmCard = (ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.smCard(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.et_c_card, "field 'etCCard'");
    target.etCCard = (EditText) view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
  }
  /**
   * Clears only field references; the views themselves are not changed.
   */
  public static void reset(com.tallanex.rxzf.activity.CardCertificationActivity target) {
    target.ivSmCard = null;
    target.etCCard = null;
    target.mTopBar = null;
  }
}
