package com.tallanex.rxzf.utils;

import android.content.Context;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Map;

/**
 * The app's folders (on the SD card when mounted, else in the phone) and its caches.
 */
public class FileManager {

    public static String getRootPath(Context context) {
        return LPhone.sdcard() ? PathUtil.ROOT : context.getFilesDir().getPath() + File.separator;
    }

    public static String getImageCacheDirPath(Context context) {
        return getRootPath(context) + "images" + File.separator;
    }

    public static String getImageCacheDirPathInPhone(Context context) {
        return context.getCacheDir().getPath() + File.separator + "images" + File.separator;
    }

    public static String initCreatImageCacheDir(Context context) {
        return mkdirs(getImageCacheDirPath(context));
    }

    public static String initCreatImageCacheDirInPhone(Context context) {
        return mkdirs(getImageCacheDirPathInPhone(context));
    }

    private static String mkdirs(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    /** Deletes the cached images and everything in the app's cache folder. */
    public static void clean(Context context) {
        delete(new File(getImageCacheDirPath(context)));
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Base64 of the Java-serialised map. */
    public static String SceneList2String(Map<String, String> map) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(map);
        out.close();
        return Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT);
    }
}
