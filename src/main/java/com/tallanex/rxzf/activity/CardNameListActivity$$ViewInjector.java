/*
 * Binds the bank-list screen's views to CardNameListActivity's package-private fields through
 * ButterKnife's Finder, and makes a tap on the search label call the activity's Search method.
 * reset sets the same four fields back to null.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class CardNameListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final CardNameListActivity target, Object source) {
        View view;
        target.mTopBar = (TopBarView)finder.findRequiredView(source, R.id.topbar, "field \'mTopBar\'");
        target.etSearch = (EditText)finder.findRequiredView(source, R.id.et_mer, "field \'etSearch\'");
        // One lookup serves both the field and the click listener, so its description names both
        // for the error raised when the view is absent.
        view = (View)finder.findRequiredView(source, R.id.tv_search, "field \'tvSearch\' and method \'Search\'");
        target.tvSearch = (TextView)view;
        // target is declared final so that this anonymous listener can call Search on it.
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                target.Search();
            }
        });
        target.mcard_lv = (ListView)finder.findRequiredView(source, R.id.card_lv, "field \'mcard_lv\'");
    }

    public static void reset(CardNameListActivity target) {
        target.mTopBar = null;
        target.etSearch = null;
        target.tvSearch = null;
        target.mcard_lv = null;
    }
}
