package com.tallanex.rxzf.utils;

import android.content.Context;

/**
 * The one holder of the application context for screen measures.
 */
public class DRUiUtility {

    private static DRUiUtility instance;
    private Context context;

    public static DRUiUtility getUiUtilityInstance() {
        if (instance == null) {
            instance = new DRUiUtility();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }
}
