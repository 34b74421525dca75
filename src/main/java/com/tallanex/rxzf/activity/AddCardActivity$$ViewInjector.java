/*
 * Binds the add-card screen's views onto the fields of an AddCardActivity, wires its click
 * handlers, and clears those fields again. inject needs the layout already set so that every id
 * can be found, and reset undoes it by dropping each view reference.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gs.keyboard.SecurityEditText;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class AddCardActivity$$ViewInjector {
  /**
   * Looks up each id in source through the finder, casts the view to the field's type and stores
   * it on target. findRequiredView fails when an id is absent, and the quoted text names the field
   * or method that needed the view.
   */
  public static void inject(ButterKnife.Finder finder, final AddCardActivity target, Object source) {
    // Reused for each view that needs both a field and a click listener, so one lookup feeds both
    // the cast and the listener.
    View view;
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mtv_name = (TextView) finder.findRequiredView(source, R.id.tv_name, "field 'mtv_name'");
    target.mbank_name = (TextView) finder.findRequiredView(source, R.id.bank_name, "field 'mbank_name'");
    target.mcardNumOne = (SecurityEditText) finder.findRequiredView(source, R.id.cardNumOne, "field 'mcardNumOne'");
    target.mBankKey = (EditText) finder.findRequiredView(source, R.id.bank_key, "field 'mBankKey'");
    target.mcardNumTwo = (SecurityEditText) finder.findRequiredView(source, R.id.cardNumTwo, "field 'mcardNumTwo'");
    target.marea_province = (TextView) finder.findRequiredView(source, R.id.area_province, "field 'marea_province'");
    // Four views get a listener as well as a field: search_lianhang, layout_area, layout_cardname
    // and saveBtn. Each forwards every click to the matching no-argument method on target and
    // ignores the clicked view.
    view = finder.findRequiredView(source, R.id.search_lianhang, "field 'tv_SearchLisnahng' and method 'lianhangNum'");
    target.tv_SearchLisnahng = (TextView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.lianhangNum();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_area, "field 'mlayout_area' and method 'area'");
    target.mlayout_area = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.area();
        }
      });
    view = finder.findRequiredView(source, R.id.layout_cardname, "field 'mlayout_cardname' and method 'cardNameList'");
    target.mlayout_cardname = (RelativeLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.cardNameList();
        }
      });
    view = finder.findRequiredView(source, R.id.saveBtn, "field 'msaveBtn' and method 'save'");
    target.msaveBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.save();
        }
      });
    target.phoneNumber = (SecurityEditText) finder.findRequiredView(source, R.id.phoneNumber, "field 'phoneNumber'");
    target.security_layout = (RelativeLayout) finder.findRequiredView(source, R.id.security_layout, "field 'security_layout'");
    target.security_layout2 = (RelativeLayout) finder.findRequiredView(source, R.id.security_layout2, "field 'security_layout2'");
    target.security_layout3 = (RelativeLayout) finder.findRequiredView(source, R.id.security_layout3, "field 'security_layout3'");
    target.father_layout = (LinearLayout) finder.findRequiredView(source, R.id.father_layout, "field 'father_layout'");
  }

  /**
   * Nulls the same sixteen fields that inject fills, so the activity stops referencing the views.
   * The listeners already set on the views stay in place.
   */
  public static void reset(AddCardActivity target) {
    target.mTopBar = null;
    target.mtv_name = null;
    target.mbank_name = null;
    target.mcardNumOne = null;
    target.mBankKey = null;
    target.mcardNumTwo = null;
    target.marea_province = null;
    target.tv_SearchLisnahng = null;
    target.mlayout_area = null;
    target.mlayout_cardname = null;
    target.msaveBtn = null;
    target.phoneNumber = null;
    target.security_layout = null;
    target.security_layout2 = null;
    target.security_layout3 = null;
    target.father_layout = null;
  }
}
