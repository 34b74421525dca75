/*
 * Binds CardAuthenticatingActivity's view fields to the views with matching resource ids and
 * attaches click listeners that call the activity's handler methods. reset nulls the same fields
 * again. inject must run after the activity's layout is set, because every lookup is for a
 * required view.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gs.keyboard.SecurityEditText;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class CardAuthenticatingActivity$$ViewInjector
{
    /**
     * Each findRequiredView call finds the view by id under source. The quoted text names the
     * field or method to report when that id is missing, so a layout without any of these ids
     * fails here rather than leaving a field null. target is final so the anonymous listeners can
     * capture it.
     */
    public static void inject(ButterKnife.Finder finder, final CardAuthenticatingActivity target, Object source)
    {
        target.topBarView = ((TopBarView) finder.findRequiredView(source, R.id.topBarView, "field 'topBarView'"));
        target.bank_number = ((SecurityEditText) finder.findRequiredView(source, R.id.bank_number, "field 'bank_number'"));
        target.bank_name = ((TextView) finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'"));
        target.bank_image = ((ImageView) finder.findRequiredView(source, R.id.bank_image, "field 'bank_image'"));
        target.bank_city = ((TextView) finder.findRequiredView(source, R.id.bank_city, "field 'bank_city'"));
        target.user_name = ((TextView) finder.findRequiredView(source, R.id.user_name, "field 'user_name'"));
        target.phone_number = ((SecurityEditText) finder.findRequiredView(source, R.id.phone_number, "field 'phone_number'"));
        target.code_edit = ((SecurityEditText) finder.findRequiredView(source, R.id.code_edit, "field 'code_edit'"));
        // The send_code view is looked up once and used for both the field and the click listener,
        // so the stored Button is the same view that triggers sendCode.
        View send_code = finder.findRequiredView(source, R.id.send_code, "field 'send_code' and method 'sendCode'");
        target.send_code = ((Button) send_code);
        // A tap on the send-code button runs the activity's SMS code request.
        send_code.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.sendCode();
            }
        });
        target.security_layout = ((RelativeLayout) finder.findRequiredView(source, R.id.security_layout, "field 'security_layout'"));
        target.security_layout2 = ((RelativeLayout) finder.findRequiredView(source, R.id.security_layout2, "field 'security_layout2'"));
        target.security_layout3 = ((RelativeLayout) finder.findRequiredView(source, R.id.security_layout3, "field 'security_layout3'"));
        target.father_layout = ((LinearLayout) finder.findRequiredView(source, R.id.father_layout, "field 'father_layout'"));
        // The scan image, the bank-name row, the bank-city row and the submit view are not stored
        // in fields; each only gets a listener that forwards the tap to the matching activity
        // method.
        finder.findRequiredView(source, R.id.scan_image, "method 'scanBankCard'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.scanBankCard();
            }
        });
        finder.findRequiredView(source, R.id.bank_name_layout, "method 'choiceBankName'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.choiceBankName();
            }
        });
        finder.findRequiredView(source, R.id.bank_city_layout, "method 'choiceBankCity'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.choiceBankCity();
            }
        });
        finder.findRequiredView(source, R.id.submit_text, "method 'submitText'").setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p0)
            {
                target.submitText();
            }
        });
    }

    /**
     * Nulls exactly the 13 fields that inject assigns. The click listeners set in inject stay
     * attached to their views.
     */
    public static void reset(CardAuthenticatingActivity target)
    {
        target.topBarView = null;
        target.bank_number = null;
        target.bank_name = null;
        target.bank_image = null;
        target.bank_city = null;
        target.user_name = null;
        target.phone_number = null;
        target.code_edit = null;
        target.send_code = null;
        target.security_layout = null;
        target.security_layout2 = null;
        target.security_layout3 = null;
        target.father_layout = null;
    }
}
