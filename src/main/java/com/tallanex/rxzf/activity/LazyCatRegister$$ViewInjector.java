/*
 * Binds the register screen's views to a LazyCatRegister: inject finds the top bar and register
 * button by id, stores them in the activity's fields and sends button clicks to its registerBtn
 * method; reset sets both fields back to null.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class LazyCatRegister$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final LazyCatRegister target, Object source) {
        target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        // One lookup serves both bindings, so the stored field and the click listener always refer
        // to the same button.
        View view = finder.findRequiredView(source, R.id.registerBtn, "field 'registerBtn' and method 'registerBtn'");
        target.registerBtn = (Button) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.registerBtn();
                    }
                }
        );
    }

    public static void reset(LazyCatRegister target) {
        target.mTopBar = null;
        target.registerBtn = null;
    }
}
