/*
 * Binds MyVictoryActivity's top bar, pull-to-refresh list, invite count and image by resource id,
 * and makes the go_invite view call the activity's go_invite on click. reset nulls the four fields
 * that were bound.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class MyVictoryActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MyVictoryActivity target, Object source) {
    View view;
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.listView = (PullToRefreshListView) finder.findRequiredView(source, R.id.list_receipt, "field 'listView'");
    target.tvInviteNum = (TextView) finder.findRequiredView(source, R.id.invite_num, "field 'tvInviteNum'");
    target.miv = (ImageView) finder.findRequiredView(source, R.id.iv, "field 'miv'");
    // This view only gets a listener and is kept in no field, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.go_invite, "method 'go_invite'");
    view.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(
        View p0
      ) {
        target.go_invite();
      }
    });
  }

  public static void reset(MyVictoryActivity target) {
    target.mTopBar = null;
    target.listView = null;
    target.tvInviteNum = null;
    target.miv = null;
  }
}
