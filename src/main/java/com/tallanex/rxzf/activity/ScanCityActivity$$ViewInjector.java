/*
 * Binds and unbinds the two view fields of ScanCityActivity. inject looks up each required view by
 * id in the source and casts it to the field's type, and reset sets both fields back to null.
 */
package com.tallanex.rxzf.activity;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class ScanCityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.ScanCityActivity target, Object source) {
    // This is a required lookup, so a missing id is reported using the quoted field name instead
    // of leaving the field null.
    target.topBarView = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topBarView, "field 'topBarView'");
    target.area_name = (android.widget.ListView) finder.findRequiredView(source, R.id.area_name, "field 'area_name'");
  }

  public static void reset(com.tallanex.rxzf.activity.ScanCityActivity target) {
    target.topBarView = null;
    target.area_name = null;
  }
}
