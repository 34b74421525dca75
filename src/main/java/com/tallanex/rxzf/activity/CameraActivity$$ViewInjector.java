/*
 * Wires CameraActivity's camera controls. The preview surface is bound to the mCameraPreview
 * field, and tapping it calls surfaceView to request autofocus. The back, switch-camera and
 * shutter views are bound only as click sources, so reset has just the one field to clear.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.CameraPreview;

public class CameraActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.CameraActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.camera_surfaceView, "field 'mCameraPreview' and method 'surfaceView'");
    target.mCameraPreview = (CameraPreview) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.surfaceView();
        }
      });
    // These three views have no field, so each listener passes the clicked view p0 to the handler;
    // onTakePhotoClicked uses it to disable the shutter itself.
    view = finder.findRequiredView(source, R.id.back, "method 'onBackClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onBackClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.change_camera, "method 'onChangeCameraClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onChangeCameraClicked(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.take_pictureIv, "method 'onTakePhotoClicked'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onTakePhotoClicked(p0);
        }
      });
  }

  public static void reset(com.tallanex.rxzf.activity.CameraActivity target) {
    target.mCameraPreview = null;
  }
}
