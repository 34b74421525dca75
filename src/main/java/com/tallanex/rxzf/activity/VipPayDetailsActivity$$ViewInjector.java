/*
 * Binds the views of VipPayDetailsActivity. inject looks up five views by resource id and stores
 * them in the activity's fields. It then puts click listeners on five other views (four payment
 * rows and the next button), and each listener calls the activity method of the same name. reset
 * clears the five fields again.
 */
package com.tallanex.rxzf.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class VipPayDetailsActivity$$ViewInjector {
  /**
   * Every lookup uses findRequiredView, whose description string names the field or method in the
   * failure message when the id is absent from the layout. Any missing id stops injection at that
   * point.
   */
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.VipPayDetailsActivity target, Object source) {
    target.mTopBar = (com.tallanex.rxzf.widget.TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mIvWx = (android.widget.ImageView) finder.findRequiredView(source, R.id.weixin_dot, "field 'mIvWx'");
    target.mIvZhifubao = (android.widget.ImageView) finder.findRequiredView(source, R.id.zhifuabo_dot, "field 'mIvZhifubao'");
    target.mIvBalance = (android.widget.ImageView) finder.findRequiredView(source, R.id.balance_dot, "field 'mIvBalance'");
    target.mIvWeixin = (android.widget.ImageView) finder.findRequiredView(source, R.id.weixin_dot_pay, "field 'mIvWeixin'");
    // One local is reused for every click target. Each anonymous listener captures target, which
    // is why the parameter is final.
    View view;
    view = finder.findRequiredView(source, R.id.rl_weixin, "method 'rl_weixin'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.rl_weixin();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_zhifubao, "method 'rl_zhifubao'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.rl_zhifubao();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_balance, "method 'rl_balance'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.rl_balance();
        }
      });
    view = finder.findRequiredView(source, R.id.rl_weixinpay, "method 'rl_weixinpay'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.rl_weixinpay();
        }
      });
    view = finder.findRequiredView(source, R.id.nextBtn, "method 'nextBtn'");
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View p0) {
          target.nextBtn();
        }
      });
  }

  /**
   * Only the field references are nulled. The click listeners stay attached to their views and
   * keep a reference to target for as long as those views live.
   */
  public static void reset(com.tallanex.rxzf.activity.VipPayDetailsActivity target) {
    target.mTopBar = null;
    target.mIvWx = null;
    target.mIvZhifubao = null;
    target.mIvBalance = null;
    target.mIvWeixin = null;
  }
}
