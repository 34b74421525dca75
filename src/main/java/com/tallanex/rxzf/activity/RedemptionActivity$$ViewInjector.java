/*
 * Binds views from the redemption layout into RedemptionActivity fields and attaches click
 * listeners that call its turn_out_success, fast_turn and normal_turn methods. inject runs once
 * the content view exists, and ButterKnife's findRequiredView throws if an id is missing. reset
 * nulls only the field references.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class RedemptionActivity$$ViewInjector {
  /**
   * target is final so the anonymous listeners below can capture it and call back into the
   * activity.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.RedemptionActivity target, Object source) {
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    View view;
    // This view is used twice: it is stored as ivSuccess and it also triggers turn_out_success,
    // which checks the input.
    view = finder.findRequiredView(source, R.id.turn_out_success, "field 'ivSuccess' and method 'turn_out_success'");
    target.ivSuccess = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.turn_out_success();
        }
      });
    target.ck_normol = (CheckBox) finder.findRequiredView(source, R.id.redemption_check01, "field 'ck_normol'");
    target.ck_fast = (CheckBox) finder.findRequiredView(source, R.id.redemption_check02, "field 'ck_fast'");
    target.etTurnOut = (EditText) finder.findRequiredView(source, R.id.et_turn_out, "field 'etTurnOut'");
    // The fast and normal rows have no field, only a listener.
    view = finder.findRequiredView(source, R.id.fast_turn, "method 'fast_turn'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.fast_turn();
        }
      });
    view = finder.findRequiredView(source, R.id.normal_turn, "method 'normal_turn'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.normal_turn();
        }
      });
  }

  /**
   * The click listeners set in inject stay attached and still hold target.
   */
  public static void reset(com.tallanex.rxzf.activity.RedemptionActivity target) {
    target.mTopBar = null;
    target.ivSuccess = null;
    target.ck_normol = null;
    target.ck_fast = null;
    target.etTurnOut = null;
  }
}
