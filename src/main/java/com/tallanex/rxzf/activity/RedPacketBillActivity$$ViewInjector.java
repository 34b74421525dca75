/*
 * Binds the red packet bill screen's views, the top bar, the three tab radio buttons with their
 * group, the empty-list image and the pull-to-refresh list, to fields of RedPacketBillActivity. No
 * click handlers are wired here.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class RedPacketBillActivity$$ViewInjector {
  /**
   * ButterKnife.inject(this) in the activity's onCreate reaches this method after the layout is
   * set. The activity's listeners are attached only after these fields are filled.
   */
  public static void inject(ButterKnife.Finder finder, final RedPacketBillActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    view = finder.findRequiredView(source, R.id.order_radioGroup, "field 'mRadioGroup'");
    target.mRadioGroup = (RadioGroup) view;
    view = finder.findRequiredView(source, R.id.radio_share, "field 'radio_share'");
    target.radio_share = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.radio_get_red, "field 'radio_getRedPacket'");
    target.radio_getRedPacket = (RadioButton) view;
    view = finder.findRequiredView(source, R.id.iv, "field 'miv'");
    target.miv = (ImageView) view;
    view = finder.findRequiredView(source, R.id.radio_consume_red, "field 'radio_consume_red'");
    target.radio_consume_red = (RadioButton) view;
    // The list field is the pull-to-refresh wrapper rather than a plain ListView. The activity
    // sets its refresh mode and labels on this wrapper.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = (PullToRefreshListView) view;
  }

  /**
   * Nulls all seven view fields assigned by inject.
   */
  public static void reset(RedPacketBillActivity target) {
    target.mTopBar = null;
    target.mRadioGroup = null;
    target.radio_share = null;
    target.radio_getRedPacket = null;
    target.miv = null;
    target.radio_consume_red = null;
    target.listView = null;
  }
}
