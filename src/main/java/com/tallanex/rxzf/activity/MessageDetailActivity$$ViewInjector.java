/*
 * Binds MessageDetailActivity's views. inject looks up the top bar and the title, date and content
 * text views by id in source, casts each to its field's type and assigns it. reset sets all four
 * back to null.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class MessageDetailActivity$$ViewInjector {
  /**
   * findRequiredView fails with the quoted field description if an id is absent from the inflated
   * layout.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.MessageDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.detail_title, "field 'mTitle'");
    target.mTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_date, "field 'mDate'");
    target.mDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.detail_content, "field 'mContent'");
    target.mContent = (TextView) view;
  }

  public static void reset(com.tallanex.rxzf.activity.MessageDetailActivity target) {
    target.mTopBar = null;
    target.mTitle = null;
    target.mDate = null;
    target.mContent = null;
  }
}
