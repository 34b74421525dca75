/*
 * Builds full-screen, translucent, untitled dialogs from layout resources, fills in a title and
 * message view, and wires the buttons. The OK-and-Cancel builder returns its dialog unshown, so
 * the caller must call show(). The two OK-only builders show the dialog themselves: one dismisses
 * on OK, the other hands OK to the caller's listener and returns the dialog so the caller can
 * dismiss it. The progress builder shows its dialog at once and returns it for a later dismiss().
 */
package com.zaldalia.p27.lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.gs.keyboard.R;

public class MyDialog {
    /**
     * The caller's listener goes on OK and is not wrapped, so OK only closes the dialog if the
     * listener calls dismiss itself; Cancel always dismisses.
     */
    public static Dialog showCustomMessageOkAndCancel(Context context,
            String title, String message,
            final View.OnClickListener listener) {
        final Dialog lDialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);
        // requestWindowFeature must come before setContentView; Android throws an
        // AndroidRuntimeException if a feature is requested after content has been added.
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.attr.actionBarSplitStyle);

        ((TextView) lDialog
                .findViewById(com.tallanex.rxzf.R.string.abc_menu_enter_shortcut_label))
                .setText(title);
        ((TextView) lDialog
                .findViewById(com.tallanex.rxzf.R.string.abc_menu_function_shortcut_label))
                .setText(message);
        Button okButton = (Button) lDialog
                .findViewById(com.tallanex.rxzf.R.string.abc_menu_shift_shortcut_label);
        // setText with an int looks the number up as a string resource; every OK button in this
        // class uses this same id, and Cancel uses the next one.
        okButton.setText(2131296270);
        okButton.setOnClickListener(listener);
        Button cancelButton = (Button) lDialog
                .findViewById(com.tallanex.rxzf.R.string.abc_menu_meta_shortcut_label);
        cancelButton.setText(2131296271);
        // lDialog is declared final so this anonymous listener can capture it and dismiss the
        // dialog it belongs to.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                lDialog.dismiss();
            }
        });
        return lDialog;
    }

    public static void showCustomMessageOK(Activity activity,
            String title, String message) {
        final Dialog lDialog = new Dialog(activity,
                android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.attr.actionBarStyle);
        ((TextView) lDialog
                .findViewById(com.tallanex.rxzf.R.string.abc_menu_enter_shortcut_label))
                .setText(title);
        ((TextView) lDialog
                .findViewById(com.tallanex.rxzf.R.string.abc_menu_function_shortcut_label))
                .setText(message);
        ((Button) lDialog.findViewById(com.tallanex.rxzf.R.string.abc_menu_space_shortcut_label))
                .setText(2131296270);
        ((Button) lDialog.findViewById(com.tallanex.rxzf.R.string.abc_menu_space_shortcut_label))
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        lDialog.dismiss();
                    }
                });

        // Showing a dialog for an activity that is no longer running throws (for example
        // WindowManager.BadTokenException); the exception is printed and the method returns
        // without a visible dialog.
        try {
            lDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is returned even when show() failed, and OK runs only the caller's listener, so
     * the caller owns dismissal.
     */
    public static Dialog showCustomMessageOK(Activity activity,
            String title, String message,
            final View.OnClickListener listener) {
        final Dialog lDialog = new Dialog(activity,
                android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lDialog.setContentView(R.attr.actionBarStyle);
        ((TextView) lDialog
                .findViewById(com.tallanex.rxzf.R.string.abc_menu_enter_shortcut_label))
                .setText(title);
        ((TextView) lDialog
                .findViewById(com.tallanex.rxzf.R.string.abc_menu_function_shortcut_label))
                .setText(message);
        ((Button) lDialog.findViewById(com.tallanex.rxzf.R.string.abc_menu_space_shortcut_label))
                .setText(2131296270);
        ((Button) lDialog.findViewById(com.tallanex.rxzf.R.string.abc_menu_space_shortcut_label))
                .setOnClickListener(listener);

        try {
            lDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lDialog;

    }

    public static Dialog showProgressDialog(Context context,
            String message) {
        Dialog lDialog = new Dialog(context,
                android.R.style.Theme_Translucent_NoTitleBar);
        lDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Here show() comes before setContentView, and it is not inside a try, so a failure to
        // show propagates to the caller; the message view is looked up only after the content is
        // set, since findViewById finds nothing before that.
        lDialog.show();
        lDialog.setContentView(R.attr.actionBarTabTextStyle);
        ((TextView) lDialog.findViewById(R.string.abc_searchview_description_search))
                .setText(message);
        return lDialog;
    }
}
