package com.tallanex.rxzf.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Shrinking large photos before upload.
 */
public class BitmapUtil {

    public static long getFileSize(File file) {
        return file.length();
    }

    /** Decodes srcPath at 1/inSampleSize of its size, saves it to outFile and returns its path. */
    public static String samplingRateCompress(String srcPath, File outFile, int inSampleSize) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
        File saved = ImageUtil.save(bitmap, outFile);
        bitmap.recycle();
        return saved == null ? null : saved.getPath();
    }
}
