/*
 * Binds LazyCatActivity's top bar, text container, two tab labels and view pager through required
 * id lookups with the ButterKnife finder. reset nulls those same five fields. No listeners are
 * attached here; the activity sets them up after injection.
 */
package com.tallanex.rxzf.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class LazyCatActivity$$ViewInjector {
  /**
   * Every lookup is required, so the layout must contain all five ids or injection fails at the
   * missing one.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.LazyCatActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.ll_lanmo_text, "field 'llLanMaoText'");
    target.llLanMaoText = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_recommend_finace, "field 'tvRecommend'");
    target.tvRecommend = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_myfinace, "field 'tvMyFinace'");
    target.tvMyFinace = (TextView) view;
    view = finder.findRequiredView(source, R.id.vp_lanmao, "field 'vpLanMaoPager'");
    target.vpLanMaoPager = (ViewPager) view;
  }
  public static void reset(com.tallanex.rxzf.activity.LazyCatActivity target) {
    target.mTopBar = null;
    target.llLanMaoText = null;
    target.tvRecommend = null;
    target.tvMyFinace = null;
    target.vpLanMaoPager = null;
  }
}
