/*
 * Binds SettingActivity's layout views to its fields and attaches click listeners that call its
 * handler methods, as ButterKnife's companion for the @InjectView and @OnClick annotations.
 * ButterKnife.inject calls inject after the content view is set, and the finder resolves each id
 * against the source. reset later clears the same fields. Every lookup is required, so a layout
 * that lacks any listed id fails during injection rather than at first use.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class SettingActivity$$ViewInjector {
    /**
     * target is final because the anonymous listeners capture it. Each listener forwards to the
     * activity method named in its description string, so renaming a handler in SettingActivity
     * means changing the matching call here.
     */
    public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.SettingActivity target, Object source) {
        target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        View view;
        // The description string appears only in the error raised when the view is missing. It
        // names both the field and the handler that this one view serves.
        view = finder.findRequiredView(source, R.id.exitBtn, "field 'mExitBtn' and method 'exit'");
        target.mExitBtn = (Button) view;
        // exit receives the clicked view so the activity can anchor its quit popup to this button.
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                        View v
                    ) {
                        target.exit(v);
                    }
                });
        target.aboutOurs = (TextView) finder.findRequiredView(source, R.id.aboutOurs, "field 'aboutOurs'");
        view = finder.findRequiredView(source, R.id.feedback, "field 'mFeedback' and method 'feedback'");
        target.mFeedback = (RelativeLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                        View v
                    ) {
                        target.feedback();
                    }
                });
        // mPhone is only stored. No listener is attached to it here.
        target.mPhone = (LinearLayout) finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
        view = finder.findRequiredView(source, R.id.assist_layout, "field 'assist_layout' and method 'assist_layout'");
        target.assist_layout = (LinearLayout) view;
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                        View v
                    ) {
                        target.assist_layout();
                    }
                });
        target.info_layout = (RelativeLayout) finder.findRequiredView(source, R.id.info_layout, "field 'info_layout'");
        target.info_tv_username = (TextView) finder.findRequiredView(source, R.id.info_tv_username, "field 'info_tv_username'");
        target.info_phone_number = (TextView) finder.findRequiredView(source, R.id.info_phone_number, "field 'info_phone_number'");
        target.state = (TextView) finder.findRequiredView(source, R.id.state, "field 'state'");
        target.register_login_text = (TextView) finder.findRequiredView(source, R.id.register_login_text, "field 'register_login_text'");
        target.account_money = (TextView) finder.findRequiredView(source, R.id.account_money, "field 'account_money'");
        target.custom_call = (TextView) finder.findRequiredView(source, R.id.custom_call, "field 'custom_call'");
        // From here on, views are looked up only to attach listeners and are not stored. The
        // activity therefore keeps no reference to state_layout, updata_version, about, get_xieyi,
        // user_instruct_layout or my_qrcode.
        finder.findRequiredView(source, R.id.state_layout, "method 'toAuthenticating'").setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                        View v
                    ) {
                        target.toAuthenticating();
                    }
                });
        finder.findRequiredView(source, R.id.updata_version, "method 'updateVersion'").setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                        View v
                    ) {
                        target.updateVersion();
                    }
                });
        finder.findRequiredView(source, R.id.about, "method 'about'").setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                        View v
                    ) {
                        target.about();
                    }
                });
        // Ids and handler names differ in several places (get_xieyi calls phone, updata_version
        // calls updateVersion), so match them by these calls, not by spelling.
        finder.findRequiredView(source, R.id.get_xieyi, "method 'phone'").setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                        View v
                    ) {
                        target.phone();
                    }
                });
        finder.findRequiredView(source, R.id.user_instruct_layout, "method 'instruct'").setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                        View v
                    ) {
                        target.instruct();
                    }
                });
        finder.findRequiredView(source, R.id.my_qrcode, "method 'createQrCode'").setOnClickListener(
                new View.OnClickListener() {
                    @Override public void onClick(
                        View v
                    ) {
                        target.createQrCode();
                    }
                });
    }

    /**
     * Clears only the thirteen view fields assigned in inject. Listeners already set on the views
     * stay in place, and the listener-only views had no field to clear. Any later code that writes
     * to these fields, such as the activity's result handling, would then meet null.
     */
    public static void reset(com.tallanex.rxzf.activity.SettingActivity target) {
        target.mTopBar = null;
        target.mExitBtn = null;
        target.aboutOurs = null;
        target.mFeedback = null;
        target.mPhone = null;
        target.assist_layout = null;
        target.info_layout = null;
        target.info_tv_username = null;
        target.info_phone_number = null;
        target.state = null;
        target.register_login_text = null;
        target.account_money = null;
        target.custom_call = null;
    }
}
