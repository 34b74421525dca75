/*
 * Binds NewLoanActivity's views and clicks from whatever source the finder searches. inject looks
 * up nine views by resource id, casts each to its field's type and stores it on the target. It
 * then attaches click listeners to ten more ids, and each listener calls one no-argument method of
 * the target. reset clears the nine view fields, but the click listeners stay attached to their
 * views.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class NewLoanActivity$$ViewInjector {
  /**
   * Every lookup is required, so an id the layout lacks stops injection with an error naming the
   * field or method in the quoted string, and fields assigned before that point stay set. Each
   * cast assumes the id belongs to a view of the declared widget type; otherwise a
   * ClassCastException is thrown.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.NewLoanActivity target, Object source) {
    // This must run after the target's layout is in place, because the finder searches the
    // source's current view hierarchy.
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.vpPager = (android.support.v4.view.ViewPager) finder.findRequiredView(source, R.id.vp_loan, "field 'vpPager'");
    target.ll_dot = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_dot, "field 'll_dot'");
    target.mIvNiwodai = (android.widget.ImageView) finder.findRequiredView(source, R.id.niwodai_new, "field 'mIvNiwodai'");
    target.mIvStudent = (android.widget.ImageView) finder.findRequiredView(source, R.id.student_new, "field 'mIvStudent'");
    target.mIvWhiteCollar = (android.widget.ImageView) finder.findRequiredView(source, R.id.white_collar_new, "field 'mIvWhiteCollar'");
    target.mIvUzu = (android.widget.ImageView) finder.findRequiredView(source, R.id.uzu_new, "field 'mIvUzu'");
    target.mIvPhone = (android.widget.ImageView) finder.findRequiredView(source, R.id.phone_new, "field 'mIvPhone'");
    target.mIvQianmi = (android.widget.ImageView) finder.findRequiredView(source, R.id.qianmi_new, "field 'mIvQianmi'");
    // One local is reused for each click target because only the listener is kept, not the view.
    View view;
    view = finder.findRequiredView(source, R.id.paipai, "method 'paiPai'");
    // The clicked view passed to onClick is ignored, so each listener just forwards to the
    // matching method on the target.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          // The listener holds the target, so the activity stays reachable from this view for as
          // long as the view lives.
          target.paiPai();
        }
      });
    view = finder.findRequiredView(source, R.id.quick_pay, "method 'quickPay'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.quickPay();
        }
      });
    view = finder.findRequiredView(source, R.id.niwodai, "method 'niwodai'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.niwodai();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_student, "method 'student'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.student();
        }
      });
    view = finder.findRequiredView(source, R.id.white_collar, "method 'whiteCollar'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.whiteCollar();
        }
      });
    view = finder.findRequiredView(source, R.id.pingan, "method 'pingan'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.pingan();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_uzu, "method 'uzu'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.uzu();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_phone, "method 'phone'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.phone();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_qianmi, "method 'qianmi'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.qianmi();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_more, "method 'more'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.more();
        }
      });
  }

  /**
   * Only the nine view fields are nulled, so listeners set in inject still refer to the target
   * through their views.
   */
  public static void reset(com.tallanex.rxzf.activity.NewLoanActivity target) {
    target.mTopBar = null;
    target.vpPager = null;
    target.ll_dot = null;
    target.mIvNiwodai = null;
    target.mIvStudent = null;
    target.mIvWhiteCollar = null;
    target.mIvUzu = null;
    target.mIvPhone = null;
    target.mIvQianmi = null;
  }
}
