/*
 * Looks up each required view of PosPayActivity's layout by id, casts it to the declared widget
 * type and stores it in the matching package-private field, then wires three click listeners that
 * forward to the activity's pinClick, noPinClick and next methods. inject must run after the
 * content view is set, and reset clears the stored fields again.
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

public class PosPayActivity$$ViewInjector {
  /**
   * source is the object the views are searched in; for an activity it is the activity itself.
   * Each findRequiredView call carries a description of the binding, which ButterKnife uses in its
   * error when the id is missing, so every id here must exist in the layout.
   */
  public static void inject(ButterKnife.Finder finder, final PosPayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.linear1, "field 'mLinearMoney'");
    target.mLinearMoney = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mtv_money'");
    target.mtv_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.pinEdit, "field 'pinEdit'");
    target.pinEdit = (EditView) view;
    view = finder.findRequiredView(source, R.id.pinGroup, "field 'pinGroup'");
    target.pinGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.pinRadio, "field 'pinRadio'");
    target.pinRadio = (RadioButton) view;
    // The label beside the PIN radio button is both stored and made clickable, so tapping the text
    // reaches pinClick just as the button itself selects the option.
    view = finder.findRequiredView(source, R.id.pinRadioText, "field 'pinRadioText' and method 'pinClick'");
    target.pinRadioText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.pinClick();
        }
      });
    view = finder.findRequiredView(source, R.id.noPinRadio, "field 'noPinRadio'");
    target.noPinRadio = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.noPinRadioText, "field 'noPinRadioText' and method 'noPinClick'");
    target.noPinRadioText = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.noPinClick();
        }
      });
    view = finder.findRequiredView(source, R.id.pinInputLinear, "field 'mPinInputLinear'");
    target.mPinInputLinear = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_keyboard, "field 'll_keyboard'");
    target.ll_keyboard = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.keyboard_view1, "field 'keyboardView'");
    target.keyboardView = (SKeyboardView) view;
    view = finder.findRequiredView(source, R.id.ll_guan, "field 'llGuan'");
    target.llGuan = (LinearLayout) view;
    // The next button is bound only to a click handler and gets no field, which is why reset has
    // no entry for it.
    view = finder.findRequiredView(source, R.id.nextBtn, "method 'next'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.next();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to their views.
   */
  public static void reset(PosPayActivity target) {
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
