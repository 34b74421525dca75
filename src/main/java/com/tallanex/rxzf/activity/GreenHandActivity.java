/*
 * Screen for a new-user product with three tabs, a details text, a calculator popup and a buy
 * button. onCreate injects the views first, then installs the tab listener, the text switcher and
 * the popup, in that order. The int state (1 to 3) is shared between the tab listener and the text
 * switcher and selects which entry of poemArray is shown. The buy and bank-limit clicks, wired by
 * the injector, start other activities with a display code. The popup dims the window to half
 * alpha when shown and restores full alpha through its dismiss listener.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import java.util.List;

/**
 * des: 新手标
 */
public class GreenHandActivity extends BaseActivity {
    private static final String TAG = "GreenHandActivity";
    private Context mContext = this;
    LinearLayout ll_activity;
    TopBarView mTopBar;
    TextView tv_hold_days;
    TextView tv_year_rate;
    /**
     * 界面基本信息
     **/
    TextSwitcher textSwitcher;

    RadioGroup mGroup;
    RadioButton base_info_btn;
    RadioButton project_info_btn;
    RadioButton lixi_info_btn;
    ImageButton ibCalculate;
    ImageView BankLimit;
    ImageButton imbtn_buy;

    /**
     * Three entries, one per tab, indexed by state - 1.
     */
    private String[] lanmaoArray = {"产品名称: 新手标\n"
            + "预期年化收益率: 15%\n"
            + "持有期限: 7天\n"
            + "起息日期: 2016-11-09\n"
            + "结息日期: 2016-11-16\n"
            + "到账日期 :到期后两个工作日\n",
            "产品名称: 新手标\n"
                    + "预期年化收益率: 15%\n"
                    + "持有期限: 7天\n"
                    + "起息日期: 2016-11-09\n"
                    + "结息日期: 2016-11-16\n"
                    + "到账日期 :到期后两个工作日\n",
            "产品名称: 新手标\n"
                    + "预期年化收益率: 15%\n"
                    + "持有期限: 7天\n"
                    + "起息日期: 2016-11-09\n"
                    + "结息日期: 2016-11-16\n"
                    + "到账日期 :到期后两个工作日\n"};

    /**
     * Set from lanmaoArray in onCreate before setTextSwicher reads it; reading it earlier would
     * hit a null array.
     */
    private String[] poemArray;
    private List<String> mList;
    private View PopupView;
    private PopupWindow mPopupWindow;
    private EditText et_finacial;
    private Button btnClear;

    /**
     * 声明子线程更新UI的对象
     */
    private Handler mHandler = new Handler() {
        // Reacts to three message codes: show the progress indicator, dismiss it, or toast the
        // string resource id carried in arg1. Any other code is ignored.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    // 显示进度图标
                    if (null != mContext) {
                        HProgress.show(mContext, null);
                    }
                    break;

                case R.id.ui_dismiss_dialog:
                    // 取消显示进度图标
                    HProgress.dismiss();
                    break;

                case R.id.ui_show_text:
                    // 提示信息
                    if (null != mContext) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;

                default:
                    break;
            }

        }
    };
    private boolean isFrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, or the required-view lookups fail.
        setContentView(R.layout.activity_xin_shou);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        Intent intent = getIntent();
        mTopBar.setTitle(intent.getStringExtra("title"));
        // Must run before setTextSwicher and before any tab change, since both index poemArray.
        poemArray = lanmaoArray;
        if (base_info_btn.isChecked()) {

        }
        setRadioGroup();

        //设置textSwitcher
        setTextSwicher();

        //初始化PopupWindow
        initPopupView();
    }

    /**
     * Starts at 1 to match the base-info tab; always 1, 2 or 3, so state - 1 stays a valid index
     * into the three-entry array.
     */
    private int state = 1;

    /**
     * 买他  点击跳转到购买页面
     */
    public void ima_buy() {
        Intent intent = new Intent(this, BuyNowActivity.class);
        // The trimmed label texts are passed on as they are, with display set to 2, to the
        // purchase screen.
        String year_rate = tv_year_rate.getText().toString().trim();
        intent.putExtra("year_rate", year_rate);
        String hold_day = tv_hold_days.getText().toString().trim();
        intent.putExtra("hold_days", hold_day);
        intent.putExtra("display", 2);
        startActivity(intent);
    }

    /**
     * 实现popupWindow的功能
     **/
    private void initPopupView() {
        PopupView = getLayoutInflater().inflate(R.layout.xinshou_calsulate, null);
        // The trailing true makes the popup focusable, so the amount field inside it can receive
        // keyboard input.
        mPopupWindow = new PopupWindow(PopupView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        /**
         * 添加关闭事件  调用方法恢复透明度
         */
        mPopupWindow.setOnDismissListener(new poponDismissListener());
        // Relies on ibCalculate already having been injected in onCreate.
        ibCalculate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mPopupWindow.showAsDropDown(mTopBar);
                // Dims the whole activity window while the popup is open; the dismiss listener
                // sets alpha back to 1.
                backgroundAlpha(0.5f);
            }
        });
        et_finacial = (EditText) PopupView.findViewById(R.id.licai_money);
        // Allows digits with a decimal point but no sign, for example 1000.50.
        et_finacial.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        btnClear = (Button) PopupView.findViewById(R.id.button_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                et_finacial.setText("");
            }
        });
    }

    /**
     * 界面的切换  基本信息 ，理财信息，项目信息
     */
    private void setTextSwicher() {
        // The factory must be set before the first setText, because the switcher builds its two
        // child TextViews from it.
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv = new TextView(GreenHandActivity.this);
                tv.setTextColor(getResources().getColor(R.color.main_content));
                return tv;
            }
        });
        // Animations are assigned only after this first setText, so the initial text appears
        // without sliding.
        textSwitcher.setText(poemArray[state - 1]);
        textSwitcher.setInAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.slide_in_left));
        textSwitcher.setOutAnimation(AnimationUtils.loadAnimation(mContext, android.R.anim.slide_out_right));
    }

    /**
     * 进入银行额度查询
     */
    public void grren_hand_bank() {
        Intent intent = new Intent(GreenHandActivity.this, AssistActivity.class);
        intent.putExtra("display", 11);
        startActivity(intent);
    }

    /**
     * 按钮的改变
     **/
    private void setRadioGroup() {
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case highlights the checked tab in red, resets the other two to white and
                // records its number. For example, the project tab sets state to 2, which shows
                // poemArray[1].
                switch (checkedId) {
                    case R.id.xinshou_base_info:
                        state = 1;
                        base_info_btn.setTextColor(Color.parseColor("#c94339"));
                        project_info_btn.setTextColor(Color.WHITE);
                        lixi_info_btn.setTextColor(Color.WHITE);
                        break;
                    case R.id.xinshou_project_info:
                        state = 2;
                        project_info_btn.setTextColor(Color.parseColor("#c94339"));
                        base_info_btn.setTextColor(Color.WHITE);
                        lixi_info_btn.setTextColor(Color.WHITE);
                        break;
                    case R.id.xinshou_lixi_info:
                        state = 3;
                        lixi_info_btn.setTextColor(Color.parseColor("#c94339"));
                        base_info_btn.setTextColor(Color.WHITE);
                        project_info_btn.setTextColor(Color.WHITE);
                        break;

                }
                // An id outside the three cases, such as the -1 sent when the group is cleared,
                // leaves state unchanged and shows the same entry again.
                textSwitcher.setText(poemArray[state - 1]);
            }
        });
    }

    /**
     * 添加背景的透明度变化
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha runs from 0 (transparent) to 1 (opaque) on the window's layout params; it takes
        // effect only after the params are written back.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            // Undoes the 0.5 dimming applied when the popup was shown.
            backgroundAlpha(1f);
        }

    }

}
