/*
 * Binds HomePayActivity's views and click handlers from a layout root. inject looks up each
 * required id through the Finder, casts the view into the matching activity field, and attaches
 * click listeners that forward to applyVIP, updateAddress, configPos and toMessage. reset nulls
 * the seven view fields.
 */
package com.tallanex.rxzf.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class HomePayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.HomePayActivity target, Object source) {
    View view;
    // findRequiredView throws when the id is not found under source, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.gv_middle, "field 'mMiddleGridView'");
    target.mMiddleGridView = (GridView) view;
    view = finder.findRequiredView(source, R.id.vp, "field 'vp_home'");
    target.vp_home = (ViewPager) view;
    view = finder.findRequiredView(source, R.id.layout_home, "field 'layout_home'");
    target.layout_home = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.id_btn_getmoney, "field 'idBtnGetmoney'");
    target.idBtnGetmoney = (Button) view;
    view = finder.findRequiredView(source, R.id.money_text, "field 'money_text'");
    target.money_text = (EditText) view;
    // apply_text is both stored and given a listener, so one lookup serves both bindings.
    view = finder.findRequiredView(source, R.id.apply_text, "field 'apply_text' and method 'applyVIP'");
    target.apply_text = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.applyVIP();
        }
      });
    // update_address, config_pos and message are looked up only to attach listeners and are not
    // stored, so reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.update_address, "method 'updateAddress'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.updateAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.config_pos, "method 'configPos'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.configPos();
        }
      });
    view = finder.findRequiredView(source, R.id.message, "method 'toMessage'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.toMessage();
        }
      });
  }

  /**
   * Only the fields are nulled, and the listeners set by inject stay on their views.
   */
  public static void reset(com.tallanex.rxzf.activity.HomePayActivity target) {
    target.mMiddleGridView = null;
    target.vp_home = null;
    target.layout_home = null;
    target.tvAddress = null;
    target.idBtnGetmoney = null;
    target.money_text = null;
    target.apply_text = null;
  }
}
