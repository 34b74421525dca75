/*
 * Binds the top bar and grid fields of PosTypeActivity to views looked up by id in a given source,
 * and reset sets both fields back to null.
 */
package com.tallanex.rxzf.activity;

import android.widget.GridView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class PosTypeActivity$$ViewInjector {
  /**
   * findRequiredView gets a field description for its error when the id is missing; call this
   * after the layout is set so both ids resolve.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.PosTypeActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.grid_pos = (GridView) finder.findRequiredView(source, R.id.grid_pos, "field 'grid_pos'");
  }

  public static void reset(com.tallanex.rxzf.activity.PosTypeActivity target) {
    target.mTopBar = null;
    target.grid_pos = null;
  }
}
