/*
 * Binds and releases the two views of ScanProvinceActivity. inject casts each required view found
 * by id in source, and reset sets both fields back to null.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ScanProvinceActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.ScanProvinceActivity target, Object source) {
    View view;
    // The quoted name is what the Finder reports if no view with this id exists.
    view = finder.findRequiredView(source, R.id.topBarView, "field 'topBarView'");
    target.topBarView = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.area_name, "field 'area_name'");
    target.area_name = (ListView) view;
  }

  public static void reset(com.tallanex.rxzf.activity.ScanProvinceActivity target) {
    target.topBarView = null;
    target.area_name = null;
  }
}
