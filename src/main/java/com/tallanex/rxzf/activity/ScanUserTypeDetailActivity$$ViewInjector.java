/*
 * Binds ScanUserTypeDetailActivity's topBarView and area_name fields to views looked up by id,
 * using findRequiredView so a missing view fails at inject time. reset nulls those same fields
 * again.
 */
package com.tallanex.rxzf.activity;

import android.widget.ListView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ScanUserTypeDetailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.ScanUserTypeDetailActivity target, Object source) {
    target.topBarView = (TopBarView) finder.findRequiredView(source, R.id.topBarView, "field 'topBarView'");
    target.area_name = (ListView) finder.findRequiredView(source, R.id.area_name, "field 'area_name'");
  }

  /**
   * Clears exactly the two fields that inject assigns, undoing inject.
   */
  public static void reset(com.tallanex.rxzf.activity.ScanUserTypeDetailActivity target) {
    target.topBarView = null;
    target.area_name = null;
  }
}
