/*
 * Binds the views of a ForgetPasswordActivity layout to the activity's package-visible fields,
 * wires two click handlers, and later clears those fields again. inject looks up each view by
 * resource id through the Finder, casts it to the field's type and, for the verification button
 * and the next button, sets a listener that forwards the click to the activity. reset nulls the
 * same fields and is called from the activity's onDestroy. Every lookup is required, so inject
 * must run after the layout has been set.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.gs.keyboard.SecurityEditText;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ForgetPasswordActivity$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final ForgetPasswordActivity target, Object source) {
        View view;
        // findRequiredView gets a description string for its failure message, so a missing id
        // fails here instead of leaving a null field.
        view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.mTopBar = (TopBarView) view;
        view = finder.findRequiredView(source, R.id.usernameEdit, "field 'mUsernameEdit'");
        target.mUsernameEdit = (SecurityEditText) view;
        view = finder.findRequiredView(source, R.id.userIdCardEdit, "field 'userIdCardEdit'");
        target.userIdCardEdit = (SecurityEditText) view;
        view = finder.findRequiredView(source, R.id.verifiedEdit, "field 'mVerifiedEdit'");
        target.mVerifiedEdit = (SecurityEditText) view;
        // This button is both stored in mVerifiedBtn and given a listener, so its description
        // names both a field and a method.
        view = finder.findRequiredView(source, R.id.verifiedBtn, "field 'mVerifiedBtn' and method 'onLoginClicked'");
        target.mVerifiedBtn = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        // The click is forwarded with the clicked view as its argument.
                        target.onLoginClicked(
                                p0
                        );
                    }
                }
        );
        view = finder.findRequiredView(source, R.id.security_layout, "field 'security_layout'");
        target.security_layout = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.security_layout2, "field 'security_layout2'");
        target.security_layout2 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.security_layout3, "field 'security_layout3'");
        target.security_layout3 = (RelativeLayout) view;
        view = finder.findRequiredView(source, R.id.father_layout, "field 'father_layout'");
        target.father_layout = (LinearLayout) view;
        // The next button is not kept in any field; only its listener is attached, so reset has
        // nothing of it to clear.
        view = finder.findRequiredView(source, R.id.nextBtn, "method 'next'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View p0
                    ) {
                        target.next(
                                p0
                        );
                    }
                }
        );
    }

    /**
     * Nulls each of the nine fields that inject sets; the click listeners stay attached to the
     * views themselves.
     */
    public static void reset(ForgetPasswordActivity target) {
        target.mTopBar = null;
        target.mUsernameEdit = null;
        target.userIdCardEdit = null;
        target.mVerifiedEdit = null;
        target.mVerifiedBtn = null;
        target.security_layout = null;
        target.security_layout2 = null;
        target.security_layout3 = null;
        target.father_layout = null;
    }
}
