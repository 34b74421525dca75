/*
 * Binds AuthenticationAfterActivity's nine view fields: the top bar, the state icon and label, the
 * name, ID type, ID number, card number and e-mail texts, and the e-mail row layout. inject looks
 * up each view by its resource id in the source through ButterKnife's findRequiredView, which
 * fails when the view is absent and names the field in its message. It then casts the view to the
 * field's type. reset sets each of the nine fields back to null. The activity calls reset through
 * ButterKnife.reset in onDestroy, and its reply handling checks for that null before touching the
 * views.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class AuthenticationAfterActivity$$ViewInjector {

    @SuppressWarnings("unchecked")
    public static void inject(ButterKnife.Finder finder, final AuthenticationAfterActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.mTopBar = (TopBarView) view;
        view = finder.findRequiredView(source, R.id.tv_username, "field 'mtv_username'");
        target.mtv_username = (TextView) view;
        view = finder.findRequiredView(source, R.id.iv_state, "field 'miv_state'");
        target.miv_state = (ImageView) view;
        view = finder.findRequiredView(source, R.id.state, "field 'mState'");
        target.mState = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_idcardtype, "field 'mtv_idcardtype'");
        target.mtv_idcardtype = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_useridcard, "field 'mtv_useridcard'");
        target.mtv_useridcard = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_cardNum, "field 'mtv_cardNum'");
        target.mtv_cardNum = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_usermail, "field 'mtv_usermail'");
        target.mtv_usermail = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_emil, "field 'mll_emil'");
        target.mll_emil = (LinearLayout) view;
    }

    public static void reset(AuthenticationAfterActivity target) {
        target.mTopBar = null;
        target.mtv_username = null;
        target.miv_state = null;
        target.mState = null;
        target.mtv_idcardtype = null;
        target.mtv_useridcard = null;
        target.mtv_cardNum = null;
        target.mtv_usermail = null;
        target.mll_emil = null;
    }
}
