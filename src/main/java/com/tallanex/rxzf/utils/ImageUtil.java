package com.tallanex.rxzf.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmaps: saving to files and the gallery, camera rotation, thumbnails.
 */
public class ImageUtil {

    /** Saves the bitmap as a JPEG in the image cache folder and returns its path. */
    public String createFile(Bitmap bitmap, Context context) {
        File file = createFile(bitmap, context, FileManager.initCreatImageCacheDir(context));
        return file == null ? null : file.getPath();
    }

    /** Saves the bitmap as a JPEG named by the time in folder dir; null if it cannot be written. */
    public File createFile(Bitmap bitmap, Context context, String dir) {
        new File(dir).mkdirs();
        return save(bitmap, new File(dir, System.currentTimeMillis() + ".jpg"));
    }

    static File save(Bitmap bitmap, File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Turns a camera picture upright: 270 degrees for the front camera, 90 for the back one. */
    public static Bitmap changeRoate(Bitmap bitmap, boolean front) {
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        matrix.postRotate(front ? 270 : 90);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Decodes the image at path at a power-of-two reduction, to under twice maxWidth x maxHeight. */
    public static Bitmap getLocalThumbImg(String path, float maxWidth, float maxHeight, String format) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int scale = 1;
        while (opts.outWidth / (scale * 2) >= maxWidth || opts.outHeight / (scale * 2) >= maxHeight) {
            scale *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = scale;
        return BitmapFactory.decodeFile(path, opts);
    }

    /** The file path behind a media store or file Uri. */
    public static String getPicPathFromUri(Uri uri, Context context) {
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String path = null;
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    /** Saves the bitmap in the app folder, adds it to the gallery and says so. */
    public static void saveImageToGallery(Context context, Bitmap bitmap) {
        if (bitmap == null) return;
        File file = new ImageUtil().createFile(bitmap, context, FileManager.getRootPath(context));
        if (file == null) {
            AppToast.showShortText(context, "保存失败");
            return;
        }
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, file.getName(), null);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        AppToast.showShortText(context, "已保存到相册");
    }

    /** Sets the list's height to that of all its rows, for a list inside a ScrollView. */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }
}
