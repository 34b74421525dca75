/*
 * Binds the three views of ScanQrPayActivity through ButterKnife's finder and sends clicks on the
 * iv_add view to the activity's add method. reset clears the same three fields.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ScanQrPayActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ScanQrPayActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    // One required view fills mIvAdd and also gets the click listener, so add runs on every tap of
    // that view.
    view = finder.findRequiredView(source, R.id.iv_add, "field 'mIvAdd' and method 'add'");
    target.mIvAdd = (ImageView) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View p0
        ) {
          target.add();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_qrcoce, "field 'mIvQrCode'");
    target.mIvQrCode = (ImageView) view;
  }
  public static void reset(ScanQrPayActivity target) {
    target.mTopBar = null;
    target.mIvAdd = null;
    target.mIvQrCode = null;
  }
}
