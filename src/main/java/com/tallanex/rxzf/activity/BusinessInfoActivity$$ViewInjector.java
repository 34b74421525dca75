/*
 * Connects BusinessInfoActivity to its layout. inject looks up by resource id and stores the top
 * bar, the address and education rows, the text views for the chosen city, education and name, the
 * two edit fields and the next button. The address row, education row and next button get click
 * listeners that call address(), education() and next() on the activity. reset nulls the nine
 * stored fields, and the listeners remain on their views.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class BusinessInfoActivity$$ViewInjector {
  /**
   * target is declared final so the three anonymous listeners can reference it after inject
   * returns. A missing id makes findRequiredView fail with the quoted description.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.BusinessInfoActivity target, Object source) {
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_address, "field 'mrl_address' and method 'address'");
    target.mrl_address = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.address();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_education, "field 'mrl_education' and method 'education'");
    target.mrl_education = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.education();
        }
      });
    // mcycle here is the R.id.cycle text view, which the activity uses to show the chosen city.
    target.mcycle = (android.widget.TextView) finder.findRequiredView(source, R.id.cycle, "field 'mcycle'");
    target.mtv_education = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_education, "field 'mtv_education'");
    target.mtv_name = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mtv_name'");
    target.medt_address = (android.widget.EditText) finder.findRequiredView(source, R.id.edt_address, "field 'medt_address'");
    target.medt_mail = (android.widget.EditText) finder.findRequiredView(source, R.id.edt_mail, "field 'medt_mail'");
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'next'");
    target.mNextBtn = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }

  public static void reset(com.tallanex.rxzf.activity.BusinessInfoActivity target) {
    target.mTopBar = null;
    target.mrl_address = null;
    target.mrl_education = null;
    target.mcycle = null;
    target.mtv_education = null;
    target.mtv_name = null;
    target.medt_address = null;
    target.medt_mail = null;
    target.mNextBtn = null;
  }
}
