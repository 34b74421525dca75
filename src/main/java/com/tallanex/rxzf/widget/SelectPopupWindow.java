package com.tallanex.rxzf.widget;

import android.app.Activity;
import android.view.View;

import com.tallanex.rxzf.R;

/**
 * Bottom menu of the settings screen: "退出登录" (R.id.quitBtn) goes to the screen's listener.
 * It is the same menu as SelectPopWindow with another layout.
 */
public class SelectPopupWindow extends SelectPopWindow {

    public SelectPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context, itemsOnClick, R.layout.pop_quit, R.id.quitBtn);
    }
}
