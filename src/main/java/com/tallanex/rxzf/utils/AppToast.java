package com.tallanex.rxzf.utils;

import android.content.Context;
import android.widget.Toast;

import com.tallanex.rxzf.app.InitApplication;

/**
 * Toasts, and quitting the app.
 */
public class AppToast {

    public static void showLongText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showLongText(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

    public static void showShortText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void makeToast(Context context, String text) {
        showShortText(context, text);
    }

    /** Closes every screen and ends the process. */
    public static void quitApp(Context context) {
        InitApplication.getInstance().exit();
    }
}
