/*
 * Binds the views of FortuneActivity's layout to its fields and click handlers, in the injector
 * form that ButterKnife uses. inject looks up each id in source through the Finder, casts the
 * found view to the field's type and assigns it on target. The buy image and the bank view also
 * get click listeners, which call target's fortune_buy and fortune_bank. reset nulls the same
 * fields again, so the two methods must be kept in step whenever a bound field is added or
 * removed. Each description string names the field or method it serves, so the Finder can name it
 * when a required view is missing.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class FortuneActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final FortuneActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        target.mTopBar = (TopBarView) view;
        view = finder.findRequiredView(source, R.id.forturn_radiogroup, "field 'mGroup'");
        target.mGroup = (RadioGroup) view;
        view = finder.findRequiredView(source, R.id.fortune_product_introduce, "field 'fortune_product_btn'");
        target.fortune_product_btn = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.forturn_trade_rule, "field 'forturn_trade_btn'");
        target.forturn_trade_btn = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.fortune_earning_rule, "field 'fortune_earning_btn'");
        target.fortune_earning_btn = (RadioButton) view;
        view = finder.findRequiredView(source, R.id.fortune_text_swicher, "field 'forTureSwicher'");
        target.forTureSwicher = (TextSwitcher) view;
        // The buy image is stored in ivBuy and also wired to fortune_buy, which is why its
        // description names both the field and the method.
        view = finder.findRequiredView(source, R.id.fortune_buy, "field 'ivBuy' and method 'fortune_buy'");
        target.ivBuy = (ImageView) view;
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(
                    View p0) {
                target.fortune_buy();
            }
        });
        view = finder.findRequiredView(source, R.id.fortune_year_rate, "field 'tv_fortune_rate'");
        target.tv_fortune_rate = (TextView) view;
        view = finder.findRequiredView(source, R.id.fortune_earnings, "field 'tv_fortune_earnings'");
        target.tv_fortune_earnings = (TextView) view;
        // The bank view is bound only to a method, so no field is set here and reset has nothing
        // to clear for it.
        view = finder.findRequiredView(source, R.id.fortune_bank, "method 'fortune_bank'");
        view.setOnClickListener(new View.OnClickListener() {
            public void onClick(
                    View p0) {
                target.fortune_bank();
            }
        });
    }

    public static void reset(
            FortuneActivity target) {
        target.mTopBar = null;
        target.mGroup = null;
        target.fortune_product_btn = null;
        target.forturn_trade_btn = null;
        target.fortune_earning_btn = null;
        target.forTureSwicher = null;
        target.ivBuy = null;
        target.tv_fortune_rate = null;
        target.tv_fortune_earnings = null;
    }
}
