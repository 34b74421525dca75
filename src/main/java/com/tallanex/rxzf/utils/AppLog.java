package com.tallanex.rxzf.utils;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Logging: logcat while LOG_OPEN_DEBUG is on, and lines appended to the log file while
 * LOG_OPEN_POINT is on (feedback turns both on and zips APP_LOG_PATH).
 */
public class AppLog {

    public static boolean LOG_OPEN_DEBUG = true;
    public static boolean LOG_OPEN_POINT = false;
    public static boolean LOG_OTHER_TMP = false;
    public static String PATH_LOG_All = PathUtil.APP_LOG_PATH + "all.log";

    public static void i(String tag, String msg) {
        if (LOG_OPEN_DEBUG) Log.i(tag, String.valueOf(msg));
        point(PATH_LOG_All, tag, msg);
    }

    public static void d(String tag, String msg) {
        if (LOG_OPEN_DEBUG) Log.d(tag, String.valueOf(msg));
        point(PATH_LOG_All, tag, msg);
    }

    public static void e(String tag, String msg) {
        if (LOG_OPEN_DEBUG) Log.e(tag, String.valueOf(msg));
        point(PATH_LOG_All, tag, msg);
    }

    /** Reports an error message to analytics. */
    public static void umeng(Context context, String msg) {
        e("umeng", msg);
        MobclickAgent.reportError(context, new Throwable(msg));
    }

    /** Records an analytics event id in the log. */
    public static void umengOnEvent(Context context, String eventId) {
        i("umengEvent", eventId);
    }

    /** Dumps logcat into the log folder while LOG_OTHER_TMP is on. */
    public static void getLog() {
        if (!LOG_OTHER_TMP) return;
        String path = PathUtil.APP_LOG_PATH + "logcat.log";
        createDipPath(path);
        try {
            Runtime.getRuntime().exec(new String[]{"logcat", "-d", "-v", "time", "-f", path});
        } catch (IOException e) {
            Log.e("AppLog", "logcat: " + e.getMessage());
        }
    }

    /** Appends one time-stamped line to the file at logPath. */
    public static synchronized void point(String logPath, String tag, String msg) {
        if (!LOG_OPEN_POINT) return;
        createDipPath(logPath);
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA).format(new Date());
        try (FileWriter writer = new FileWriter(logPath, true)) {
            writer.write(time + " " + tag + " " + msg + "\n");
        } catch (IOException e) {
            Log.e("AppLog", "point: " + e.getMessage());
        }
    }

    /** Creates the folders of path and an empty file there if it does not exist. */
    public static void createDipPath(String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) dir.mkdirs();
        try {
            if (!file.exists()) file.createNewFile();
        } catch (IOException e) {
            Log.e("AppLog", "createDipPath: " + e.getMessage());
        }
    }
}
