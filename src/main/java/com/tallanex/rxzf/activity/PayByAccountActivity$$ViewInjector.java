/*
 * Binds the payment screen's views into the activity's fields and wires its two buttons to
 * activity methods. inject must run after the layout is set so the ids resolve, and reset clears
 * every field that inject set. The activity's fields have package access, which lets this class in
 * the same package assign them directly.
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

/**
 * Injector for com.tallanex.rxzf.activity.PayByAccountActivity
 */
public class PayByAccountActivity$$ViewInjector {
    /**
     * Looks up each id in source through finder. findRequiredView fails with the quoted
     * description when a view is missing, so a layout lacking any of these ids stops injection at
     * that point.
     */
    public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.PayByAccountActivity target, Object source) {
        View view;
        target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.mtv_paymoney = (TextView) finder.findRequiredView(source, R.id.tv_paymoney, "field 'mtv_paymoney'");
        target.muserPassword = (SecurityEditText) finder.findRequiredView(source, R.id.userPassword, "field 'muserPassword'");
        target.mLlVerified = (LinearLayout) finder.findRequiredView(source, R.id.ll_verified, "field 'mLlVerified'");
        target.mverifiedEdit = (EditText) finder.findRequiredView(source, R.id.verifiedEdit, "field 'mverifiedEdit'");
        // The verify button is both stored and given a listener, so the lookup is kept in view for
        // the cast and for the setOnClickListener call.
        view = finder.findRequiredView(source, R.id.verifiedBtn, "field 'mverifiedBtn' and method 'onLoginClicked'");
        target.mverifiedBtn = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v
                    ) {
                        // Forwards the clicked view to the activity, which ignores it and requests
                        // a new code.
                        target.onLoginClicked(v);
                    }
                }
        );
        target.security_layout = (RelativeLayout) finder.findRequiredView(source, R.id.security_layout, "field 'security_layout'");
        view = finder.findRequiredView(source, R.id.confirmBtn, "field 'mconfirmBt' and method 'confirm'");
        target.mconfirmBt = (Button) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View v
                    ) {
                        // confirm takes no arguments, so the clicked view is dropped.
                        target.confirm();
                    }
                }
        );
        target.mtoAccountTime = (TextView) finder.findRequiredView(source, R.id.toAccountTime, "field 'mtoAccountTime'");
        target.mLimitMoney = (TextView) finder.findRequiredView(source, R.id.limitMoney, "field 'mLimitMoney'");
        target.tvMaxMoney = (TextView) finder.findRequiredView(source, R.id.maxMoney, "field 'tvMaxMoney'");
    }

    /**
     * Nulls the same eleven fields that inject assigned; listeners already set on the views
     * themselves are not removed here.
     */
    public static void reset(com.tallanex.rxzf.activity.PayByAccountActivity target) {
        target.mTopBar = null;
        target.mtv_paymoney = null;
        target.muserPassword = null;
        target.mLlVerified = null;
        target.mverifiedEdit = null;
        target.mverifiedBtn = null;
        target.security_layout = null;
        target.mconfirmBt = null;
        target.mtoAccountTime = null;
        target.mLimitMoney = null;
        target.tvMaxMoney = null;
    }
}
