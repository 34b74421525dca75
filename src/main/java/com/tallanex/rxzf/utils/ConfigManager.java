package com.tallanex.rxzf.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tallanex.rxzf.app.InitApplication;

/**
 * The installed app's version.
 */
public class ConfigManager {

    private Context context;

    public ConfigManager(Context context) {
        this.context = context;
    }

    public int getVersionCode() {
        return packageInfo(context).versionCode;
    }

    public static String getVersionName() {
        return packageInfo(InitApplication.getInstance()).versionName;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
