/*
 * Connects TakePhotoActivity to its inflated layout. inject looks up each required view by
 * resource id and stores it in the matching package-visible field of the activity. For every view
 * except the top bar, it also attaches a click listener that forwards to an activity method. The
 * six preview images pass the clicked view to photo_one through photo_six, the six capture images
 * call the no-argument takePic methods, and the complete button calls conplete. reset clears every
 * field that inject set, so inject must run before any of those fields is read.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class TakePhotoActivity$$ViewInjector {
  /**
   * The finder searches source for each id, and target is the activity whose fields are filled;
   * every listener captures target to dispatch its click.
   */
  public static void inject(ButterKnife.Finder finder, final TakePhotoActivity target, Object source) {
    // findRequiredView does not hand back null; a missing id fails here with the description
    // string, which names the field and method to help locate the layout error.
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    // One local is reused for each lookup, so the same variable carries each view from its cast
    // into its listener registration.
    View view;
    // Preview for slot 0; the listener passes the clicked view so the activity can anchor the
    // enlarged-photo popup to it.
    view = finder.findRequiredView(source, R.id.photo_one, "field 'mphoto_one' and method 'photo_one'");
    target.mphoto_one = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.photo_one(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_two, "field 'mphoto_two' and method 'photo_two'");
    target.mphoto_two = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.photo_two(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_three, "field 'mphoto_three' and method 'photo_three'");
    target.mphoto_three = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.photo_three(p0);
        }
      });
    // The field is spelled mphoto_fore while its handler is photo_four; both refer to the fourth
    // preview, which the activity maps to slot 3.
    view = finder.findRequiredView(source, R.id.photo_fore, "field 'mphoto_fore' and method 'photo_four'");
    target.mphoto_fore = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.photo_four(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_five, "field 'mphoto_five' and method 'photo_five'");
    target.mphoto_five = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.photo_five(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.photo_six, "field 'mphoto_six' and method 'photo_six'");
    target.mphoto_six = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.photo_six(p0);
        }
      });
    // Capture handlers ignore the clicked view; each one only records which slot the next photo
    // fills and then opens the camera.
    view = finder.findRequiredView(source, R.id.takePhotoOne, "field 'mTakePhotoOne' and method 'takePicOne'");
    target.mTakePhotoOne = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.takePicOne();
        }
      });
    view = finder.findRequiredView(source, R.id.takePhotoTwo, "field 'mTakePhotoTwo' and method 'takePicTwo'");
    target.mTakePhotoTwo = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.takePicTwo();
        }
      });
    view = finder.findRequiredView(source, R.id.takePhotoThree, "field 'mTakePhotoThree' and method 'takePicThree'");
    target.mTakePhotoThree = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.takePicThree();
        }
      });
    // The fifth button is wired before the fourth; the order has no effect because each lookup and
    // listener is independent.
    view = finder.findRequiredView(source, R.id.takePhotoFive, "field 'mTakePhotoFive' and method 'takePicFive'");
    target.mTakePhotoFive = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.takePicFive();
        }
      });
    view = finder.findRequiredView(source, R.id.takePhotoFore, "field 'mTakePhotoFore' and method 'takePicFore'");
    target.mTakePhotoFore = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.takePicFore();
        }
      });
    view = finder.findRequiredView(source, R.id.takePhotoSix, "field 'mTakePhotoSix' and method 'takePicSix'");
    target.mTakePhotoSix = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.takePicSix();
        }
      });
    // This is the only view cast to Button; the others are cast to ImageView, so the layout must
    // use matching widget types or the cast throws ClassCastException.
    view = finder.findRequiredView(source, R.id.takePhotoConpleteBtn, "field 'mTakePhotoConpleteBtn' and method 'conplete'");
    target.mTakePhotoConpleteBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.conplete();
        }
      });
  }

  /**
   * Nulls the same fourteen fields that inject assigned; the listeners stay attached to their
   * views, which still reference the activity until the views themselves are released.
   */
  public static void reset(TakePhotoActivity target) {
    target.mTopBar = null;
    target.mphoto_one = null;
    target.mphoto_two = null;
    target.mphoto_three = null;
    target.mphoto_fore = null;
    target.mphoto_five = null;
    target.mphoto_six = null;
    target.mTakePhotoOne = null;
    target.mTakePhotoTwo = null;
    target.mTakePhotoThree = null;
    target.mTakePhotoFive = null;
    target.mTakePhotoFore = null;
    target.mTakePhotoSix = null;
    target.mTakePhotoConpleteBtn = null;
  }
}
