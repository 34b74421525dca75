/*
 * Binds the four view fields of HomeActivity to layout views by id, and later clears them. inject
 * must run after the content view is set, so that the lookups can find the views.
 */
package com.tallanex.rxzf.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class HomeActivity$$ViewInjector {
  /**
   * Each lookup passes the field name as text so that a missing id can be reported against the
   * field that needed it.
   */
  public static void inject(ButterKnife.Finder finder, HomeActivity target, Object source) {
    target.mTabHost = (TabHost) finder.findRequiredView(source, R.id.tabhost, "field 'mTabHost'");
    target.mRadioGroup = (RadioGroup) finder.findRequiredView(source, R.id.radiogroup, "field 'mRadioGroup'");
    target.radio_home = (RadioButton) finder.findRequiredView(source, R.id.radio_home, "field 'radio_home'");
    target.radio_setting = (RadioButton) finder.findRequiredView(source, R.id.radio_setting, "field 'radio_setting'");
  }

  /**
   * Nulls every bound field so the activity no longer holds references to its views.
   */
  public static void reset(HomeActivity target) {
    target.mTabHost = null;
    target.mRadioGroup = null;
    target.radio_home = null;
    target.radio_setting = null;
  }
}
