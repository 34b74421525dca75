/*
 * Binds the views of the personal-information layout to the fields of a PersonalActivity and
 * attaches two click handlers. inject finds each view by resource id through the ButterKnife
 * Finder, casts it to the field's type and assigns it to the target. The text passed with each
 * lookup names the field or method that needs the view, so a missing view can be reported by name.
 * reset clears the same fields. inject must run after the layout has been set, because every
 * lookup is required.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class PersonalActivity$$ViewInjector {
  /**
   * source is the object the views are searched in; for an activity it is the activity itself. A
   * view whose type differs from the field's type fails at the cast with a ClassCastException.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.PersonalActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.ll_car, "field 'mllcar'");
    target.mllcar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_house, "field 'mllhouse'");
    target.mllhouse = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_life, "field 'mlllife'");
    target.mlllife = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.edt_name, "field 'mEdt_name'");
    target.mEdt_name = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_id_card, "field 'mEdt_id_card'");
    target.mEdt_id_card = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_contact_way, "field 'mEdt_contact_way'");
    target.mEdt_contact_way = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_house_property, "field 'mEdt_house_property'");
    target.mEdt_house_property = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_house_area, "field 'mEdt_house_area'");
    target.mEdt_house_area = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_house_price, "field 'mEdt_house_price'");
    target.mEdt_house_price = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_repayment_price, "field 'mEdt_repayment_price'");
    target.mEdt_repayment_price = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_car_model, "field 'mEdt_car_model'");
    target.mEdt_car_model = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_car_price, "field 'mEdt_car_price'");
    target.mEdt_car_price = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_car_no, "field 'mEdt_car_no'");
    target.mEdt_car_no = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_life_company, "field 'mEdt_life_company'");
    target.mEdt_life_company = (EditText) view;
    view = finder.findRequiredView(source, R.id.edt_life_pay, "field 'mEdt_life_pay'");
    target.mEdt_life_pay = (EditText) view;
    view = finder.findRequiredView(source, R.id.area_province, "field 'marea_province'");
    target.marea_province = (TextView) view;
    view = finder.findRequiredView(source, R.id.area_city, "field 'marea_city'");
    target.marea_city = (TextView) view;
    // This one view is both stored in mApplicant and given a listener, so its description names
    // the field and the method.
    view = finder.findRequiredView(source, R.id.applicant, "field 'mApplicant' and method 'applicant'");
    target.mApplicant = (Button) view;
    // The clicked view is ignored; each click calls applicant() on the target, which validates the
    // form and may start a request.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.applicant();
        }
      });
    // layout_area is not kept in any field; only its click is bound, to area(), which opens the
    // province and city picker.
    view = finder.findRequiredView(source, R.id.layout_area, "method 'area'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.area();
        }
      });
  }

  /**
   * Nulls every field that inject assigned, so the activity no longer refers to the views. The
   * listeners stay on the views. layout_area has no field, so there is nothing to clear for it.
   */
  public static void reset(com.tallanex.rxzf.activity.PersonalActivity target) {
    target.mTopBar = null;
    target.mllcar = null;
    target.mllhouse = null;
    target.mlllife = null;
    target.mEdt_name = null;
    target.mEdt_id_card = null;
    target.mEdt_contact_way = null;
    target.mEdt_house_property = null;
    target.mEdt_house_area = null;
    target.mEdt_house_price = null;
    target.mEdt_repayment_price = null;
    target.mEdt_car_model = null;
    target.mEdt_car_price = null;
    target.mEdt_car_no = null;
    target.mEdt_life_company = null;
    target.mEdt_life_pay = null;
    target.marea_province = null;
    target.marea_city = null;
    target.mApplicant = null;
  }
}
