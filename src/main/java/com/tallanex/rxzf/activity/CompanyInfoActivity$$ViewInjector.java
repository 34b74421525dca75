/*
 * Binds the company-info screen's views into the activity's fields by resource id and connects
 * four clickable views to its methods. inject asks the finder for each view as a required view,
 * and the description string names the field and method it is for. reset sets back to null the
 * same thirteen fields that inject fills.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class CompanyInfoActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.CompanyInfoActivity target, Object source) {
        // Holds the lookup for views that need both a field and a click listener, so each view is
        // found only once.
        View view;
        target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        // The address row is stored as a RelativeLayout and also becomes the trigger for
        // address(), which opens the city picker.
        view = finder.findRequiredView(source, R.id.rl_address, "field 'mrl_address' and method 'address'");
        target.mrl_address = (RelativeLayout) view;
        // The anonymous listener ignores the clicked view p0 and calls the captured final target
        // directly.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0) {
                target.address();
            }
        });
        // The position row works like the address row and forwards clicks to position().
        view = finder.findRequiredView(source, R.id.rl_position, "field 'mrl_position' and method 'position'");
        target.mrl_position = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0) {
                target.position();
            }
        });
        // The income row follows the same pattern, but its field is named rl_income without the m
        // prefix the other rows use.
        view = finder.findRequiredView(source, R.id.rl_income, "field 'rl_income' and method 'income'");
        target.rl_income = (RelativeLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0) {
                target.income();
            }
        });
        // These eight views are looked up for their fields only and get no listeners; the activity
        // reads their text when next() runs.
        target.mcompany_name = (EditText) finder.findRequiredView(source, R.id.company_name, "field 'mcompany_name'");
        target.mtv_city = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_city, "field 'mtv_city'");
        target.mtv_position = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_position, "field 'mtv_position'");
        target.mtv_income = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_income, "field 'mtv_income'");
        target.mcompany_phonenum = (EditText) finder.findRequiredView(source, R.id.company_phonenum, "field 'mcompany_phonenum'");
        target.medt_address = (EditText) finder.findRequiredView(source, R.id.edt_address, "field 'medt_address'");
        target.medt_relative_name = (EditText) finder.findRequiredView(source, R.id.edt_relative_name, "field 'medt_relative_name'");
        target.medt_relative_phonenum = (EditText) finder.findRequiredView(source, R.id.edt_relative_phonenum, "field 'medt_relative_phonenum'");
        // The next button is both stored and wired to next(), which validates the form and moves
        // on.
        view = finder.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'next'");
        target.mNextBtn = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0) {
                target.next();
            }
        });
    }

    /**
     * Clears the fields only; the click listeners stay attached to the views.
     */
    public static void reset(com.tallanex.rxzf.activity.CompanyInfoActivity target) {
        target.mTopBar = null;
        target.mrl_address = null;
        target.mrl_position = null;
        target.rl_income = null;
        target.mcompany_name = null;
        target.mtv_city = null;
        target.mtv_position = null;
        target.mtv_income = null;
        target.mcompany_phonenum = null;
        target.medt_address = null;
        target.medt_relative_name = null;
        target.medt_relative_phonenum = null;
        target.mNextBtn = null;
    }
}
