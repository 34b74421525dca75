/*
 * Binds the area dialog's confirm button, back button and title TextView into AreaDialog's fields.
 * It routes the two button clicks to sure and back. reset clears the three field references
 * afterwards.
 */
package com.tallanex.rxzf.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class AreaDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.widget.AreaDialog target, Object source) {
    View view;
    // If any id is absent from the layout the lookup fails, and the quoted text names the field
    // and method involved.
    view = finder.findRequiredView(source, R.id.sure, "field 'mSure' and method 'sure'");
    target.mSure = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.sure();
        }
      });
    view = finder.findRequiredView(source, R.id.back, "field 'mBack' and method 'back'");
    target.mBack = (android.widget.Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.back();
        }
      });
    view = finder.findRequiredView(source, R.id.textView1, "field 'mTvTitle'");
    target.mTvTitle = (android.widget.TextView) view;
  }

  /**
   * Only the references are nulled; listeners set by inject remain on the views.
   */
  public static void reset(com.tallanex.rxzf.widget.AreaDialog target) {
    target.mSure = null;
    target.mBack = null;
    target.mTvTitle = null;
  }
}
