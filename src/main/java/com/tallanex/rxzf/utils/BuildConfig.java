package com.tallanex.rxzf.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tallanex.rxzf.app.InitApplication;

/**
 * The app's session state and its one preferences file.
 */
public class BuildConfig {

    /** Login phone; "" means nobody is logged in. */
    public static String CREATE_NAME = "";
    public static String MERC_ID;
    public static String USER_NAME;
    public static String SHORT_NAME;
    public static String AGENT_NUNBER;
    /** Merchant state: "10" not authenticated, "30"/"40" under review, "60" passed. */
    public static String AUTHENTICATION_STATE = "";
    /** Why the last authentication was refused. */
    public static String BACK_MASSAGE;
    public static String userUrl;
    public static String hideName;
    public static String hidePhone;
    /** Customer-service hotline. */
    public static final String PHONE = "4000000000";
    public static int LIST_BOTTOM_SIZE;
    public static Context HOME_CONTEXT;
    /** The province and city last chosen in the city picker. */
    public static int PRO_ID, CITY_ID;
    public static String PRO_TEXT, CITY_TEXT;

    private static SharedPreferences preferences() {
        return InitApplication.getInstance().getSharedPreferences("ouda.preferences", Context.MODE_PRIVATE);
    }

    /** The stored string, or "" when unset. */
    public static String getSharedPreferences(String key) {
        return preferences().getString(key, "");
    }

    public static void setSharedPreferences(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static boolean isBooleanPreferences(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void setBooleanPreferences(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }
}
