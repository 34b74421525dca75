package com.tallanex.rxzf.utils;

import android.content.Context;
import android.os.Environment;

/**
 * Phone facts: density, screen width, external storage.
 */
public class LPhone {

    public LPhone(Context context) {
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** Whether external storage is mounted and writable. */
    public static boolean sdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
