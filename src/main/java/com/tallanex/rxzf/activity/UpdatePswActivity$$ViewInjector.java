/*
 * Binds UpdatePswActivity's view fields to views found by id in a source, and hooks two buttons to
 * the activity's click methods; reset clears the same fields. inject has to run after the layout
 * is set, because every id is fetched with findRequiredView and each result is cast to the type
 * that layout holds at that id. reset lets the activity drop its view references when it is torn
 * down.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class UpdatePswActivity$$ViewInjector {

    /**
     * findRequiredView throws when an id is missing and names the field from the quoted
     * description, so a layout without one of these ids fails here instead of leaving a null
     * field. A view of another type at an id fails on the cast.
     */
    public static void inject(final ButterKnife.Finder finder, final com.tallanex.rxzf.activity.UpdatePswActivity target, Object source) {

        target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.mold_password = (com.gs.keyboard.SecurityEditText) finder.findRequiredView(source, R.id.old_password, "field 'mold_password'");
        target.mnew_password = (com.gs.keyboard.SecurityEditText) finder.findRequiredView(source, R.id.new_passowrd, "field 'mnew_password'");
        target.mre_password = (com.gs.keyboard.SecurityEditText) finder.findRequiredView(source, R.id.re_passowrd, "field 'mre_password'");
        target.mVerifiedEdit = (com.gs.keyboard.SecurityEditText) finder.findRequiredView(source, R.id.verifiedEdit, "field 'mVerifiedEdit'");

        // The same view fills mVerifiedBtn and receives the listener, so the button that starts a
        // code request is also the one the activity hands to TimeCount for its countdown.
        View view1 = finder.findRequiredView(source, R.id.verifiedBtn, "field 'mVerifiedBtn' and method 'onLoginClicked'");
        target.mVerifiedBtn = (android.widget.Button) view1;

        // Clicks are forwarded to target.onLoginClicked, which clears the code field and requests
        // a verification code for the configured phone number.
        view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.onLoginClicked(view);
            }
        });

        View view2 = finder.findRequiredView(source, R.id.saveBtn, "field 'msaveBtn' and method 'save'");
        target.msaveBtn = (android.widget.Button) view2;

        // Clicks on the save button go to target.save, which runs all input checks before any
        // request is sent.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                target.save(view);
            }
        });

        target.llKeyboard1 = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_keyboard1, "field 'llKeyboard1'");
        target.keyboardView1 = (com.tallanex.rxzf.widget.SKeyboardView) finder.findRequiredView(source, R.id.keyboard_view1, "field 'keyboardView1'");
        target.llKeyboard2 = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_keyboard2, "field 'llKeyboard2'");
        target.keyboardView2 = (com.tallanex.rxzf.widget.SKeyboardView) finder.findRequiredView(source, R.id.keyboard_view2, "field 'keyboardView2'");
        target.llKeyboard3 = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_keyboard3, "field 'llKeyboard3'");
        target.keyboardView3 = (com.tallanex.rxzf.widget.SKeyboardView) finder.findRequiredView(source, R.id.keyboard_view3, "field 'keyboardView3'");
        target.llGuan = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_guan, "field 'llGuan'");
        target.security_layout = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.security_layout, "field 'security_layout'");
        target.security_layout2 = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.security_layout2, "field 'security_layout2'");
        target.security_layout3 = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.security_layout3, "field 'security_layout3'");
        target.security_layout4 = (android.widget.RelativeLayout) finder.findRequiredView(source, R.id.security_layout4, "field 'security_layout4'");
    }

    /**
     * Nulls every field that inject set. The click listeners stay attached to the views themselves
     * and are not removed here.
     */
    public static void reset(com.tallanex.rxzf.activity.UpdatePswActivity target) {

        target.mTopBar = null;
        target.mold_password = null;
        target.mnew_password = null;
        target.mre_password = null;
        target.mVerifiedEdit = null;
        target.mVerifiedBtn = null;
        target.msaveBtn = null;
        target.llKeyboard1 = null;
        target.keyboardView1 = null;
        target.llKeyboard2 = null;
        target.keyboardView2 = null;
        target.llKeyboard3 = null;
        target.keyboardView3 = null;
        target.llGuan = null;
        target.security_layout = null;
        target.security_layout2 = null;
        target.security_layout3 = null;
        target.security_layout4 = null;
    }
}
