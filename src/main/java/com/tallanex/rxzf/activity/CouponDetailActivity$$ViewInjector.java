/*
 * Binds CouponDetailActivity's top bar, three tab underline images, list and empty panel to its
 * fields by id. It makes three clickable layouts call ranking_1, ranking_2 and ranking_3. reset
 * clears the six stored fields; the click views are not kept.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class CouponDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final CouponDetailActivity target, Object source) {
    View view;
    // Each lookup uses findRequiredView, so every id must be present in the source layout.
    view = finder.findRequiredView(source, R.id.topBarView, "field 'topBarView'");
    target.topBarView = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.id_tab_line_1, "field 'id_tab_line_1'");
    target.id_tab_line_1 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_tab_line_2, "field 'id_tab_line_2'");
    target.id_tab_line_2 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.id_tab_line_3, "field 'id_tab_line_3'");
    target.id_tab_line_3 = (ImageView) view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (ListView) view;
    view = finder.findRequiredView(source, R.id.rl_empty, "field 'rl_empty'");
    target.rl_empty = (RelativeLayout) view;
    // ll_base_knowlege, ll_parter_kill and ll_parter_operate map in order to the first, second and
    // third tab handlers. Their listeners capture target and stay on the views after reset, which
    // clears only fields.
    view = finder.findRequiredView(source, R.id.ll_base_knowlege, "method 'ranking_1'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.ranking_1();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_parter_kill, "method 'ranking_2'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.ranking_2();
        }
      });
    view = finder.findRequiredView(source, R.id.ll_parter_operate, "method 'ranking_3'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.ranking_3();
        }
      });
  }

  public static void reset(CouponDetailActivity target) {
    target.topBarView = null;
    target.id_tab_line_1 = null;
    target.id_tab_line_2 = null;
    target.id_tab_line_3 = null;
    target.listView = null;
    target.rl_empty = null;
  }
}
