/*
 * Takes one photo through CameraPreview and returns the saved file's path to the caller under the
 * "path" extra with RESULT_OK. A shutter tap calls takePicture and disables the shutter. The
 * preview then calls onCameraStopped with the picture bytes, which are downsampled, rotated,
 * written as JPEG into the image cache directory and registered with MediaStore. onResume decides
 * from the ringer mode whether a shutter beep is allowed and builds the MediaPlayer lazily;
 * onAutoFocus plays the beep, and onDestroy releases the player.
 */
package com.tallanex.rxzf.activity;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FileManager;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.widget.CameraPreview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends BaseActivity implements CameraPreview.OnCameraStatusListener {
    private Context mContext = CameraActivity.this;

    /**
     * 缓存文件路径
     */
    public static String PATH;

    CameraPreview mCameraPreview;
    public final static Uri IMAGE_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    private static final long VIBRATE_DURATION = 200L;
    /**
     * Recomputed on every onResume from the ringer mode.
     */
    private boolean playBeep;
    private static final float BEEP_VOLUME = 0.10f;
    private boolean vibrate;

    private MediaPlayer mediaPlayer;

    private boolean isTakePhoto = false;

    public void onBackClicked(View view) {
        finish();
    }

    public void onChangeCameraClicked(View view) {
        mCameraPreview.changeCameraFacing();
    }

    /**
     * Disabling the shutter stops a second takePicture before the first result arrives;
     * onCameraStopped finishes the activity, so the shutter is never re-enabled here.
     */
    public void onTakePhotoClicked(View view) {
        mCameraPreview.takePicture();
        view.setEnabled(false);
    }

    /**
     * Any exception from autoFocus becomes a "focus failed, retake" toast instead of crashing the
     * tap.
     */
    public void surfaceView() {
        try {
            mCameraPreview.autoFocus();
        } catch (Exception e) {
            AppToast.showShortText(this, "对焦失败，请重拍！");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_camera);
        ButterKnife.inject(this);
        InitApplication.getInstance().addActivity(this);
        // PATH must be set before any picture is saved, since saveCameraMix reads it.
        PATH = FileManager.getImageCacheDirPath(this);
        mCameraPreview.setOnCameraStatusListener(this);
    }

    /**
     * Writes a JPEG to directory/filename and inserts a MediaStore row for it, returning the new
     * row's Uri, or null if the file could not be created or written. The decode branch runs only
     * when raw data is given without a bitmap; saveCameraMix always passes a bitmap and null data,
     * so that branch is not used from this class.
     */
    private Uri insertImage(ContentResolver cr, String title, long dateTaken, String directory, String filename, Bitmap bitmap, byte[] data) {
        final String JPEG = "image/jpeg";
        OutputStream outputStream = null;
        String filePath = directory + filename;
        Uri value = null;
        try {
            if (bitmap == null && data != null) {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inSampleSize = 6;
                opts.inDither = false;
                opts.inPurgeable = true;
                opts.inInputShareable = true;
                opts.inTempStorage = new byte[32 * 1024];
                opts.inPreferredConfig = Bitmap.Config.RGB_565;
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
                // cameraPosition 0 is passed to changeRoate as true, any other value as false.
                bitmap = ImageUtil.changeRoate(bitmap, mCameraPreview.cameraPosition == 0 ? true : false);
            }
            File dir = new File(directory);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(directory, filename);
            // 文件已存在时不再写入，仍登记到媒体库
            if (file.createNewFile()) {
                outputStream = new FileOutputStream(file);
                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    // The bitmap passed in is recycled here whenever a new file was written, so a
                    // caller must not draw it after saveCameraMix returns.
                    bitmap.recycle();
                }
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
            MobclickAgent.reportError(mContext, ex);
            return null;
        } catch (IOException ex) {
            MobclickAgent.reportError(mContext, ex);
            ex.printStackTrace();
            return null;
        } finally {
            // Failures while closing the stream are ignored, so a close error does not stop the
            // MediaStore insert.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable t) {
                }
            }
        }
        // Five columns are set; 7 is only the initial capacity.
        ContentValues values = new ContentValues(7);
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, filename);
        values.put(MediaStore.Images.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Images.Media.MIME_TYPE, JPEG);
        values.put(MediaStore.Images.ImageColumns.DATA, filePath);
        value = cr.insert(IMAGE_URI, values);
        return value;
    }

    /* 将Bitmap保存到缓存目录并登记到媒体库 */
    private Uri saveCameraMix(Bitmap bitmap) {
        long dateTaken = System.currentTimeMillis();
        // The name comes from the current time down to the second, so two shots within one second
        // get the same name; createNewFile then returns false, the earlier file is kept and a
        // second row is inserted.
        String filename = DateFormat.format("yyyy-MM-dd kk.mm.ss", dateTaken).toString() + ".jpg";
        return this.insertImage(getContentResolver(), filename, dateTaken, PATH, filename, bitmap, null);
    }

    /**
     * Builds the player only when the beep is allowed and none exists yet. setVolumeControlStream
     * makes the volume keys adjust the music stream that the beep plays on.
     */
    private void initBeepSound() {
        if (playBeep && mediaPlayer == null) {
            this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(beepListener);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            setMediaResorce();
        }
    }

    /**
     * Rewinds after each playback so the next start plays the sound from the beginning.
     */
    private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 设置播放媒体资源
     */
    private void setMediaResorce() {
        try {
            // reset clears any earlier data source; if setting the source or preparing fails, the
            // player is released and nulled, and playBeepSound then skips.
            mediaPlayer.reset();
            Uri attachmentUri = Uri.parse("file:///system/media/audio/ui/camera_click.ogg");
            mediaPlayer.setDataSource(this, attachmentUri);
            mediaPlayer.prepare();
        } catch (Exception e) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void playBeepSound() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    private void playVibrate() {
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    /**
     * null data ends the activity without calling setResult, so the caller gets the default
     * cancelled result.
     */
    @Override
    public void onCameraStopped(byte[] data, int width, int height) {
        if (data == null) {
            finish();
            return;
        }
        Log.e("onCameraStopped", "==onCameraStopped==");
        String pathStr = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false; // Disable Dithering mode
            options.inPurgeable = true; // Tell to gc
            options.inInputShareable = true; // Which kind of reference will be
            // used to recover the Bitmap
            // data after being clear,
            // when it will be used in the
            // future
            options.inTempStorage = new byte[100 * 1024];
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // Downsample factor by orientation: 1920x1080 gives (int)(1920/480) = 4; portrait
            // 1080x1920 gives (int)(1920/640) = 3; images up to 480 wide in landscape or 640 tall
            // in portrait keep factor 1.
            int be = 1;
            if (width >= height && width > 480f) {
                be = (int) (width / 480f);
            } else if (width < height && height > 640f) {
                be = (int) (height / 640f);
            }
            if (be <= 0)
                be = 1;
            options.inSampleSize = be;
            Bitmap photoBitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
            photoBitmap = ImageUtil.changeRoate(photoBitmap, mCameraPreview.cameraPosition == 0 ? true : false);
            Uri picUri = saveCameraMix(photoBitmap);
            // Maps the MediaStore Uri back to a file path for the caller; picUri is null when
            // saving failed.
            pathStr = ImageUtil.getPicPathFromUri(picUri, this);
            if (photoBitmap != null) {
                photoBitmap.recycle();
            }
        } catch (Exception e) {
            // Any failure is only logged; pathStr stays null and the code below still returns
            // RESULT_OK with a null path.
            Log.e("tgh", "exception====" + e.toString());
        }
        // The launching intent is reused as the result data, so its original extras go back along
        // with "path".
        Intent intent = getIntent();
        intent.putExtra("path", pathStr);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onAutoFocus(boolean success) {
        if (success)
            isTakePhoto = true;
        // The beep plays on every focus callback, whether or not focus succeeded.
        playBeepSound();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 非正常铃声模式时不播放提示音
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
    }

    @Override
    protected void onDestroy() {
        // Releases the player created in initBeepSound and nulls the field so it is not used after
        // release.
        super.onDestroy();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
