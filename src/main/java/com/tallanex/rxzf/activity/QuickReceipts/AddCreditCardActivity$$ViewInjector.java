/*
 * Binds the views of AddCreditCardActivity by resource id and attaches three click listeners that
 * call back into the activity. inject fills the activity's fields from the source view tree. reset
 * nulls every field that inject assigns, so the activity no longer holds those views, but the
 * listeners set by inject stay attached.
 */
package com.tallanex.rxzf.activity.QuickReceipts;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class AddCreditCardActivity$$ViewInjector {
  /**
   * Each lookup goes through ButterKnife's findRequiredView, which fails with the quoted
   * description when the id is absent, so a layout missing any of these ids stops injection at
   * that view. The casts require the layout to use the matching widget types.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.QuickReceipts.AddCreditCardActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.user_name, "field 'tvUserName'");
    target.tvUserName = (TextView) view;
    view = finder.findRequiredView(source, R.id.user_id, "field 'tvUserId'");
    target.tvUserId = (TextView) view;
    view = finder.findRequiredView(source, R.id.et_bank_num, "field 'etCardNum'");
    target.etCardNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_phone_num, "field 'etPhone'");
    target.etPhone = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_identify_code, "field 'etIdentifyCode'");
    target.etIdentifyCode = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_cvn2, "field 'etCvn2'");
    target.etCvn2 = (EditText) view;
    view = finder.findRequiredView(source, R.id.et_term, "field 'et_term'");
    target.et_term = (EditText) view;
    // The verify button is both stored in a field and given a listener that passes the clicked
    // view on to onLoginClicked.
    view = finder.findRequiredView(source, R.id.verifiedBtn, "field 'mVerifiedBtn' and method 'onLoginClicked'");
    target.mVerifiedBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onLoginClicked(p0);
        }
      });
    // The photo_eight id fills the field mphoto_five, and the activity draws the returned photo
    // thumbnail into it.
    view = finder.findRequiredView(source, R.id.photo_eight, "field 'mphoto_five'");
    target.mphoto_five = (ImageView) view;
    view = finder.findRequiredView(source, R.id.takePhotoEight, "field 'mTakePhotoFive' and method 'takePicEight'");
    target.mTakePhotoFive = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.takePicEight();
        }
      });
    // submitBtn has no field, only a click listener, and its handler takes no view argument.
    view = finder.findRequiredView(source, R.id.submitBtn, "method 'submitBtn'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.submitBtn();
        }
      });
  }

  /**
   * Only the field references are cleared; listeners set in inject are not removed from the views.
   */
  public static void reset(com.tallanex.rxzf.activity.QuickReceipts.AddCreditCardActivity target) {
    target.mTopBar = null;
    target.tvUserName = null;
    target.tvUserId = null;
    target.etCardNum = null;
    target.etPhone = null;
    target.etIdentifyCode = null;
    target.etCvn2 = null;
    target.et_term = null;
    target.mVerifiedBtn = null;
    target.mphoto_five = null;
    target.mTakePhotoFive = null;
  }
}
