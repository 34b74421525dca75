/*
 * Binds SignActivity's views once its layout is set. inject looks up each required view by id
 * inside source (ButterKnife fails with the given description if one is absent), casts it, stores
 * it in the activity's package-visible field, and attaches click listeners that forward to
 * confirmPay and clearSign. reset nulls the four stored fields so the activity stops holding the
 * views.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class SignActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.SignActivity target, Object source) {
    View view;
    target.mTopBar = ((TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'"));
    target.mSignView = ((FrameLayout) finder.findRequiredView(source, R.id.sign_view, "field 'mSignView'"));
    target.mtv_money = ((TextView) finder.findRequiredView(source, R.id.tv_money, "field 'mtv_money'"));
    // The confirm button is looked up once and serves as both field and click target. The clear
    // button gets only a listener, so reset has no field to clear for it.
    view = finder.findRequiredView(source, R.id.confirmPayBtn, "field 'confirmPayBtn' and method 'confirmPay'");
    target.confirmPayBtn = ((Button) view);
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clickedView) {
          target.confirmPay();
        }
      });
    view = finder.findRequiredView(source, R.id.clearBtn, "method 'clearSign'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View clickedView) {
          target.clearSign();
        }
      });
  }

  public static void reset(com.tallanex.rxzf.activity.SignActivity target) {
    target.mTopBar = null;
    target.mSignView = null;
    target.mtv_money = null;
    target.confirmPayBtn = null;
  }
}
