/*
 * Binds the trade-record screen's views to a LazyCatTrade: inject fills the top bar, spinner icon,
 * spinner label and spinner container fields by id, and reset sets all four back to null.
 */
package com.tallanex.rxzf.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class LazyCatTrade$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, LazyCatTrade target, Object source) {
        target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        // Each lookup fails with its description string if the layout lacks the id, so the layout
        // ids and these lines must change together.
        target.ivSpinner = (ImageView) finder.findRequiredView(source, R.id.iv_sipnner, "field 'ivSpinner'");
        target.tvSpinner = (TextView) finder.findRequiredView(source, R.id.tv_options_type, "field 'tvSpinner'");
        target.rl_SpinnerLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_spinner, "field 'rl_SpinnerLayout'");
    }

    public static void reset(LazyCatTrade target) {
        target.mTopBar = null;
        target.ivSpinner = null;
        target.tvSpinner = null;
        target.rl_SpinnerLayout = null;
    }
}
