/*
 * Binds WeChatPayRepaymentsActivity's top bar, amount text, QR code image and pay layout to its
 * fields through the ButterKnife finder, and makes a click on the QR image call share(). reset
 * clears the same four fields so the activity no longer holds its views.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class WeChatPayRepaymentsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.WeChatPayRepaymentsActivity target, Object source) {
        // findRequiredView raises an error that quotes the given description when the id is not in
        // the layout, so every view here must exist in the activity's layout.
        target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.mTvMoney = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
        View view;
        // The view is kept in a local as well as cast into the field, so that the click listener
        // can be attached to that same view.
        target.mIvQrCoce = (android.widget.ImageView) (view = finder.findRequiredView(source, R.id.iv_QrCode, "field 'mIvQrCoce' and method 'share'"));
        view.setOnClickListener(
            new android.view.View.OnClickListener() {
                @Override
                public void onClick(
                    android.view.View clickedView
                    ) {
                    target.share();
                }

            });
        target.mllPayQrCoce = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_payQrCode, "field 'mllPayQrCoce'");
    }

    public static void reset(com.tallanex.rxzf.activity.WeChatPayRepaymentsActivity target) {
        target.mTopBar = null;
        target.mTvMoney = null;
        target.mIvQrCoce = null;
        target.mllPayQrCoce = null;
    }
}
