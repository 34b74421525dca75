/*
 * Binds the card-payment screen's view fields to views found in a layout source, and wires two
 * click areas to the screen's handler methods. reset clears those field references again. inject
 * must run once the layout exists and before the screen reads any of the fields, because until
 * then every field is null.
 */
package com.tallanex.rxzf.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class GetMoneyByCardActivity$$ViewInjector {
  /**
   * Each lookup uses findRequiredView, which throws with the quoted field or method description
   * when the id is not found instead of leaving the field null. target is final so the anonymous
   * listeners can call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.GetMoneyByCardActivity target, Object source) {
    target.topBarView = (TopBarView) finder.findRequiredView(source, R.id.topBarView, "field 'topBarView'");
    target.moneyText = (TextView) finder.findRequiredView(source, R.id.money, "field 'moneyText'");
    target.card_name = (TextView) finder.findRequiredView(source, R.id.card_name, "field 'card_name'");
    target.pos_type = (TextView) finder.findRequiredView(source, R.id.pos_type, "field 'pos_type'");
    target.radio_group = (RadioGroup) finder.findRequiredView(source, R.id.radio_group, "field 'radio_group'");
    target.way_layout = (RelativeLayout) finder.findRequiredView(source, R.id.way_layout, "field 'way_layout'");
    target.bank_layout = (RelativeLayout) finder.findRequiredView(source, R.id.bank_layout, "field 'bank_layout'");
    target.coupon_layout = (RelativeLayout) finder.findRequiredView(source, R.id.coupon_layout, "field 'coupon_layout'");
    target.button1_text = (TextView) finder.findRequiredView(source, R.id.button1_text, "field 'button1_text'");
    target.button2_text = (TextView) finder.findRequiredView(source, R.id.button2_text, "field 'button2_text'");
    target.button2 = (RadioButton) finder.findRequiredView(source, R.id.button2, "field 'button2'");
    target.button1 = (RadioButton) finder.findRequiredView(source, R.id.button1, "field 'button1'");
    target.trade_type = (TextView) finder.findRequiredView(source, R.id.trade_type, "field 'trade_type'");
    // The found view is used only to attach a listener; the click ignores which view fired and
    // calls choicePosType on the target.
    finder.findRequiredView(source, R.id.choice_type_layout, "method 'choicePosType'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.choicePosType();
        }
      }
    );
    finder.findRequiredView(source, R.id.nextText, "method 'nextText'").setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View view
        ) {
          target.nextText();
        }
      }
    );
  }

  /**
   * Nulls only the thirteen view fields that inject assigns; the two click listeners stay attached
   * to their views.
   */
  public static void reset(com.tallanex.rxzf.activity.GetMoneyByCardActivity target) {
    target.topBarView = null;
    target.moneyText = null;
    target.card_name = null;
    target.pos_type = null;
    target.radio_group = null;
    target.way_layout = null;
    target.bank_layout = null;
    target.coupon_layout = null;
    target.button1_text = null;
    target.button2_text = null;
    target.button2 = null;
    target.button1 = null;
    target.trade_type = null;
  }
}
