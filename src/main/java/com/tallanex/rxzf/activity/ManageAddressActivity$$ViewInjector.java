/*
 * Binds the three views of the address screen from source into the activity's fields and wires the
 * add-address row's click to addAddress(). reset() clears those same fields.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ManageAddressActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.ManageAddressActivity target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and the quoted text names the field or method
    // it was wanted for in that error.
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.addAddress, "field 'mAddAddress' and method 'addAddress'");
    target.mAddAddress = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.addAddress();
        }
      });
    view = finder.findRequiredView(source, R.id.address_list, "field 'maddress_list'");
    target.maddress_list = (SwipeMenuListView) view;
  }
  /**
   * Only the fields are cleared; the click listener stays on the view.
   */
  public static void reset(com.tallanex.rxzf.activity.ManageAddressActivity target) {
    target.mTopBar = null;
    target.mAddAddress = null;
    target.maddress_list = null;
  }
}
