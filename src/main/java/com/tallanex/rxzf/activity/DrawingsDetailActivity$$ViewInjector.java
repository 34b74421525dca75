/*
 * Binds DrawingsDetailActivity's view fields and click handlers to the views in its layout through
 * ButterKnife's Finder. inject looks up each view by resource id, casts it to the field's widget
 * type and stores it on the activity. For the clickable views it also attaches a listener that
 * forwards the click to a no-argument method on the same activity. reset clears the stored
 * references afterwards; it does not remove the listeners.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class DrawingsDetailActivity$$ViewInjector {
  /**
   * The finder resolves ids against source, which for an activity is the activity itself. Each
   * lookup is required, so a missing id makes ButterKnife fail with an error naming the field or
   * method in the description string, and later lookups never run. The cast on each following line
   * throws ClassCastException if the layout uses a different widget type for that id.
   */
  public static void inject(ButterKnife.Finder finder, final DrawingsDetailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.card_name, "field 'mCard_name'");
    target.mCard_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.rate, "field 'mRate'");
    target.mRate = (TextView) view;
    view = finder.findRequiredView(source, R.id.number, "field 'mNumber'");
    target.mNumber = (TextView) view;
    view = finder.findRequiredView(source, R.id.repayments_rate, "field 'mRepayments_rate'");
    target.mRepayments_rate = (RadioGroup) view;
    // radio_usual is both stored in a field and wired to usualClick. The listener captures target,
    // so clicks always reach the activity passed to inject.
    view = finder.findRequiredView(source, R.id.radio_usual, "field 'mRadio_usual' and method 'usualClick'");
    target.mRadio_usual = (RadioButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.usualClick();
        }
      });
    view = finder.findRequiredView(source, R.id.radio_super, "field 'mRadio_super' and method 'superRadioClick'");
    target.mRadio_super = (RadioButton) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.superRadioClick();
        }
      });
    view = finder.findRequiredView(source, R.id.superPayText, "field 'mSuperPayText' and method 'superClick'");
    target.mSuperPayText = (TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.superClick();
        }
      });
    view = finder.findRequiredView(source, R.id.cb_red, "field 'mCb_red'");
    target.mCb_red = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.redPayText, "field 'mRedPayText'");
    target.mRedPayText = (TextView) view;
    view = finder.findRequiredView(source, R.id.card_num, "field 'mCard_num'");
    target.mCard_num = (TextView) view;
    view = finder.findRequiredView(source, R.id.toAccountTime, "field 'mtoAccountTime'");
    target.mtoAccountTime = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'mUser_name'");
    target.mUser_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.limitMoney, "field 'mLimitMoney'");
    target.mLimitMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.maxMoney, "field 'tvMaxMoney'");
    target.tvMaxMoney = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mtv_money'");
    target.mtv_money = (TextView) view;
    view = finder.findRequiredView(source, R.id.drawing_money, "field 'mDrawing_money'");
    target.mDrawing_money = (EditText) view;
    view = finder.findRequiredView(source, R.id.drawings, "field 'mDrawings'");
    target.mDrawings = (LinearLayout) view;
    // commonPayText and nextBtn are looked up only to attach click listeners, so the activity
    // keeps no field for them and reset has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.commonPayText, "method 'commonClick'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.commonClick();
        }
      });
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

  /**
   * Nulls every field that inject assigned so the activity stops referencing its views. The click
   * listeners set in inject stay on the views and still point at target.
   */
  public static void reset(DrawingsDetailActivity target) {
    target.mTopBar = null;
    target.mCard_name = null;
    target.mRate = null;
    target.mNumber = null;
    target.mRepayments_rate = null;
    target.mRadio_usual = null;
    target.mRadio_super = null;
    target.mSuperPayText = null;
    target.mCb_red = null;
    target.mRedPayText = null;
    target.mCard_num = null;
    target.mtoAccountTime = null;
    target.mUser_name = null;
    target.mLimitMoney = null;
    target.tvMaxMoney = null;
    target.mtv_money = null;
    target.mDrawing_money = null;
    target.mDrawings = null;
  }
}
