/*
 * Binds the PersonPayActivity views by id. inject looks up each required view in source and stores
 * it on the matching field. For the three image buttons it also attaches click listeners that call
 * getAddress, search and delete on the target. reset nulls the eight fields but leaves those
 * listeners on their views.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class PersonPayActivity$$ViewInjector {
  /**
   * A missing id makes findRequiredView fail with the quoted description. Each cast assumes the
   * layout declares that widget type for the id.
   */
  public static void inject(ButterKnife.Finder finder, final PersonPayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.phoneNum, "field 'mphoneNum'");
    target.mphoneNum = (EditText) view;
    view = finder.findRequiredView(source, R.id.seach_hestory_list, "field 'mseach_hestory_list'");
    target.mseach_hestory_list = (ListView) view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mtv_name'");
    target.mtv_name = (TextView) view;
    // One lookup serves both the field and the click handler, so the listener sits on the same
    // view that is stored in maddressBtn.
    view = finder.findRequiredView(source, R.id.addressBtn, "field 'maddressBtn' and method 'getAddress'");
    target.maddressBtn = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.getAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.search, "field 'msearch' and method 'search'");
    target.msearch = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.search();
        }
      });
    view = finder.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
    target.delete = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.delete();
        }
      });
    view = finder.findRequiredView(source, R.id.person_pay, "field 'll_PersonPay'");
    target.ll_PersonPay = (LinearLayout) view;
  }

  public static void reset(PersonPayActivity target) {
    target.mTopBar = null;
    target.mphoneNum = null;
    target.mseach_hestory_list = null;
    target.mtv_name = null;
    target.maddressBtn = null;
    target.msearch = null;
    target.delete = null;
    target.ll_PersonPay = null;
  }
}
