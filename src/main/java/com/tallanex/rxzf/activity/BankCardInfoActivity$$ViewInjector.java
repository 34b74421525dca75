/*
 * Finds the bank-card form's views by id, stores them in the activity's fields, and attaches click
 * listeners that call pinClick, address, education and next on the activity. The agreement label,
 * both bank rows and the next button are each stored and also wired to a method. reset nulls all
 * eleven stored fields but leaves the listeners attached.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class BankCardInfoActivity$$ViewInjector {
  /**
   * Runs inside ButterKnife.inject after setContentView. Each findRequiredView throws if its id is
   * missing, and the quoted text names the field or method that needed it.
   */
  public static void inject(ButterKnife.Finder finder, final BankCardInfoActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mtv_name'");
    target.mtv_name = (TextView) view;
    view = finder.findRequiredView(source, R.id.edt_cardnum, "field 'medt_cardnum'");
    target.medt_cardnum = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_debit, "field 'medt_debit'");
    target.medt_debit = (EditText) view;
    view = finder.findRequiredView(source, R.id.openbank, "field 'mopenbank'");
    target.mopenbank = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_debit_openbank, "field 'mtv_debit_openbank'");
    target.mtv_debit_openbank = (TextView) view;
    // Tapping the agreement label flips the checkbox through pinClick.
    view = finder.findRequiredView(source, R.id.tv_agree, "field 'mtv_agree' and method 'pinClick'");
    target.mtv_agree = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.pinClick();
        }
      });
    // Both bank rows open the same bank list. address and education differ only in the type value
    // they set, which decides the label the chosen name fills.
    view = finder.findRequiredView(source, R.id.rl_openbank, "field 'mrl_openbank' and method 'address'");
    target.mrl_openbank = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.address();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_debit_openbank, "field 'mrl_debit_openbank' and method 'education'");
    target.mrl_debit_openbank = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.education();
        }
      });
    view = finder.findRequiredView(source, R.id.checkBox, "field 'mCheckBox'");
    target.mCheckBox = (CheckBox) view;
    // The next button starts validation; a request goes out only if every check passes.
    view = finder.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'next'");
    target.mNextBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.next();
        }
      });
  }

  /**
   * Nulls the view references only; the click listeners set in inject still hold the target.
   */
  public static void reset(BankCardInfoActivity target) {
    target.mTopBar = null;
    target.mtv_name = null;
    target.medt_cardnum = null;
    target.medt_debit = null;
    target.mopenbank = null;
    target.mtv_debit_openbank = null;
    target.mtv_agree = null;
    target.mrl_openbank = null;
    target.mrl_debit_openbank = null;
    target.mCheckBox = null;
    target.mNextBtn = null;
  }
}
