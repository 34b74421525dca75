/*
 * Shows a live camera preview on a SurfaceView and takes full-quality JPEG pictures with the
 * android.hardware.Camera API. The surface callbacks drive the camera's life: surfaceCreated opens
 * a back camera and starts the preview, surfaceChanged reapplies orientation and picture size
 * through setCameraParms and restarts it, and surfaceDestroyed releases it. mCamera and
 * cameraPosition are shared state that changeCameraFacing and openFirstFacing replace when
 * switching between front and back cameras. takePicture runs autofocus first, and the JPEG bytes
 * reach the OnCameraStatusListener with width and height swapped for portrait display.
 */
package com.tallanex.rxzf.widget;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.List;

public class CameraPreview extends SurfaceView implements
        SurfaceHolder.Callback {
    final private static String TAG = "CameraPreview";
    /**
     * Platform API level parsed from Build.VERSION.SDK in the static block below, or 10000 when
     * that string is not a number.
     */
    private final static int SDK_INT;
    private SurfaceHolder mHolder;
    private Camera mCamera = null;
    private Context mContext;
    /**
     * Changed only after a successful switch in changeCameraFacing; surfaceCreated resets it to 1
     * because Camera.open() opens a back-facing camera.
     */
    public int cameraPosition = 1;//0代表前置，1代表后置
    /**
     * Picture size reported to the listener; setCameraParms fills these with the chosen size's
     * height and width respectively, and both stay 0 if it never picks a size.
     */
    int setFixPictureWidth = 0;
    int setFixPictureHeight = 0;
    private OnCameraStatusListener listener;
    private int maxPictureSize = 5000000;
    /**
     * Set once in the constructor from the FEATURE_CAMERA_AUTOFOCUS system feature and checked by
     * autoFocus().
     */
    private Boolean isSupportAutoFocus = false; // 手机是否支持自动对焦


    static {
        //获取设备API版本,int值
        int v;
        try {
            v = Integer.parseInt(Build.VERSION.SDK);
        } catch (NumberFormatException e) {
            v = 10000;
        }
        SDK_INT = v;
    }

    /**
     * Registers this view as its own holder callback so the camera opens and closes with the
     * surface; before Honeycomb the holder must use push buffers for a camera preview to draw.
     */
    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        isSupportAutoFocus = context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA_AUTOFOCUS);
        // Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        mHolder.addCallback(this);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        mHolder.addCallback(this);
    }


    /**
     * Any camera still held is released first, since a device camera can be opened by only one
     * client at a time. Camera.open() returns null when there is no back camera, leaving the
     * preview blank. Any failure, such as denied permission, shows a toast and notifies the
     * listener with null data and a 0 by 0 size.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraPosition = 1;
            if (mCamera != null) {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.setPreviewCallback(null);
                mCamera.release();
                mCamera = null;
            }
            mCamera = Camera.open();
            if (mCamera != null) {
                mCamera.setPreviewDisplay(holder);
                mCamera.startPreview();
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppToast.showLongText(mContext, "相机权限被禁止");
            if (listener != null) {
                listener.onCameraStopped(null, 0, 0);
            }
        }

    }

    /**
     * Releases the camera when the surface goes away so it can be opened again; errors are only
     * logged through AppLog.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mCamera != null) {
            try {
                mCamera.setPreviewCallback(null);
                mCamera.stopPreview();
                mCamera.release();
                mCamera = null;
            } catch (Exception e) {
                AppLog.umeng(mContext, e.getMessage());
            }
        }

    }

    /**
     * The preview must be stopped before parameters change; after applying orientation and picture
     * size it restarts the preview and starts one autofocus pass. Errors here are only logged, and
     * the preview may stay stopped.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        // If your preview can change or rotate, take care of those events here.
        // Make sure to stop the preview before resizing or reformatting it.

        if (mHolder.getSurface() == null) {
            // preview surface does not exist
            return;
        }

        if (mCamera == null) {
            return;
        }

        Log.d(TAG, "camera size: " + w + " :　" + h);

        // stop preview before making changes
        try {
            mCamera.stopPreview();
        } catch (Exception e) {
            // ignore: tried to stop a non-existent preview
        }
        // set preview size and make any resize, rotate or
        // reformatting changes here

        // start preview with new settings
        try {
            setCameraParms();
            mCamera.setPreviewDisplay(mHolder);
            mCamera.startPreview();
            autoFocus();
        } catch (Exception e) {
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }

    /**
     * Restarts the preview after a capture, since the picture callback stops it.
     */
    public void startCameraPreview() {
        if (mCamera == null) return;
        mCamera.startPreview();
    }

    /**
     * Once mCamera is null, calls such as takePicture and autoFocus do nothing until
     * surfaceCreated opens a camera again.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Walks the cameras in index order and switches to the first one facing the other way, then
     * updates cameraPosition. With no open camera, or no camera facing the other way, nothing
     * changes. For example, with cameraPosition 1 and a back camera at 0 and a front camera at 1,
     * it releases camera 0, opens camera 1 and sets cameraPosition to 0.
     */
    public void changeCameraFacing() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        final int count = Camera.getNumberOfCameras();
        for (int ix = 0; ix < count; ++ix) {
            Camera.getCameraInfo(ix, info);
            if (cameraPosition == 1) {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    if (mCamera == null) return;
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                    try {
                        mCamera = Camera.open(ix);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        openFirstFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
                        return;
                    }
                    // An IOException from attaching the surface is only printed, and the preview
                    // is started anyway.
                    try {
                        mCamera.setPreviewDisplay(mHolder);
                        setCameraParms();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mCamera.startPreview();
                    cameraPosition = 0;
                    break;
                }
            } else {
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                    if (mCamera == null) return;
                    mCamera.setPreviewCallback(null);
                    mCamera.stopPreview();
                    mCamera.release();
                    mCamera = null;
                    try {
                        mCamera = Camera.open(ix);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        openFirstFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
                        return;
                    }
                    try {
                        mCamera.setPreviewDisplay(mHolder);
                        setCameraParms();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mCamera.startPreview();
                    cameraPosition = 1;
                    break;
                }
            }
        }
    }


    /**
     * Opens the first camera with the given facing and starts its preview. A failure part way
     * leaves mCamera null or not previewing, and nothing is opened when no camera matches.
     */
    private void openFirstFacing(int facing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int ix = 0; ix < Camera.getNumberOfCameras(); ++ix) {
            Camera.getCameraInfo(ix, info);
            if (info.facing == facing) {
                try {
                    mCamera = Camera.open(ix);
                    mCamera.setPreviewDisplay(mHolder);
                    setCameraParms();
                    mCamera.startPreview();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
    }

    /**
     * Starts one autofocus pass on devices that support it; the result is ignored.
     */
    public void autoFocus() {
        if (isSupportAutoFocus) {
            if (mCamera == null) return;
            mCamera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera camera) {
                }
            });
        }
    }


    /**
     * Captures after an autofocus pass. When a listener is set, success is forced to true and the
     * listener is told focus succeeded, so the picture is taken whatever the focus result. Without
     * a listener the picture is taken only if focus succeeded or the front camera is in use;
     * otherwise a retake toast is shown. An exception from autoFocus itself shows a failure toast.
     */
    public void takePicture() {

        if (mCamera != null) {
            try {
                mCamera.autoFocus(new Camera.AutoFocusCallback() {

                    @Override
                    public void onAutoFocus(boolean success, Camera camera) {
                        if (listener != null) {
                            success = true;
                            try {
                                listener.onAutoFocus(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (success || cameraPosition == 0) {
                            try {  //前面应该不用对焦的
                                camera.takePicture(null, null, pictureCallback);
                            } catch (Exception e) {
                                AppToast.showLongText(mContext, "对焦未成功，请重拍！");
                            }
                        } else {
                            AppToast.showLongText(mContext, "焦距不准，请重拍！");
                        }
                    }
                });
            } catch (Exception e) {
                AppToast.showLongText(mContext, "对焦失败，请重拍！");
            }
        }
    }


    /**
     * Stops the preview once the JPEG data arrives and hands it to the listener with the
     * portrait-swapped size from setCameraParms; startCameraPreview shows the preview again.
     */
    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            AppLog.e("callback", listener + "");
            camera.stopPreview();
            if (listener != null) {
                listener.onCameraStopped(data, setFixPictureWidth, setFixPictureHeight);
            }

        }
    };


    /**
     * A null argument is ignored, so an existing listener cannot be cleared this way.
     */
    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
    }


    /**
     * Rotates the preview 90 degrees for portrait, picks a picture size through getPictureSize
     * when more than one is supported, and sets maximum JPEG quality. The chosen size is stored
     * swapped in the setFix fields, while setPictureSize gets it back in the camera's own order:
     * for 3264x2448 the fields hold 2448 and 3264, and the camera gets 3264x2448. A rejected
     * parameter set is only printed, and the old settings stay.
     */
    private void setCameraParms() {
        if (mCamera == null) {
            return;
        }
        setDisplayOrientation(mCamera, 90);
        final Camera.Parameters parameters = mCamera.getParameters();
        List<Camera.Size> list = parameters.getSupportedPictureSizes();
        if (list.size() > 1) {
            int i = getPictureSize(list);
            // 竖屏显示，回调给出的宽高与拍照尺寸互换
            setFixPictureWidth = list.get(i).height;
            setFixPictureHeight = list.get(i).width;

            parameters.setPictureSize(setFixPictureHeight,
                    setFixPictureWidth);
        }
        parameters.setJpegQuality(100);

        try {
            mCamera.setParameters(parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the index of the first size whose width is over 1500 and under 3500 and exceeds its
     * height by more than 50. Failing that, it compares the first and last widths to tell the list
     * order. For an ascending list it starts about three quarters along and walks down to the
     * nearest landscape size; for a descending list it starts a quarter along and walks up.
     * Example: for 8 ascending sizes with no match it starts at min(8 - 2, 7) = 6, and if no
     * landscape size is met it returns 6.
     */
    private int getPictureSize(List<Camera.Size> list) {
        int minPosition = -1;
        DisplayMetrics metrics = this.getResources().getDisplayMetrics();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).width > 1500 && list.get(i).width < 3500 && (list.get(i).width - list.get(i).height) > 50) {
                minPosition = i;
                return minPosition;
            }
        }
        if (minPosition == -1) {
            if (list.get(list.size() - 1).width > list.get(0).width) {
                int i = Math.min(list.size() - list.size() / 4, list.size() - 1);
                minPosition = i;
                for (; i > 0; i--) {
                    if (list.get(i).width > list.get(i).height) {
                        minPosition = i;
                        break;
                    }
                }
            } else {
                int i = list.size() / 4;
                minPosition = i;
                for (; i < list.size(); i++) {
                    if (list.get(i).width > list.get(i).height) {
                        minPosition = i;
                        break;
                    }
                }
            }
        }
        return minPosition;
    }

    /**
     * Calls Camera.setDisplayOrientation by reflection, so the code still runs where that method
     * is absent. Any failure is swallowed, and the preview then keeps its default orientation.
     */
    protected void setDisplayOrientation(Camera camera, int angle) {
        Method downPolymorphic;
        try {
            downPolymorphic = camera.getClass().getMethod("setDisplayOrientation", int.class);
            if (downPolymorphic != null)
                downPolymorphic.invoke(camera, angle);
        } catch (Exception e1) {
        }
    }

    /**
     * onCameraStopped carries the JPEG bytes with the portrait width and height, or null and zeros
     * when opening the camera fails. onAutoFocus is called before a capture when a listener is
     * set.
     */
    public interface OnCameraStatusListener {
        public void onCameraStopped(byte[] data, int width, int height);

        public void onAutoFocus(boolean success);
    }

}
