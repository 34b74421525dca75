package com.tallanex.rxzf.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

/**
 * 版权说明界面
 */
public class CopyrightActivity extends BaseActivity {
    private static final String TAG = "CopyrightActivity";

    TopBarView mTopBar;
    WebView mWebView;
    /**
     * The activity Context that the WebViewClient's callbacks pass to HProgress.show.
     */
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);

        mTopBar.setTitle(getResources().getString(R.string.copyright));
        // 初始化WebView
        mWebView.setWebViewClient(mWebViewClient);
        // The client is attached on the line above before this load, so the first page already
        // triggers the progress callbacks.
        mWebView.loadUrl("file:///android_asset/copyright.html");

        // 设置WebView滚动条隐藏
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setHorizontalScrollbarOverlay(false);

        // 屏蔽长按事件
        mWebView.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                // Returning true marks the long press as handled, so the WebView does not run its
                // own long-press handling.
                return true;
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
        if (mWebView != null){
            mWebView.removeAllViews();
            mWebView.destroy();
        }
    }

    /**
     * A field initializer runs before onCreate, so the client exists by the time onCreate attaches
     * it.
     */
    protected final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every URL, including followed links, loads in this same WebView; returning true
            // keeps the system from handling the navigation itself.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon); // 页面开始加载
            HProgress.show(mContext, null);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url); // 页面加载完毕
            // Makes the WebView visible once a page has loaded, before the progress indicator is
            // dismissed.
            mWebView.setVisibility(View.VISIBLE);
            HProgress.dismiss();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl); // 页面发生错误
            // Dismissing here as well keeps the indicator from staying on screen when a load
            // fails.
            HProgress.dismiss();
        }
    };

}
