/*
 * Shows loan terms for one of three loan kinds, chosen by the "display" extra of the starting
 * Intent, and sends the user to PersonalActivity to apply. onCreate binds the views and points
 * poemArray01 and poemArray02 at the brief and detail arrays for that kind. It then installs the
 * radio listener and the two text switchers, which read those arrays at index state - 1, so the
 * arrays must be chosen first. For house loans the three radio buttons switch between three
 * entries; for car and life loans the group is hidden and a button showing the loan name appears
 * instead.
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
import android.widget.Button;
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
import com.tallanex.rxzf.widget.AreaDialog;
import com.tallanex.rxzf.widget.TopBarView;

/**
 * 房屋贷款
 * <p/>
 * 该界面根据Intent传递数值display的值，动态改变界面的显示内容，
 * display = 1 房贷 ，
 * display = 2 车贷，
 * display = 3 生活贷
 * </p>
 */
public class HouseLoanActivity extends BaseActivity {

    /**
     * Used by the handler for the progress dialog and toasts, and by the animation loading in
     * setTextSwicher.
     */
    private Context mContext = this;
    TopBarView mTopBar;
    RadioGroup mRadioGroup;
    RadioButton radio_unpaid;                   // 未结清
    RadioButton radio_obligation;               //负债
    RadioButton radio_completed;                //已结清
    TextSwitcher mTextSwicher01;                //简述部分
    TextSwitcher mTextSwicher02;                //具体描述部分
    Button mApplicant;

    Button  btnHideButton;

    /**
     * Shared values of display and state; state - 1 is the index into poemArray01 and poemArray02,
     * so 1 selects entry 0 and 3 selects entry 2.
     */
    private final int HOUSE_PLAY = 1;               //display的取值：房贷、车贷、生活贷
    private final int CAR_PLAY = 2;
    private final int LIFE_PLAY = 3;
    /**
     * Starts at HOUSE_PLAY so the switchers first show entry 0, matching the first radio button.
     */
    private int state = HOUSE_PLAY;

    /**
     * Set from the Intent in onCreate and forwarded unchanged to PersonalActivity by apply.
     */
    private int display = HOUSE_PLAY;         //界面的变化由该变量的值决定

    /**
     * ------编写界面的贷款信息内容------
     */


    private final String HOUSE_LOAN = "A";
    private final String CAR_LOAN = "B";
    private final String LIFE_LOAN = "C";

    /**
     * After onCreate these reference one of the array pairs below; the house arrays hold three
     * entries each, the car and life arrays one each.
     */
    private String[] poemArray01;               //用于存储房贷，车贷，生活贷简述
    private String[] poemArray02;               //用于存储房贷，车贷，生活贷简描述（细节）

    private AreaDialog dialog;


    //房贷信息简述
    private String[] houseArray01 = {
            "额度：2-15万\n月综合费率：1.22%-2.22%\n", "额度：3-50万\n月综合费率：0.92%-1.32%\n",
            "额度：10-1500万\n月综合费率：0.89%\n"
    };
    //房贷信息细节
    private String[] houseArray02 = {
            "1.申请人年龄：21-55周岁\n2.本按揭房还款满6个月",
            "1.申请人年龄：25到55周岁\n2.持有房产证\n3.本地按揭房，还款超过6次或者还款已超过12次，结清在12个月以内的全款房",
            "1.年龄：25-55周岁\n2.申请人是产权人\n3.全款公寓住宅全款公寓住宅\n4.持有房产证\n5.价格30万以上"
    };
    //车贷信息简述
    private String[] carArray01 = {
            "额度：2-15万\n月综合费率：1.22%-2.22%\n"
    };
    //车贷信息细节
    private String[] carArray02 = {
            "1.申请人年龄：21-55周岁\n2.名下有全款车\n3.二手车过户满3个月\n4.有交强险和一种商业险"
    };
    //生活贷简述
    private String[] lifeArray01 = {
            "额度：最高年缴保费30万，最高可贷50万\n月综合费率：0.92%-2.22%\n"
    };
    //生活贷细节
    private String[] lifeArray02 = {
            "1.寿险保单的投保人\n2.保费在2400以上\n3.传统型、分红型保单购买时间满半年。万能型保单购买时间满两年\n"
    };

    /**
     * Dispatches on message ids: shows the progress dialog, dismisses it, or passes arg1 to
     * AppToast.showLongText for a long toast.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case R.id.ui_show_dialog:
                    if(mContext != null){
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if(mContext != null){
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.houseloan_layout);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setLeftVisible(true);

        // With no extra the value is 1, a house loan; the switch handles only 1, 2 and 3.
        display = getIntent().getIntExtra("display", HOUSE_PLAY);
        switch (display) {
            case HOUSE_PLAY:
                mTopBar.setTitle(getResources().getString(R.string.house_loan));
                poemArray01 = houseArray01;
                poemArray02 = houseArray02;
                break;
            case CAR_PLAY:
                mTopBar.setTitle(getResources().getString(R.string.car_loan));
                // Hiding the radio group keeps state at HOUSE_PLAY, so the index stays 0, the only
                // entry in the one-element car and life arrays.
                mRadioGroup.setVisibility(View.GONE);
                btnHideButton.setVisibility(View.VISIBLE);
                btnHideButton.setText(getResources().getString(R.string.car_loan));
                poemArray01 = carArray01;
                poemArray02 = carArray02;
                break;
            case LIFE_PLAY:
                mTopBar.setTitle(getResources().getString(R.string.life_loan));
                mRadioGroup.setVisibility(View.GONE);
                btnHideButton.setVisibility(View.VISIBLE);
                btnHideButton.setText(getResources().getString(R.string.life_loan));
                poemArray01 = lifeArray01;
                poemArray02 = lifeArray02;
                break;
        }

        radio_unpaid.isChecked();
        setRadioGroup();
        setTextSwicher();                               //设置TextSwitcher的Factory实现，mTextSwitcher的切换动画
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * RadioButton选择事件，设置RadioButton的背景，当不同的RadioButton被选中，界面的贷
     * 款说明发生改变。
     */
    private void setRadioGroup() {
        // Maps the checked id to state 1, 2 or 3, paints the checked button white and the other
        // two in the main content color, then pushes entry state - 1 of both arrays into the
        // switchers. For example, checking radio_completed sets state 3 and shows houseArray01[2]
        // and houseArray02[2].
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_unpaid:
                        state = HOUSE_PLAY;
                        radio_unpaid.setTextColor(Color.WHITE);
                        radio_obligation.setTextColor(getResources().getColor(R.color.main_content));
                        radio_completed.setTextColor(getResources().getColor(R.color.main_content));
                        break;
                    case R.id.radio_obligation:
                        state = CAR_PLAY;
                        radio_obligation.setTextColor(Color.WHITE);
                        radio_unpaid.setTextColor(getResources().getColor(R.color.main_content));
                        radio_completed.setTextColor(getResources().getColor(R.color.main_content));
                        break;
                    case R.id.radio_completed:
                        state = LIFE_PLAY;
                        radio_unpaid.setTextColor(getResources().getColor(R.color.main_content));
                        radio_obligation.setTextColor(getResources().getColor(R.color.main_content));
                        radio_completed.setTextColor(Color.WHITE);
                        break;
                }
                // An id outside the three cases leaves state unchanged, and the current entry is
                // set again.
                mTextSwicher01.setText(poemArray01[state - 1]);
                mTextSwicher02.setText(poemArray02[state - 1]);
            }
        });
    }

    /**
     * 申请贷款事件，跳转到个人信息界面，并传递贷款类型和所选贷款名称
     */
    void apply() {
        Intent personal_intent = new Intent(HouseLoanActivity.this, PersonalActivity.class);
        // The title is the label of the checked radio button in the group, not a value derived
        // from state.
        int selectId = mRadioGroup.getCheckedRadioButtonId();
        RadioButton choose_radio = (RadioButton) mRadioGroup.findViewById(selectId);
        String title = choose_radio.getText().toString();
        // PersonalActivity receives the same loan kind this screen was opened with.
        personal_intent.putExtra("display", display);
        personal_intent.putExtra("title", title);
        startActivity(personal_intent);
    }

    /**
     * 设置TextSwitcher的样式显示
     */

    private void setTextSwicher() {
        //mTextSwicher01
        mTextSwicher01.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                // The switcher asks the factory for its child views, so every TextView it shows
                // uses the main content text color.
                TextView tv = new TextView(HouseLoanActivity.this);
                tv.setTextColor(getResources().getColor(R.color.main_content));
                return tv;
            }
        });
        // The factory must be set before setText, because setText writes into the next child view
        // that the factory supplies.
        mTextSwicher01.setText(poemArray01[state - 1]);

        // The animations are attached after the first setText, so the initial text appears without
        // sliding. Later changes from the radio listener slide in from the left and out to the
        // right.
        mTextSwicher01.setInAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left));
        mTextSwicher01.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                android.R.anim.slide_out_right));
        //mTextSwicher02
        mTextSwicher02.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(HouseLoanActivity.this);
                tv.setTextColor(getResources().getColor(R.color.main_content));
                return tv;
            }
        });
        // Uses the same state index as the brief text, so both switchers start on matching
        // entries.
        mTextSwicher02.setText(poemArray02[state - 1]);

        // Same slide pair as the first switcher, so brief and detail text move together when the
        // selection changes.
        mTextSwicher02.setInAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left));
        mTextSwicher02.setOutAnimation(AnimationUtils.loadAnimation(mContext,
                android.R.anim.slide_out_right));
    }
}
