/*
 * Binds AboutOursActivity's view fields to layout views by id and wires click handlers that call
 * its methods. inject looks up each view in source through the finder, casts it to the field's
 * type and assigns it. Five clickable views forward taps to companyPhone, counselorMobilePhone,
 * counselorPhone, change and clean. reset nulls the same fields that inject sets but does not
 * detach any listener.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class AboutOursActivity$$ViewInjector {
  /**
   * target's fields and click methods must be reachable from this package. Each findRequiredView
   * call fails if its id is absent from source, and the quoted text names the field or method. A
   * layout missing any of these ids therefore stops injection at that point and leaves the later
   * fields unset.
   */
  public static void inject(ButterKnife.Finder finder, final AboutOursActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTv_title = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'mTv_title'");
    target.mTv_info = (TextView) finder.findRequiredView(source, R.id.tv_info, "field 'mTv_info'");
    target.mIvQrCode = (ImageView) finder.findRequiredView(source, R.id.iv_qrcoce, "field 'mIvQrCode'");
    target.mRvUserName = (RelativeLayout) finder.findRequiredView(source, R.id.rv_username, "field 'mRvUserName'");
    target.mShareQrcoce = (TextView) finder.findRequiredView(source, R.id.tv_share_qrcoce, "field 'mShareQrcoce'");
    target.mCounselor = (LinearLayout) finder.findRequiredView(source, R.id.counselor, "field 'mCounselor'");
    target.mTvCounselorName = (TextView) finder.findRequiredView(source, R.id.tv_counselor_name, "field 'mTvCounselorName'");
    target.mTvCounselorMobilePhone = (TextView) finder.findRequiredView(source, R.id.tv_counselor_mobile_phone, "field 'mTvCounselorMobilePhone'");
    target.mTvCounselorPhone = (TextView) finder.findRequiredView(source, R.id.tv_counselor_phone, "field 'mTvCounselorPhone'");
    target.minfo_tv_username = (TextView) finder.findRequiredView(source, R.id.info_tv_username, "field 'minfo_tv_username'");
    // view is reused for every id that needs a click listener, so each lookup must get its
    // setOnClickListener before view is reassigned.
    View view;
    // company_phone is both stored as mCompany_phone and made clickable; the cast on the next line
    // requires the view to be a LinearLayout.
    view = finder.findRequiredView(source, R.id.company_phone, "field 'mCompany_phone' and method 'companyPhone'");
    target.mCompany_phone = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.companyPhone();
        }
      });
    target.mAssist = (LinearLayout) finder.findRequiredView(source, R.id.layout_assist, "field 'mAssist'");
    target.ivOfficialAccount = (ImageView) finder.findRequiredView(source, R.id.official_account, "field 'ivOfficialAccount'");
    // The remaining four ids are looked up only to attach listeners and are kept in no field. Each
    // listener ignores the clicked view p0 and calls target directly.
    view = finder.findRequiredView(source, R.id.counselor_mobile_phone, "method 'counselorMobilePhone'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.counselorMobilePhone();
        }
      });
    view = finder.findRequiredView(source, R.id.counselor_phone, "method 'counselorPhone'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.counselorPhone();
        }
      });
    view = finder.findRequiredView(source, R.id.change, "method 'change'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.change();
        }
      });
    view = finder.findRequiredView(source, R.id.clear_cache, "method 'clean'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View p0
        ) {
          target.clean();
        }
      });
  }

  /**
   * Nulls all fourteen fields that inject assigned, in the same order. Views found only for their
   * listeners were never stored, so nothing is needed for them here.
   */
  public static void reset(AboutOursActivity target) {
    target.mTopBar = null;
    target.mTv_title = null;
    target.mTv_info = null;
    target.mIvQrCode = null;
    target.mRvUserName = null;
    target.mShareQrcoce = null;
    target.mCounselor = null;
    target.mTvCounselorName = null;
    target.mTvCounselorMobilePhone = null;
    target.mTvCounselorPhone = null;
    target.minfo_tv_username = null;
    target.mCompany_phone = null;
    target.mAssist = null;
    target.ivOfficialAccount = null;
  }
}
