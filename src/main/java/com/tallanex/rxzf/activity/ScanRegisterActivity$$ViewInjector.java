/*
 * Binds the scan-register screen's views to fields of ScanRegisterActivity and sends their clicks
 * to its methods. inject looks up each view by id through the finder in the source, stores most of
 * them in the target's fields, and attaches click listeners. Six image views are both stored and
 * clickable, and three layout rows are only clickable. reset nulls every stored field and leaves
 * the listeners in place.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ScanRegisterActivity$$ViewInjector {
  /**
   * Each lookup goes through the finder against source, so the same code works for whatever source
   * the finder understands. The description string names the field or method in the error that
   * findRequiredView reports when an id is missing. Every listener captures the final target and
   * forwards the click to it.
   */
  public static void inject(ButterKnife.Finder finder, final ScanRegisterActivity target, Object source) {
    target.topBarView = (TopBarView) finder.findRequiredView(source, R.id.topBarView, "field 'topBarView'");
    target.userName = (TextView) finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userCardNumber = (TextView) finder.findRequiredView(source, R.id.userCardNumber, "field 'userCardNumber'");
    target.userAddress = (EditText) finder.findRequiredView(source, R.id.userAddress, "field 'userAddress'");
    target.userArea = (TextView) finder.findRequiredView(source, R.id.userArea, "field 'userArea'");
    // One View variable is reused for the six image views, because each is cast into its field and
    // also given a listener. The listener passes the clicked view on, so the activity can use it
    // as the popup anchor.
    View view = finder.findRequiredView(source, R.id.card_front, "field 'card_front' and method 'cardFrontClick'");
    target.card_front = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.cardFrontClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_photo, "field 'shop_photo' and method 'shopPhotoClick'");
    target.shop_photo = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.shopPhotoClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_detail_photo, "field 'shop_detail_photo' and method 'shopDetailPhoto'");
    target.shop_detail_photo = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.shopDetailPhoto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.shop_cashier_photo, "field 'shop_cashier_photo' and method 'shopCashierPhoto'");
    target.shop_cashier_photo = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.shopCashierPhoto(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_card_front, "field 'id_card_front' and method 'idCardFront'");
    target.id_card_front = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.idCardFront(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_card_back, "field 'id_card_back' and method 'idCardBack'");
    target.id_card_back = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.idCardBack(p0);
        }
      });
    // userType is bound only as a field; the click that changes it belongs to the userTypeLayout
    // row below.
    target.userType = (TextView) finder.findRequiredView(source, R.id.userType, "field 'userType'");
    // area_layout, userTypeLayout and submit_button are looked up only to attach listeners, and no
    // field keeps them, so reset has nothing to clear for them. Their handlers take no view
    // argument.
    finder.findRequiredView(source, R.id.area_layout, "method 'choiceArea'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.choiceArea();
        }
      });
    finder.findRequiredView(source, R.id.userTypeLayout, "method 'choiceUserType'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.choiceUserType();
        }
      });
    finder.findRequiredView(source, R.id.submit_button, "method 'submit'").setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
            android.view.View p0
        ) {
          target.submit();
        }
      });
  }

  /**
   * Nulls the twelve fields that inject assigns; the listeners already set on the views are not
   * removed.
   */
  public static void reset(ScanRegisterActivity target) {
    target.topBarView = null;
    target.userName = null;
    target.userCardNumber = null;
    target.userAddress = null;
    target.userArea = null;
    target.card_front = null;
    target.shop_photo = null;
    target.shop_detail_photo = null;
    target.shop_cashier_photo = null;
    target.id_card_front = null;
    target.id_card_back = null;
    target.userType = null;
  }
}
