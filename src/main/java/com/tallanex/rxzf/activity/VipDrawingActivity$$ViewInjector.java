/*
 * Binds VipDrawingActivity's top bar and three text views by resource id, and sends clicks on the
 * confirm button to confirm_draw. inject runs from ButterKnife.inject in onCreate, while reset
 * clears only the four view fields.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class VipDrawingActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VipDrawingActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.draw_bank, "field 'tvbank'");
    target.tvbank = (TextView) view;
    view = finder.findRequiredView(source, R.id.draw_money, "field 'tvDrawmMoney'");
    target.tvDrawmMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.draw_amount, "field 'tvDrawAmount'");
    target.tvDrawAmount = (TextView) view;
    // The click listener captures target, so the button keeps the activity reachable until the
    // view hierarchy is dropped. reset does not remove this listener.
    view = finder.findRequiredView(source, R.id.confirm_draw, "method 'confirm_draw'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.confirm_draw();
        }
      });
  }

  public static void reset(VipDrawingActivity target) {
    target.mTopBar = null;
    target.tvbank = null;
    target.tvDrawmMoney = null;
    target.tvDrawAmount = null;
  }
}
