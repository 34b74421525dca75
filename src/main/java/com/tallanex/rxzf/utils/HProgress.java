package com.tallanex.rxzf.utils;

import android.content.Context;

import com.tallanex.rxzf.widget.CustomProgressDialog;

/**
 * The one progress dialog of the app. Showing a new one closes the previous one.
 */
public class HProgress {

    private static CustomProgressDialog dialog;

    public static void show(Context context, String message) {
        open(context, message, true);
    }

    public static void prompt(Context context, String message) {
        show(context, message);
    }

    /** The Back key does not close this one. */
    public static void promptNoCancel(Context context, String message) {
        open(context, message, false);
    }

    /** For work that must not be interrupted, such as the reader's repair. */
    public static void prompt2(Context context, String message) {
        promptNoCancel(context, message);
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    private static void open(Context context, String message, boolean cancelable) {
        dismiss();
        dialog = new CustomProgressDialog(context, message);
        dialog.setCancelable(cancelable);
        dialog.show();
    }
}
