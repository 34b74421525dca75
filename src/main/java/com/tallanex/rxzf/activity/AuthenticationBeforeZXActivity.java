/*
 * Collects identity, area and bank-card details from a form, checks them in next() and posts them
 * to the server. ButterKnife binds the views in onCreate. The area dialog, the bank-list activity
 * and the date wheel dialog fill the fields provinceId, cityId, backCode and dayDateStr, which
 * toIntent() later reads into the request DTO. If a credit card number is entered, request() first
 * posts it on its own, and only a retCode of 0 in that reply goes on to toIntent(); otherwise
 * toIntent() runs directly. Both network tasks report progress and messages through the shared
 * mHandler.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.RealNameAuthenticationUploadFilesRequestDTO;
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

public class AuthenticationBeforeZXActivity extends BaseActivity  implements SelectAreaInterface {

    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.usernameEdit)
    EditText mUsernameEdit;
    @InjectView(R.id.merchantnameEdit)
    EditText mMerchantNameEdit;
    @InjectView(R.id.idCardEdit)
    TextView mIdCardEdit;
    @InjectView(R.id.back_mess)
    TextView back_mess;
    @InjectView(R.id.userIdCard)
    EditText mUserIdCardEdit;
    @InjectView(R.id.cardNum)
    EditText mCardNum;
    @InjectView(R.id.bank_key)
    EditText mBankKey;
    @InjectView(R.id.userMileEdt)
    EditText mUserMileEdt;
    @InjectView(R.id.area_province)
    TextView marea_province;
    @InjectView(R.id.area_city)
    TextView marea_city;
    @InjectView(R.id.layout_area)
    RelativeLayout mlayout_area;
    @InjectView(R.id.layout_cardname)
    RelativeLayout mlayout_cardname;
    @InjectView(R.id.bank_name)
    TextView mbank_name;
    @InjectView(R.id.credit_card)
    EditText mCredit_card;
    @InjectView(R.id.tv_trade_date)
    TextView tv_trade_date;
    @InjectView(R.id.search_lianhang)
    TextView tv_SearchLisnahng;
    @InjectView(R.id.cb_auto_login)
    CheckBox cb_auto_login;
    @InjectView(R.id.nextBtn)
    Button mNextBtn;
    /**
     * provinceId and cityId come from the AreaDialog callbacks, and backCode from the bank-list
     * result. Each stays null until its source fires and is sent as it is. next() checks only the
     * city text, not these ids.
     */
    private String provinceId, cityId, backCode;
    private AreaDialog dialog;
    /**
     * Used as the context by the handler and both tasks. No shown code ever reassigns it, so the
     * handler's null checks always pass.
     */
    private Context mContext = this;
    // 年级跟月级
    private WheelDataView yearDataView, monthDataView;
    // 天级
    private WheelDataView dayDataView;
    /**
     * Holds the ID expiry as yyyy-MM-dd, set either by the date dialog's confirm button or by the
     * checkbox. Empty means no expiry has been chosen, and next() rejects it.
     */
    private String dayDateStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication_next);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.authentication_next));
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);
        tv_SearchLisnahng.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
        // Both card fields get the same spacing formatter. Their text is always passed through
        // StringTools.subString before it is checked or sent.
        FormatTools.bankCardNumAddSpace(mCardNum);
        FormatTools.bankCardNumAddSpace(mCredit_card);
        // The rejection banner appears only when BuildConfig.BACK_MASSAGE is non-empty. It then
        // shows a fixed prefix followed by that message.
        if("".equals(BuildConfig.BACK_MASSAGE)||BuildConfig.BACK_MASSAGE==null){
            back_mess.setVisibility(View.GONE);
        }else{
            back_mess.setVisibility(View.VISIBLE);
            back_mess.setText("审核未通过："+BuildConfig.BACK_MASSAGE);
        }
        // 证件是否长期有效
        cb_auto_login.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the box writes one fixed date string into both the label and dayDateStr
                // and makes the label unclickable, so the date dialog cannot overwrite it.
                // Unchecking clears both values, which forces a fresh date pick before next() will
                // pass.
                if (isChecked) {// 已勾选
                    tv_trade_date.setClickable(false);
                    tv_trade_date.setText("9999-12-30");
                    dayDateStr = "9999-12-30";
                } else { // 未勾选
                    dayDateStr = "";
                    tv_trade_date.setText("");
                    tv_trade_date.setClickable(true);
                }
            }
        });

    }

    // 联行号搜索
    @OnClick(R.id.search_lianhang)
    public void lianhangNum() {
        Intent intent = new Intent(this, AssistActivity.class);
        intent.putExtra("display", 13);
        startActivity(intent);
    }

    @OnClick(R.id.nextBtn)
    public void next() {
        // The checks run in a fixed order, and the first failure shows its message and stops.
        // Required fields come first, then the ID number format, the city, the card number, a
        // merchant name of at least 7 characters, the bank choice and a valid bank card number.
        // Only after all of these does submission start.
        if (mUsernameEdit.getText().toString().equals("")) {
            AppToast.showLongText(this,getString(R.string.name));
        }else if (mMerchantNameEdit.getText().toString().equals("")) {
            AppToast.showLongText(this,getString(R.string.merchantname));
        } else if(mUserIdCardEdit.getText().toString().equals("")){
            AppToast.showLongText(this,getString(R.string.idcardnumber));
        }else if(dayDateStr.toString().equals("")){
            AppToast.showLongText(this,getString(R.string.idcarddate));
        }else if(!FormatTools.checkIdCard(mUserIdCardEdit.getText().toString())){
            AppToast.showLongText(this,getString(R.string.check_id_card));
        }else if(marea_city.getText().toString().equals("")){
            AppToast.showLongText(this,getString(R.string.open_city));
        } else if (mCardNum.getText().toString().equals("")) {
            AppToast.showLongText(this,getString(R.string.inputCardOne));
        }else if(mMerchantNameEdit.getText().toString().length()<7){
            AppToast.makeToast(mContext, "商户名称至少7个字，请核对后重新输入");
        } else if (mbank_name.getText().toString().equals("")) {
            AppToast.showLongText(this,getString(R.string.select_bankname));
        }else if(!FormatTools.checkBankCard(StringTools.subString(mCardNum.getText().toString()))){
            AppToast.showLongText(this,getString(R.string.error_cardnum));
        }else if(!mUserMileEdt.getText().toString().equals("")){
            if(!FormatTools.checkEmail(mUserMileEdt.getText().toString())){
                AppToast.showLongText(this,getString(R.string.error_emil));
            }else{
                method();
            }
        } else  {
            method();
        }
    }
    /**
     * Chooses between the two paths. A non-empty credit card field sends it first through
     * request(), whose success reply calls toIntent(); an empty field goes straight to toIntent().
     */
    public void method(){
        if (!TextUtils.isEmpty(mCredit_card.getText().toString())) {
            request();
        }else{
            toIntent();
        }
    }
    /**
     * Reads every form value and the stored fields into the DTO. The card numbers go through
     * StringTools.subString, and mercId comes from the shared-preferences key login_mercid. The
     * DTO is serialized to JSON and sent as the single requestData parameter.
     */
    private void toIntent() {
        RealNameAuthenticationUploadFilesRequestDTO dto = new RealNameAuthenticationUploadFilesRequestDTO();
        dto.setShortName(mUsernameEdit.getText().toString());
        dto.setMerc_name(mMerchantNameEdit.getText().toString());
        dto.setMercId(BuildConfig.getSharedPreferences("login_mercid"));
        // The ID type is whatever text mIdCardEdit shows; this screen never edits it.
        dto.setCrpIdTyp(mIdCardEdit.getText().toString());
        dto.setCrpIdNo(mUserIdCardEdit.getText().toString());
        dto.setEmail(mUserMileEdt.getText().toString());
        dto.setCreditCard(StringTools.subString(mCredit_card.getText().toString()));
        dto.setProvinceId(provinceId);
        dto.setCityId(cityId);
        dto.setBankCardNumber(StringTools.subString(mCardNum.getText().toString()));
        dto.setBankCode( backCode);
        dto.setHeadquartersName(mbank_name.getText().toString());
        dto.setIddate(dayDateStr);
        dto.setVersion("0");
        String json = MyGson.toJson(dto);
        Map<String, String> patametersMap = new HashMap<String, String>();
        patametersMap.put("requestData", json);
        // NetCotnentZX takes the handler for progress messages. Its reply starts the result
        // activity on retCode 0.
        NetCotnentZX cotnent = new NetCotnentZX(mHandler, 0, patametersMap);
        cotnent.execute("pmsMerchantInfoAction/removeRealName.action");
    }
    /**
     * Sends only the stripped credit card number, as a JSON object nested inside the requestData
     * parameter. NetCotnent's handleResult calls toIntent() only when the reply's retCode is 0.
     */
    private void request() {
        Map<String, String> patametersMap = new HashMap<String, String>();
        patametersMap.put("creditCard", StringTools.subString(mCredit_card.getText().toString()));
        String json = MyGson.toJson(patametersMap);
        Map<String, String> patametersMaps = new HashMap<String, String>();
        patametersMaps.put("requestData", json);
        NetCotnent cotnent = new NetCotnent(mHandler, 0, patametersMaps);
        cotnent.execute("pmsMerchantInfoAction/saveRealNameAuthenticationInformation.action");
    }
    // 选择银行列表
    @OnClick(R.id.layout_cardname)
    public void cardNameList() {
        // Request code 1 is the one onActivityResult checks before reading cardName and bankCode.
        Intent intent = new Intent(this, CardNameListActivity.class);
        startActivityForResult(intent, 1);
    }

    // 时间
    @OnClick(R.id.tv_trade_date)
    public void cardDate() {
        showDateDialog();
    }

    // 获取所选中的时间
    private void showDateDialog() {
        // The dialog is shown first and its window content replaced afterwards, so the custom date
        // picker layout fills a full-screen window.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.datepicker_layout);// 设置布局
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        window.setWindowAnimations(R.style.AnimBottom); // 添加动画
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // The order matters here. The year and month wheels must be assigned before their scroll
        // listeners can call initDay(), and dayDataView must be assigned before the first
        // initDay(year, month) call.
        yearDataView = (WheelDataView) window.findViewById(R.id.year);
        initYear();
        monthDataView = (WheelDataView) window.findViewById(R.id.month);
        monthDataView.addScrollingListener(new OnWheelDateScrollListener() {

            @Override
            public void onScrollingStarted(WheelDataView wheelView) {

            }

            @Override
            public void onScrollingFinished(WheelDataView wheel) {
                // Wheel index 0 maps to 1950 and month index 0 maps to January. Finishing a
                // month or year scroll rebuilds the day range.
                initDay(yearDataView.getCurrentItem() + 1950, monthDataView.getCurrentItem() + 1);
            }
        });
        yearDataView.addScrollingListener(new OnWheelDateScrollListener() {

            @Override
            public void onScrollingStarted(WheelDataView wheelView) {

            }

            @Override
            public void onScrollingFinished(WheelDataView wheel) {
                initDay(yearDataView.getCurrentItem() + 1950, monthDataView.getCurrentItem() + 1);
            }
        });
        initMonth();
        dayDataView = (WheelDataView) window.findViewById(R.id.day);
        dayDataView.setVisibility(View.VISIBLE);
        initDay(year, month);
        // The wheels start on today, each at its value minus its base: the year minus 1950, the
        // month minus 1 and the day minus 1. This runs after the adapters are set.
        yearDataView.setCurrentItem(year - 1950);
        monthDataView.setCurrentItem(month - 1);
        dayDataView.setCurrentItem(day - 1);
        yearDataView.setVisibleItems(7); // Number of items
        monthDataView.setVisibleItems(7); // Number of items
        dayDataView.setVisibleItems(7); // Number of items
        Button setButton = (Button) window.findViewById(R.id.set);
        Button cancelButton = (Button) window.findViewById(R.id.cancel);

        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = String.format(Locale.CHINA, "%4d年%2d月%2d日", yearDataView.getCurrentItem() + 1950,
                        monthDataView.getCurrentItem() + 1, dayDataView.getCurrentItem() + 1);
                String month = String.format(Locale.CHINA, "%4d年%2d月", yearDataView.getCurrentItem() + 1950,
                        monthDataView.getCurrentItem() + 1, dayDataView.getCurrentItem() + 1);
                // dayDate holds the month number and ymonth holds the day. Each is padded to two
                // digits when it has only one, so index 2 becomes "03" and index 8 becomes "09".
                String dayDate = monthDataView.getCurrentItem() + 1 + "";
                if (dayDate.length() <= 1) {
                    dayDate = "0" + dayDate;
                }
                String ymonth = dayDataView.getCurrentItem() + 1 + "";
                if (ymonth.length() <= 1) {
                    ymonth = "0" + ymonth;
                }
                // dayDateStr gets the hyphenated yyyy-MM-dd form that the request sends. The label
                // shows the same numbers with Chinese year, month and day separators.
                dayDateStr = yearDataView.getCurrentItem() + 1950 + "-" + dayDate + "-" + ymonth;
                tv_trade_date.setText(yearDataView.getCurrentItem() + 1950 + "年" + dayDate + "月" + ymonth + "日");
                dialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        LinearLayout view_none = (LinearLayout) window.findViewById(R.id.view_none);
        // 空白区域点击事件
        view_none.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dialog.cancel();
                return false;
            }
        });
    }

    private void initYear() {
        // The year wheel covers 1950 to 2050 and wraps around at the ends. This matches the +1950
        // offset used everywhere the year index is read.
        NumericWheelDateAdapter adapter = new NumericWheelDateAdapter(this, 1950, 2050);
        adapter.setLabel(" 年");
        yearDataView.setViewAdapter(adapter);
        yearDataView.setCyclic(true);
    }

    private void initMonth() {
        NumericWheelDateAdapter adapter = new NumericWheelDateAdapter(this, 1, 12, "%02d");
        adapter.setLabel(" 月");
        monthDataView.setViewAdapter(adapter);
        monthDataView.setCyclic(true);
    }

    private void initDay(int arg1, int arg2) {
        // The day range is rebuilt on each call from getDay(). After a month change, the day wheel
        // therefore offers 1 to 28, 29, 30 or 31.
        NumericWheelDateAdapter adapter = new NumericWheelDateAdapter(this, 1, getDay(arg1, arg2), "%02d");
        adapter.setLabel(" 日");
        dayDataView.setViewAdapter(adapter);
        dayDataView.setCyclic(true);
    }

    /**
     * Months 1, 3, 5, 7, 8, 10 and 12 give 31 days, and February gives 29 when year % 4 == 0,
     * otherwise 28. For example, 1952 gives 29 and 1953 gives 28; any other month gives 30.
     */
    private int getDay(int year, int month) {
        int day = 30;
        boolean flag = false;
        switch (year % 4) {
            case 0:
                flag = true;
                break;
            default:
                flag = false;
                break;
        }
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

    @OnClick(R.id.layout_area)
    public void area() {
        // Passing this as the SelectAreaInterface makes the dialog call the four callbacks below.
        // A new dialog is created on every click, replacing the stored reference.
        dialog = new AreaDialog(this, R.style.mydialog, this);
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK reply with request code 1 updates the bank name label and backCode;
        // other results leave both unchanged.
        if (resultCode == RESULT_OK) {
            // 选择银行名称传过来的
            if (requestCode == 1) {
                mbank_name.setText(data.getStringExtra("cardName"));
                backCode = data.getStringExtra("bankCode");
            }
        }
    }

    @Override
    public void provinceValueListener(int id) {
        // The numeric ids are stored as decimal strings, which is the form the request DTO takes.
        this.provinceId = id + "";
    }

    @Override
    public void cityValueListener(int id) {
        this.cityId = id + "";
    }

    @Override
    public void provinceTextValueListener(String province) {
        this.marea_province.setText(province);
    }

    @Override
    public void cityTextValueListener(String city) {
        this.marea_city.setText(city);
    }

    /**
     * Handles the progress and toast message codes. ui_show_text shows the string resource id
     * carried in arg1. Other message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (mContext != null)
                        HProgress.show(mContext, null);
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (mContext != null)
                        AppToast.showLongText(mContext, msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Posts the credit-card check built in request(). On a retCode 0 reply it continues to the
     * main submission through toIntent(); any other code shows a credit-card error followed by the
     * server's message.
     */
    public class NetCotnent extends NetAsyncTask {
        private String result;
        private int mType = 1;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int t, Map<String, String> params) {
            super(handler);
            mParams = params;
            mType = t;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // The raw reply is kept in result for handleResult(). The returned "0" or "1" only
            // reports whether any reply arrived.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {
            // An empty or null reply, or one MyGson cannot parse into a DTO, ends silently with no
            // message.
            if (result != null && !"".equals(result)) {
                BaseResponseDTO dto = MyGson.fromJson(mContext, result, BaseResponseDTO.class);
                if (dto != null) {
                    int rode = dto.getRetCode();
                    if (rode == 0){
                        toIntent();
                    }else{
                        AppToast.showLongText(mContext, "信用卡号错误，"+dto.getRetMessage());
                    }
                }
            }

        }
    }
    /**
     * Posts the removeRealName request built in toIntent(). Only retCode 0 leads anywhere, and
     * other codes show the server's message.
     */
    public class NetCotnentZX extends NetAsyncTask {
        private String result;
        private int mType = 1;
        private Map<String, String> mParams;

        public NetCotnentZX(Handler handler, int t, Map<String, String> params) {
            super(handler);
            mParams = params;
            mType = t;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Same request flow as NetCotnent, aimed at the path passed to execute(). The reply is
            // kept in result for handleResult().
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {
            // An empty or null reply, or a null parsed DTO, shows nothing.
            if (result != null && !"".equals(result)) {
                BaseResponseDTO dto = MyGson.fromJson(mContext, result, BaseResponseDTO.class);
                if (dto != null) {
                    int rode = dto.getRetCode();
                    if (rode == 0){
                        // The result screen gets resualt_code set to "0".
                        Intent intent = new Intent(AuthenticationBeforeZXActivity.this, UnRegisterResualtActivity.class);
                        intent.putExtra("resualt_code", "0");
                        startActivity(intent);
                    }else{
                        AppToast.showLongText(mContext, dto.getRetMessage());
                    }
                }
            }

        }
    }
}
