package com.tallanex.rxzf.utils;

import android.os.Handler;

/**
 * Posts UI messages (R.id.ui_show_text and the like) to a screen's Handler.
 */
public class AppManager {

    public static void updateUI(Handler handler, int what, int arg1) {
        handler.sendMessage(handler.obtainMessage(what, arg1, 0));
    }
}
