/*
 * Binds GasCardActivity's title bar, four input fields and next button to its fields, in the
 * injector form ButterKnife uses, by casting each view found by id in source. The next button's
 * click listener calls target.next with the clicked view. reset nulls the same six fields, so it
 * has to list every field that inject assigns.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class GasCardActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final GasCardActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.mTopBar = (TopBarView) view;
        view = finder.findRequiredView(source, R.id.gas_money, "field 'mgas_money'");
        target.mgas_money = (EditText) view;
        view = finder.findRequiredView(source, R.id.phone, "field 'mphone'");
        target.mphone = (EditText) view;
        view = finder.findRequiredView(source, R.id.gasCardOne, "field 'mgasCardOne'");
        target.mgasCardOne = (EditText) view;
        view = finder.findRequiredView(source, R.id.gasCardTwo, "field 'mgasCardTwo'");
        target.mgasCardTwo = (EditText) view;
        // The description names both the field and the method, because this one view is stored and
        // also wired to a click handler.
        view = finder.findRequiredView(source, R.id.nextBtn, "field 'mnextBtn' and method 'next'");
        target.mnextBtn = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(
                    View p0) {
                target.next(p0);
            }
        });
    }

    public static void reset(
            GasCardActivity target) {
        target.mTopBar = null;
        target.mgas_money = null;
        target.mphone = null;
        target.mgasCardOne = null;
        target.mgasCardTwo = null;
        target.mnextBtn = null;
    }
}
