/*
 * Binds DirectConnectionActivity's views from a ButterKnife Finder source. inject looks up each
 * required view by its resource id, stores it in the matching activity field, and wires the three
 * clickable views to the activity's pinClick, noPinClick and next handlers. reset clears the same
 * thirteen fields so the activity no longer holds its views, but it leaves the click listeners on
 * the views.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.EditView;
import com.tallanex.rxzf.widget.SKeyboardView;
import com.tallanex.rxzf.widget.TopBarView;

public class DirectConnectionActivity$$ViewInjector {
  /**
   * The description string passed with each lookup names the field or method that needed the view,
   * so a missing id is reported in terms of that activity member. The local variable view is
   * reused for the three views that also receive a listener.
   */
  public static void inject(ButterKnife.Finder finder, final DirectConnectionActivity target, Object source) {
    View view;
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mLinearMoney = (LinearLayout) finder.findRequiredView(source, R.id.linear1, "field 'mLinearMoney'");
    target.mtv_money = (TextView) finder.findRequiredView(source, R.id.tv_money, "field 'mtv_money'");
    target.pinEdit = (EditView) finder.findRequiredView(source, R.id.pinEdit, "field 'pinEdit'");
    target.pinGroup = (RadioGroup) finder.findRequiredView(source, R.id.pinGroup, "field 'pinGroup'");
    target.pinRadio = (RadioButton) finder.findRequiredView(source, R.id.pinRadio, "field 'pinRadio'");
    // The label is both stored and made clickable, so a tap on the text calls pinClick, which
    // checks pinRadio itself.
    view = finder.findRequiredView(source, R.id.pinRadioText, "field 'pinRadioText' and method 'pinClick'");
    target.pinRadioText = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.pinClick();
        }
      });
    target.noPinRadio = (RadioButton) finder.findRequiredView(source, R.id.noPinRadio, "field 'noPinRadio'");
    view = finder.findRequiredView(source, R.id.noPinRadioText, "field 'noPinRadioText' and method 'noPinClick'");
    target.noPinRadioText = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.noPinClick();
        }
      });
    target.mPinInputLinear = (LinearLayout) finder.findRequiredView(source, R.id.pinInputLinear, "field 'mPinInputLinear'");
    target.ll_keyboard = (LinearLayout) finder.findRequiredView(source, R.id.ll_keyboard, "field 'll_keyboard'");
    target.keyboardView = (SKeyboardView) finder.findRequiredView(source, R.id.keyboard_view1, "field 'keyboardView'");
    // llGuan is filled here from ll_guan even though the activity field has no InjectView
    // annotation; the activity's keyboard listener scrolls this layout.
    target.llGuan = (LinearLayout) finder.findRequiredView(source, R.id.ll_guan, "field 'llGuan'");
    // The next button is looked up only to attach its listener; no field keeps it.
    view = finder.findRequiredView(source, R.id.nextBtn, "method 'next'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.next();
        }
      });
  }

  public static void reset(DirectConnectionActivity target) {
    target.mTopBar = null;
    target.mLinearMoney = null;
    target.mtv_money = null;
    target.pinEdit = null;
    target.pinGroup = null;
    target.pinRadio = null;
    target.pinRadioText = null;
    target.noPinRadio = null;
    target.noPinRadioText = null;
    target.mPinInputLinear = null;
    target.ll_keyboard = null;
    target.keyboardView = null;
    target.llGuan = null;
  }
}
