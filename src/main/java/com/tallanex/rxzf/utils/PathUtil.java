package com.tallanex.rxzf.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders of the app on external storage: the root, and the log folder that feedback zips.
 */
public class PathUtil {

    public static String ROOT = Environment.getExternalStorageDirectory().getPath() + File.separator + "rxzf" + File.separator;
    public static String APP_LOG_PATH = ROOT + "log" + File.separator;
}
