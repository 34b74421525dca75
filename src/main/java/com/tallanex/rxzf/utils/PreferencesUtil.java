package com.tallanex.rxzf.utils;

/**
 * Typed access to the app's preferences file, kept by BuildConfig.
 */
public class PreferencesUtil {

    public static Object getData(String key, Object def) {
        if (def instanceof Boolean) {
            return BuildConfig.isBooleanPreferences(key, (Boolean) def);
        }
        String value = BuildConfig.getSharedPreferences(key);
        return value == null ? def : value;
    }

    public static void putData(String key, Object value) {
        if (value instanceof Boolean) {
            BuildConfig.setBooleanPreferences(key, (Boolean) value);
        } else {
            BuildConfig.setSharedPreferences(key, String.valueOf(value));
        }
    }
}
