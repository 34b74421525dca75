/*
 * Binds the credit card authentication screen's widgets and click handlers through ButterKnife.
 * inject looks up each required view by resource id in source, casts it into the matching field of
 * target, and attaches listeners that forward clicks on the send-code button, the scan image and
 * the submit text to the activity's sendCode, scanBankCardNumber and submit methods. reset clears
 * the view fields again, and the activity calls inject once its layout is set.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class CreditCardAuthenticatingActivity$$ViewInjector {
    /**
     * findRequiredView fails with the quoted description if the id is absent from the layout, so
     * every id here must exist in the inflated layout.
     */
    public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.CreditCardAuthenticatingActivity target, Object source) {
        target.topBarView = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topBarView, "field 'topBarView'");
        target.bank_number_edit = (com.gs.keyboard.SecurityEditText) finder.findRequiredView(source, R.id.bank_number_edit, "field 'bank_number_edit'");
        target.phone_number = (com.gs.keyboard.SecurityEditText) finder.findRequiredView(source, R.id.phone_number, "field 'phone_number'");
        target.code_edit = (com.gs.keyboard.SecurityEditText) finder.findRequiredView(source, R.id.code_edit, "field 'code_edit'");
        // The same local view variable is reused for each listener binding; send_code is the only
        // one also kept as a field.
        View view = finder.findRequiredView(source, R.id.send_code, "field 'send_code' and method 'sendCode'");
        target.send_code = (android.widget.Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view
                    ) {
                        target.sendCode();
                    }
                });
        target.user_name = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'user_name'");
        target.security_layout = (RelativeLayout) finder.findRequiredView(source, R.id.security_layout, "field 'security_layout'");
        target.security_layout2 = (RelativeLayout) finder.findRequiredView(source, R.id.security_layout2, "field 'security_layout2'");
        target.security_layout3 = (RelativeLayout) finder.findRequiredView(source, R.id.security_layout3, "field 'security_layout3'");
        target.father_layout = (LinearLayout) finder.findRequiredView(source, R.id.father_layout, "field 'father_layout'");
        // The scan image is never stored in the target, so only its click behaviour is bound.
        view = finder.findRequiredView(source, R.id.scan_image, "method 'scanBankCardNumber'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view
                    ) {
                        target.scanBankCardNumber();
                    }
                });
        view = finder.findRequiredView(source, R.id.submit_text, "method 'submit'");
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View view
                    ) {
                        target.submit();
                    }
                });
    }

    /**
     * Only the field references are nulled; the click listeners set by inject stay on the views.
     */
    public static void reset(com.tallanex.rxzf.activity.CreditCardAuthenticatingActivity target) {
        target.topBarView = null;
        target.bank_number_edit = null;
        target.phone_number = null;
        target.code_edit = null;
        target.send_code = null;
        target.user_name = null;
        target.security_layout = null;
        target.security_layout2 = null;
        target.security_layout3 = null;
        target.father_layout = null;
    }
}
