/*
 * Shows a product page with three radio tabs, where the checked tab picks the text the
 * TextSwitcher displays, plus entries to a buy page and a bank page. onCreate must inject the
 * views first, because setRadioGroup and setTextSwicher use the injected fields. It then points
 * poemArray at lanmaoArray and shows entry state - 1. The state field, ranging from 1 to 3, is
 * shared by the radio listener and the switcher: each checked tab sets state, recolors the three
 * buttons and calls setText with poemArray[state - 1]. fortune_buy passes the displayed rate and
 * earnings text on to BuyNowActivity.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

/**
 * 生财宝主页
 */
public class FortuneActivity extends BaseActivity {
    private static final String TAG = FortuneActivity.class.getSimpleName();
    TopBarView mTopBar;
    RadioGroup mGroup;
    RadioButton fortune_product_btn;
    RadioButton forturn_trade_btn;
    RadioButton fortune_earning_btn;
    /**
     * Holds one text per tab; the switcher reads entry state - 1, so the array needs at least
     * three entries to cover state values 1 to 3.
     */
    private String[] lanmaoArray = {
            "转入: 最低限额1元,最高无限额\n" +
                    "转出: 生财宝转出分为快速转出和普通转出2种方式.\n" +
                    "快速转出: 单日限额10万元,单月限额为300万元,转出实时到账.\n" +
                    "普通转出: 无限额制度,到账时间为T+1日,即当时操作转出,次日(工作日)到懒猫账户.\n", "转入: 最低限额1元,最高无限额\n" +
            "转出: 生财宝转出分为快速转出和普通转出2种方式.\n" +
            "快速转出: 单日限额10万元,单月限额为300万元,转出实时到账.\n" +
            "普通转出: 无限额制度,到账时间为T+1日,即当时操作转出,次日(工作日)到懒猫账户.\n", "转入: 最低限额1元,最高无限额\n" +
            "转出: 生财宝转出分为快速转出和普通转出2种方式.\n" +
            "快速转出: 单日限额10万元,单月限额为300万元,转出实时到账.\n" +
            "普通转出: 无限额制度,到账时间为T+1日,即当时操作转出,次日(工作日)到懒猫账户.\n"};
    TextSwitcher forTureSwicher;
    ImageView ivBuy;
    TextView tv_fortune_rate;
    TextView tv_fortune_earnings;
    private Context mContext = this;
    private boolean isFrist = true;
    /**
     * Selected tab, starting at 1 for the product tab; it is used as a 1-based index into
     * poemArray.
     */
    private int state = 1;
    // 获得通知消息
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatches on msg.what: one id shows a long toast with msg.arg1, one shows the
            // progress dialog and one dismisses it; the first two are skipped when mContext is
            // null.
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (mContext != null)
                        AppToast.showLongText(mContext, msg.arg1);
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null)
                        HProgress.show(mContext, null);
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
            }
        }

    };
    private String[] poemArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fortune);
        // Injection must come before the mTopBar, radio and switcher calls below, which would
        // otherwise act on null fields.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        // The title comes from the launching intent's "title" extra.
        mTopBar.setTitle(intent.getStringExtra("title"));
        // Array assignment shares the reference, so poemArray and lanmaoArray are the same array.
        poemArray = lanmaoArray;
        fortune_product_btn.isChecked();
        setRadioGroup();
        setTextSwicher();

    }

    private void setTextSwicher() {
        // The factory must be set before setText, because the switcher needs its child TextViews
        // to exist before it can show any text.
        forTureSwicher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv_lanmao = new TextView(FortuneActivity.this);
                tv_lanmao.setTextColor(FortuneActivity.this.getResources().getColor(R.color.main_content));
                return tv_lanmao;
            }
        });
        // With state at its start value of 1, this shows poemArray[0], which matches the product
        // tab.
        forTureSwicher.setText(poemArray[state - 1]);
        // The animations are set after the first setText, so only later tab changes slide text in
        // from the left and out to the right.
        forTureSwicher.setInAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left));
        forTureSwicher.setOutAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.slide_out_right));
    }

    public void fortune_bank() {
        Intent intent = new Intent(this, AssistActivity.class);
        // Per the display comment in GetAgreementActivity, this extra is the page type
        // AssistActivity should show; here it is 11.
        intent.putExtra("display", 11);
        startActivity(intent);
    }

    /**
     * 我要买入
     */
    public void fortune_buy() {
        Intent intent = new Intent(this, BuyNowActivity.class);
        // Rate and earnings are sent as the trimmed on-screen text, not as numbers, under the keys
        // "year_rate" and "earings".
        intent.putExtra("year_rate", tv_fortune_rate.getText().toString().trim());
        intent.putExtra("earings", tv_fortune_earnings.getText().toString().trim());
        intent.putExtra("display", 1);
        startActivity(intent);
    }

    private void setRadioGroup() {
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Example: checking the trade-rule button sets state to 2, colors that button
                // #c94339 and the other two white, and then shows poemArray[1].
                switch (checkedId) {
                    case R.id.fortune_product_introduce:
                        state = 1;
                        fortune_product_btn.setTextColor(Color.parseColor("#c94339"));
                        forturn_trade_btn.setTextColor(Color.WHITE);
                        fortune_earning_btn.setTextColor(Color.WHITE);
                        break;
                    case R.id.forturn_trade_rule:
                        state = 2;
                        forturn_trade_btn.setTextColor(Color.parseColor("#c94339"));
                        fortune_product_btn.setTextColor(Color.WHITE);
                        fortune_earning_btn.setTextColor(Color.WHITE);
                        break;
                    case R.id.fortune_earning_rule:
                        state = 3;
                        fortune_earning_btn.setTextColor(Color.parseColor("#c94339"));
                        forturn_trade_btn.setTextColor(Color.WHITE);
                        fortune_product_btn.setTextColor(Color.WHITE);
                        break;
                    // Any other id leaves state unchanged, so the line below redisplays the
                    // current tab's entry.
                    default:
                        break;
                }
                forTureSwicher.setText(poemArray[state - 1]);

            }
        });
    }

}
