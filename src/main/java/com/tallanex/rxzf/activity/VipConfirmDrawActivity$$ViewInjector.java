/*
 * Binds VipConfirmDrawActivity's top bar, amount text and password field by id, and sends clicks
 * on the confirm button to confirm(). reset nulls only those three fields.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class VipConfirmDrawActivity$$ViewInjector {

    public static void inject(final ButterKnife.Finder finder, final com.tallanex.rxzf.activity.VipConfirmDrawActivity target, Object source) {

        target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.tvpaymoney = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_paymoney, "field 'tvpaymoney'");
        target.etUserPassword = (android.widget.EditText) finder.findRequiredView(source, R.id.userPassword, "field 'etUserPassword'");

        // The confirm button is fetched only to attach its listener and is never stored, so reset
        // has nothing to clear for it.
        View view2 = finder.findRequiredView(source, R.id.confirmBtn, "method 'confirm'");

        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.confirm();
            }
        });

    }

    public static void reset(com.tallanex.rxzf.activity.VipConfirmDrawActivity target) {

        target.mTopBar = null;
        target.tvpaymoney = null;
        target.etUserPassword = null;

    }
}
