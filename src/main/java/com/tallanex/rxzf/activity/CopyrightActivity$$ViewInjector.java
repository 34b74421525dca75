package com.tallanex.rxzf.activity;

import android.webkit.WebView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

/**
 * Binds the protocol layout's top bar and WebView. Both are required, and a missing id fails
 * binding.
 */
public class CopyrightActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.CopyrightActivity target, Object source) {
        target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.mWebView = (android.webkit.WebView) finder.findRequiredView(source, R.id.webView, "field 'mWebView'");
    }

    /**
     * Called through ButterKnife.reset in onDestroy.
     */
    public static void reset(com.tallanex.rxzf.activity.CopyrightActivity target) {
        target.mTopBar = null;
        target.mWebView = null;
    }
}
