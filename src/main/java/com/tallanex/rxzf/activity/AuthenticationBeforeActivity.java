/*
 * Collects a merchant's identity and bank details, checks them in a fixed order, and then either
 * opens the photo step straight away or first has the server check a credit card number.
 * ButterKnife fills the view fields in onCreate. The area dialog, the bank list and the date
 * picker fill provinceId, cityId, backCode and dayDateStr, and toIntent packs these with the field
 * texts into TakePhotoActivity extras. next runs the checks and then calls method. When a credit
 * card number is present, method calls request, and NetCotnent calls toIntent only when the
 * reply's retCode is 0. The long-term-validity checkbox and the date dialog both write dayDateStr.
 */
package com.tallanex.rxzf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.net.SelectAreaInterface;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.StringTools;
import com.tallanex.rxzf.widget.AreaDialog;
import com.tallanex.rxzf.widget.TopBarView;
import com.tallanex.rxzf.widget.wheelview.NumericWheelDateAdapter;
import com.tallanex.rxzf.widget.wheelview.OnWheelDateScrollListener;
import com.tallanex.rxzf.widget.wheelview.WheelDataView;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class AuthenticationBeforeActivity extends BaseActivity implements SelectAreaInterface {
    @InjectView(R.id.topbar) TopBarView mTopBar;
    @InjectView(R.id.usernameEdit) EditText mUsernameEdit;
    @InjectView(R.id.merchantnameEdit) EditText mMerchantNameEdit;
    @InjectView(R.id.idCardEdit) TextView mIdCardEdit;
    @InjectView(R.id.back_mess) TextView back_mess;
    @InjectView(R.id.userIdCard) EditText mUserIdCardEdit;
    @InjectView(R.id.cardNum) EditText mCardNum;
    @InjectView(R.id.bank_key) EditText mBankKey;
    @InjectView(R.id.userMileEdt) EditText mUserMileEdt;
    @InjectView(R.id.area_province) TextView marea_province;
    @InjectView(R.id.area_city) TextView marea_city;
    @InjectView(R.id.layout_area) RelativeLayout mlayout_area;
    @InjectView(R.id.layout_cardname) RelativeLayout mlayout_cardname;
    @InjectView(R.id.bank_name) TextView mbank_name;
    @InjectView(R.id.credit_card) EditText mCredit_card;
    @InjectView(R.id.tv_trade_date) TextView tv_trade_date;
    @InjectView(R.id.search_lianhang) TextView tv_SearchLisnahng;
    @InjectView(R.id.cb_auto_login) CheckBox cb_auto_login;
    @InjectView(R.id.nextBtn) Button mNextBtn;
    /**
     * Points at this activity. The handler and NetCotnent use it to show toasts and the progress
     * dialog.
     */
    private Context mContext = this;
    /**
     * Holds the ID expiry date as yyyy-MM-dd. An empty value means no date has been chosen yet,
     * and next rejects that.
     */
    private String dayDateStr = "";
    /**
     * Set as decimal strings by the AreaDialog callbacks. They stay null until an area is picked,
     * and toIntent passes them on unchanged.
     */
    private String provinceId;
    private String cityId;
    private AreaDialog dialog;
    /**
     * Bank code returned by CardNameListActivity together with the bank name.
     */
    private String backCode;
    /**
     * The three wheels are reassigned each time showDateDialog runs. The scroll and button
     * listeners read whichever wheels are current.
     */
    private WheelDataView yearDataView;
    private WheelDataView monthDataView;
    private WheelDataView dayDataView;
    /**
     * Turns message ids into showing or hiding the progress dialog, or a long toast whose string
     * resource id is carried in arg1.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (mContext != null) {
                        // arg1 is passed on as a resource id, not as literal text.
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
            }
        }
    };

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_next);
        // Must run after setContentView so that the views exist. Every field used below is null
        // until this call.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.authentication_next));
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);
        tv_SearchLisnahng.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
        // Both card fields get the same formatting. Their texts go through StringTools.subString
        // before they are checked or sent.
        FormatTools.bankCardNumAddSpace(mCardNum);
        FormatTools.bankCardNumAddSpace(mCredit_card);

        // Shows the server's rejection message with a fixed prefix when it is non-empty. Otherwise
        // the view is removed from the layout.
        if (BuildConfig.BACK_MASSAGE != null && !"".equals(BuildConfig.BACK_MASSAGE)) {
            back_mess.setVisibility(View.VISIBLE);
            back_mess.setText("审核未通过：" + BuildConfig.BACK_MASSAGE);
        } else {
            back_mess.setVisibility(View.GONE);
        }

        //证件长期有效开关
        cb_auto_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // Checking the box fixes the date at 9999-12-30 and makes the date view unclickable.
            // Unchecking clears both, so next will ask for a date again.
            @Override public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    tv_trade_date.setClickable(false);
                    tv_trade_date.setText("9999-12-30");
                    dayDateStr = "9999-12-30";
                } else {
                    dayDateStr = "";
                    tv_trade_date.setText("");
                    tv_trade_date.setClickable(true);
                }
            }
        });
    }

    //连行库
    public void lianhangNum() {
        Intent intent = new Intent(this, AssistActivity.class);
        intent.putExtra("display", 13);
        startActivity(intent);
    }

    /**
     * Each check runs only if all earlier ones passed, and only the first failure shows a toast.
     * For example, with every field empty only the name message appears. The ID number format is
     * checked only after an expiry date exists. The merchant name length is checked only after the
     * card number field is non-empty.
     */
    public void next() {

        if (mUsernameEdit.getText().toString().equals("")) {//name
            AppToast.showLongText(this, getString(R.string.name));
        } else if (mMerchantNameEdit.getText().toString().equals("")) {//merc_name
            AppToast.showLongText(this, getString(R.string.merchantname));
        } else if (mUserIdCardEdit.getText().toString().equals("")) {//id_card
            AppToast.showLongText(this, getString(R.string.idcardnumber));
        } else if (dayDateStr.toString().equals("")) {//idcarddate
            AppToast.showLongText(this, getString(R.string.idcarddate));
        } else if (!FormatTools.checkIdCard(mUserIdCardEdit.getText().toString())) {
            AppToast.showLongText(this, getString(R.string.check_id_card));
        } else if (marea_city.getText().toString().equals("")) {//城市
            AppToast.showLongText(this, getString(R.string.open_city));
        } else if (mCardNum.getText().toString().equals("")) {//cardNum
            AppToast.showLongText(this, getString(R.string.inputCardOne));
        } else if (mMerchantNameEdit.getText().toString().length() < 7) {
            AppToast.makeToast(mContext, "商户名称至少7个字，请核对后重新输入");

        } else if (mbank_name.getText().toString().equals("")) {//银行名称
            AppToast.showLongText(this, getString(R.string.select_bankname));
        } else if (!FormatTools.checkBankCard(StringTools.subString(mCardNum.getText().toString()))) {
            AppToast.showLongText(this, getString(R.string.error_cardnum));
        } else if (!mUserMileEdt.getText().toString().equals("")) {
            if (!FormatTools.checkEmail(mUserMileEdt.getText().toString())) {
                AppToast.showLongText(this, getString(R.string.error_emil));
            } else {
                method();
            }
        } else {
            method();
        }
    }

    //判断信用卡
    public void method() {
        // A non-empty credit card field sends the number to the server for a check before moving
        // on. An empty one skips that check.
        if (!TextUtils.isEmpty(mCredit_card.getText().toString())) {
            request();
        } else {
            toIntent();
        }
    }

    //跳转到拍照界面
    private void toIntent() {
        // next checks the city and bank name texts, not provinceId, cityId or backCode, so those
        // extras can be null.
        Intent intent = new Intent(this, TakePhotoActivity.class);
        intent.putExtra("name", mUsernameEdit.getText().toString());
        intent.putExtra("merc_name", mMerchantNameEdit.getText().toString());
        intent.putExtra("idtype", mIdCardEdit.getText().toString());
        intent.putExtra("idcard", mUserIdCardEdit.getText().toString());
        intent.putExtra("emil", mUserMileEdt.getText().toString());
        intent.putExtra("credit_card", StringTools.subString(mCredit_card.getText().toString()));
        intent.putExtra("pro", provinceId);
        intent.putExtra("city_id", cityId);
        intent.putExtra("bank_name", mbank_name.getText().toString());
        intent.putExtra("bank_code", backCode);
        intent.putExtra("card_num", StringTools.subString(mCardNum.getText().toString()));
        intent.putExtra("bankkey", mBankKey.getText().toString().trim());
        intent.putExtra("iddate", dayDateStr);
        startActivity(intent);
    }

    private void request() {
        // Builds a JSON object with the single key creditCard and sends it as the requestData
        // parameter to the validateXYKType action through NetCotnent.
        Map<String, String> mapParams = new HashMap<String, String>();
        mapParams.put("creditCard", StringTools.subString(mCredit_card.getText().toString()));//信用卡
        String requestData = MyGson.toJson(mapParams);
        Map<String, String> parames = new HashMap<String, String>();
        parames.put("requestData", requestData);
        NetCotnent task = new NetCotnent(mHandler, 0, parames);
        task.execute("pmsMerchantInfoAction/validateXYKType.action");
    }

    //开户银行
    public void cardNameList() {
        // Request code 1 is the case onActivityResult matches to read cardName and bankCode.
        Intent intent1 = new Intent(this, CardNameListActivity.class);
        startActivityForResult(intent1, 1);
    }

    //选择日期
    public void cardDate() {
        showDateDialog();
    }

    private void showDateDialog() {

        final AlertDialog dialog = new AlertDialog.Builder(this).create();

        // The dialog is shown before its window content is replaced, so the datepicker layout set
        // below is what appears.
        dialog.show();

        Window window = dialog.getWindow();
        window.setContentView(R.layout.datepicker_layout);
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // 设置显示动画
        window.setWindowAnimations(R.style.AnimBottom);

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added to get 1 to 12. For example, March gives
        // 2 + 1 = 3.
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The year wheel index is the year minus 1950, matching the 1950 start in initYear. For
        // example, 2025 is index 75.
        yearDataView = (WheelDataView) window.findViewById(R.id.year);
        yearDataView.addScrollingListener(new OnWheelDateScrollListener() {
            public void onScrollingStarted(WheelDataView wheel) {

            }

            public void onScrollingFinished(WheelDataView wheel) {
                // Rebuilds the day wheel when the year changes, so February follows leap years.
                initDay(yearDataView.getCurrentItem() + 1950, monthDataView.getCurrentItem() + 1);
            }
        });
        initYear();

        monthDataView = (WheelDataView) window.findViewById(R.id.month);
        monthDataView.addScrollingListener(new OnWheelDateScrollListener() {
            public void onScrollingStarted(WheelDataView wheel) {

            }

            public void onScrollingFinished(WheelDataView wheel) {
                initDay(yearDataView.getCurrentItem() + 1950, monthDataView.getCurrentItem() + 1);
            }
        });
        initMonth();

        dayDataView = (WheelDataView) window.findViewById(R.id.day);
        dayDataView.setVisibility(View.VISIBLE);
        // Builds the day wheel for the current year and month before setCurrentItem(day - 1), so
        // today's day is within range.
        initDay(year, month);

        yearDataView.setCurrentItem(year - 1950);
        monthDataView.setCurrentItem(month - 1);
        dayDataView.setCurrentItem(day - 1);
        yearDataView.setVisibleItems(7);
        monthDataView.setVisibleItems(7);
        dayDataView.setVisibleItems(7);

        Button set = (Button) window.findViewById(R.id.set);
        Button cancel = (Button) window.findViewById(R.id.cancel);
        set.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String date = String.format(Locale.CHINA, "%4d年%2d月%2d日",
                        yearDataView.getCurrentItem() + 1950,
                        monthDataView.getCurrentItem() + 1,
                        dayDataView.getCurrentItem() + 1);
                String date2 = String.format(Locale.CHINA, "%4d年%2d月",
                        yearDataView.getCurrentItem() + 1950,
                        monthDataView.getCurrentItem() + 1,
                        dayDataView.getCurrentItem() + 1);

                // Pads to two digits. For example, month index 2 becomes "3" and then "03".
                String month = (monthDataView.getCurrentItem() + 1) + "";
                if (month.length() <= 1) {
                    month = "0" + month;
                }
                String day = (dayDataView.getCurrentItem() + 1) + "";
                if (day.length() <= 1) {
                    day = "0" + day;
                }
                // The addition runs left to right, so the year index is added to 1950 before any
                // text is joined. Index 75 with March 7 gives "2025-03-07", and the view shows the
                // same numbers with the year, month and day characters.
                dayDateStr = yearDataView.getCurrentItem() + 1950 + "-" + month + "-" + day;
                tv_trade_date.setText((yearDataView.getCurrentItem() + 1950) + "年" + month + "月" + day + "日");
                dialog.cancel();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        LinearLayout viewNone = (LinearLayout) window.findViewById(R.id.view_none);
        // Touching the empty area around the pickers closes the dialog. Returning false leaves the
        // touch event unconsumed.
        viewNone.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override public boolean onTouch(View v, MotionEvent event) {
                dialog.cancel();
                return false;
            }
        });
    }

    private void initYear() {
        // Covers 1950 through 2050, the range assumed by the +1950 offset used throughout the
        // dialog.
        NumericWheelDateAdapter adapter = new NumericWheelDateAdapter(this, 1950, 2050);
        adapter.setLabel(" 年");
        yearDataView.setViewAdapter(adapter);
        // Cyclic wheels wrap around from the last value back to the first.
        yearDataView.setCyclic(true);
    }

    private void initMonth() {
        NumericWheelDateAdapter adapter = new NumericWheelDateAdapter(this, 1, 12, "%02d");
        adapter.setLabel(" 月");
        monthDataView.setViewAdapter(adapter);
        monthDataView.setCyclic(true);
    }

    private void initDay(int arg1, int arg2) {
        // Replaces the day adapter with 1 to getDay(year, month). For example, (2023, 4) gives
        // days 01 to 30.
        NumericWheelDateAdapter adapter = new NumericWheelDateAdapter(this, 1, getDay(arg1, arg2), "%02d");
        adapter.setLabel(" 日");
        dayDataView.setViewAdapter(adapter);
        dayDataView.setCyclic(true);
    }

    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        // A year counts as a leap year exactly when it divides by 4. For example, 2024 gives flag
        // true and 2023 gives false.
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
        // Months 1, 3, 5, 7, 8, 10 and 12 get 31 days. Month 2 gets 29 or 28 by flag, and all
        // other months get 30. For example, getDay(2024, 2) returns 29.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                day = 31;
                break;
            case 2:
                day = flag ? 29 : 28;
                break;
            default:
                day = 30;
                break;
        }
        return day;
    }

    //地区选择
    public void area() {
        dialog = new AreaDialog(this, R.style.mydialog, this);
        dialog.show();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 is handled, and data is then read without a null
        // check.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        String cardName = data.getStringExtra("cardName");
                        mbank_name.setText(cardName);
                        backCode = data.getStringExtra("bankCode");
                        break;
                }
        }
    }

    @Override public void provinceValueListener(int value) {
        // Stored as decimal text. For example, 11 becomes "11".
        provinceId = value + "";
    }

    @Override public void cityValueListener(int value) {
        cityId = value + "";
    }

    @Override public void provinceTextValueListener(String text) {
        marea_province.setText(text);
    }

    @Override public void cityTextValueListener(String text) {
        marea_city.setText(text);
    }

    /**
     * An inner class, so handleResult can call the activity's toIntent and use mContext. mParams
     * holds the form parameters posted with the request.
     */
    public class NetCotnent extends NetAsyncTask {
        private String result;
        private int mType = 1;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type, Map<String, String> map) {
            super(handler);
            mParams = map;
            mType = type;
            setDialogId(1);
        }

        @Override protected String handleNetworkProcess(String... p0) throws Exception {
            // p0[0] is the action path passed to execute. A non-null reply is kept in result for
            // handleResult.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, p0[0], mParams);

            String reg = null;
            if (result != null) {
                // Returns "0" when any reply came back and "1" when result is null.
                reg = "0";
            } else {
                reg = "1";
            }
            return reg;
        }

        @Override protected void handlePreExecute() {

        }

        @Override protected void handleResult() {
            // A null or empty reply, or one that MyGson does not parse, ends here without a toast.
            // retCode 0 moves on to the photo step, and any other code shows the server's message
            // and stays on this screen.
            if (result != null && !"".equals(result)) {
                BaseResponseDTO baseDTO =
                        MyGson.fromJson(mContext, result, BaseResponseDTO.class);
                if (baseDTO != null) {
                    if (baseDTO.getRetCode() == 0) {
                        toIntent();
                    } else {
                        AppToast.showLongText(mContext,
                                "信用卡号错误，" + baseDTO.getRetMessage());
                        //阻止跳转到下一步
                    }
                }
            }
        }
    }
}
