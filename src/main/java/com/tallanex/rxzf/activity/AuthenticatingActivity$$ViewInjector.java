/*
 * Binds AuthenticatingActivity's three view fields to the views with ids topbar, tv_username and
 * tv_useridcard in the given source. inject uses ButterKnife's findRequiredView, which fails when
 * a view is absent and names the field in its message. reset sets all three fields back to null.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class AuthenticatingActivity$$ViewInjector {

    @SuppressWarnings("unchecked")
    public static void inject(ButterKnife.Finder finder, final AuthenticatingActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.mTopBar = (TopBarView) view;
        view = finder.findRequiredView(source, R.id.tv_username, "field 'mtv_username'");
        target.mtv_username = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_useridcard, "field 'mtv_useridcard'");
        target.mtv_useridcard = (TextView) view;
    }

    public static void reset(AuthenticatingActivity target) {
        target.mTopBar = null;
        target.mtv_username = null;
        target.mtv_useridcard = null;
    }
}
