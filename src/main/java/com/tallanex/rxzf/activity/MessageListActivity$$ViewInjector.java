/*
 * Binds MessageListActivity's views for ButterKnife. inject finds the top bar and the message list
 * by id in the source and casts them into the activity's fields. reset clears both fields again.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class MessageListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final MessageListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.msg_list, "field 'mLv'");
    target.mLv = (ListView) view;
  }

  public static void reset(MessageListActivity target) {
    target.mTopBar = null;
    target.mLv = null;
  }
}
