package com.tallanex.rxzf.utils;

import android.content.Context;

public class ScreenUtil {

    /** Screen height in pixels. */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
