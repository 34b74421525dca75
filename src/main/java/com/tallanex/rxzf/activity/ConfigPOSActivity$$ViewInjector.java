/*
 * Binds the POS configuration screen's top bar, the two merchant TextViews and the serial-number
 * EditText into the activity. It also attaches click handlers that call scanSN for the scan image
 * and submit for the submit button. reset clears the four fields.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ConfigPOSActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.ConfigPOSActivity target, Object source) {
        View view;
        target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.tv_merchant_phone = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_merchat_phone, "field 'tv_merchant_phone'");
        target.tv_merchant_name = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_merchat_name, "field 'tv_merchant_name'");
        target.tv_merchant_sn = (EditText) finder.findRequiredView(source, R.id.tv_merchat_sn, "field 'tv_merchant_sn'");
        // The scan image is only given a listener and is not stored in a field, so reset has
        // nothing to clear for it.
        view = finder.findRequiredView(source, R.id.scan_image, "method 'scanSN'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0) {
                target.scanSN();
            }
        });
        // The submit button is also wired by listener only, with no field kept.
        view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(
                    android.view.View p0) {
                target.submit();
            }
        });
    }

    /**
     * Nulls the four bound fields; the listeners on the scan image and the button remain.
     */
    public static void reset(com.tallanex.rxzf.activity.ConfigPOSActivity target) {
        target.mTopBar = null;
        target.tv_merchant_phone = null;
        target.tv_merchant_name = null;
        target.tv_merchant_sn = null;
    }
}
