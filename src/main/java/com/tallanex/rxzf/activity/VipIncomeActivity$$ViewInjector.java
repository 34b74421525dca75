/*
 * Binds VipIncomeActivity's top bar and five text views by resource id, and attaches click
 * listeners that call drawing, my_victory and share_vip on the activity. findRequiredView fails
 * when an id is not found in the source, so every id here must exist in the inflated layout. reset
 * nulls only the six view fields and leaves the three listeners attached.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class VipIncomeActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final VipIncomeActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.join_time, "field 'tvJoinTime'");
    target.tvJoinTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.rights_day, "field 'tv_rights'");
    target.tv_rights = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_left_day, "field 'tvLeft'");
    target.tvLeft = (TextView) view;
    view = finder.findRequiredView(source, R.id.money, "field 'tvMoney'");
    target.tvMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.vip_invite, "field 'vipInvite'");
    target.vipInvite = (TextView) view;
    // The activity's drawing opens the withdrawal screen with no extras.
    view = finder.findRequiredView(source, R.id.tv_drawing, "method 'drawing'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.drawing();
        }
      });
    view = finder.findRequiredView(source, R.id.my_victory, "method 'my_victory'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.my_victory();
        }
      });
    // share_vip opens the share board only after it has built a link and a QR image, so this click
    // does nothing when the agent or merchant number is empty.
    view = finder.findRequiredView(source, R.id.share_vip, "method 'share_vip'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.share_vip();
        }
      });
  }

  public static void reset(VipIncomeActivity target) {
    target.mTopBar = null;
    target.tvJoinTime = null;
    target.tv_rights = null;
    target.tvLeft = null;
    target.tvMoney = null;
    target.vipInvite = null;
  }
}
