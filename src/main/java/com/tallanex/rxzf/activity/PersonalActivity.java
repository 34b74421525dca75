/*
 * Collects a loan application for one of three loan kinds (house, car or life) and posts it to the
 * server. onCreate reads the "display" extra to choose which section of the form is shown and what
 * title is used. applicant checks the common fields and then the fields of the shown section,
 * builds a LoanRequestDTO and sends it as JSON through NetCotnent. area opens a picker whose
 * callbacks fill the province and city labels that applicant requires. mHandler shows progress and
 * toasts for the task, and handleResult shows the server's message and closes the screen on
 * success.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.LoanRequestDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.UploadFilesResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.net.SelectAreaInterface;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.AreaDialog;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息
 */

public class PersonalActivity extends BaseActivity {
    /**
     * The view fields are filled by the injector in onCreate. They are package-private so that it
     * can assign them, and they are null again after reset.
     */
    TopBarView mTopBar;
    LinearLayout mllcar;

    LinearLayout mllhouse;

    LinearLayout mlllife;

    EditText mEdt_name;

    EditText mEdt_id_card;

    EditText mEdt_contact_way;

    EditText mEdt_house_property;

    EditText mEdt_house_area;

    EditText mEdt_house_price;

    EditText mEdt_repayment_price;

    EditText mEdt_car_model;

    EditText mEdt_car_price;

    EditText mEdt_car_no;

    EditText mEdt_life_company;

    EditText mEdt_life_pay;

    TextView marea_province;
    TextView marea_city;


    Button mApplicant;

    /**
     * Used by the handler and the inner task to show progress and toasts.
     */
    private Context mContext = this;

    /**
     * Possible values of the "display" extra. Each one selects one layout section in onCreate and
     * one branch in applicant.
     */
    private final int HOUSE_PLAY = 1;
    private final int CAR_PLAY = 2;
    private final int LIFE_PLAY = 3;

    /**
     * Appended to the loan-type letter. It is not reassigned in this class, so a house loan is
     * sent with the type "A1".
     */
    private int state = 1;
    /**
     * Starts at 1 and is overwritten in onCreate from the intent.
     */
    private int display = 1;

    /**
     * Loan-type prefixes for the house, car and life sections.
     */
    private final String HOUSE_LOAN = "A";

    private final String CAR_LOAN = "B";

    private final String LIFE_LOAN = "C";
    /**
     * Read from the intent and used only as the house section's title.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        // A missing extra falls back to the house section. Any value other than 1 to 3 shows no
        // section, and applicant then sets no loan type and returns without sending.
        display = getIntent().getIntExtra("display", HOUSE_PLAY);
        // Can be null if the caller passed no title; the car and life sections use string
        // resources instead.
        title = getIntent().getStringExtra("title");
        switch (display) {
            case HOUSE_PLAY:
                mTopBar.setTitle(title);
                mllhouse.setVisibility(View.VISIBLE);
                break;
            case CAR_PLAY:
                mTopBar.setTitle(getResources().getString(R.string.car_loan));
                mllcar.setVisibility(View.VISIBLE);
                break;
            case LIFE_PLAY:
                mTopBar.setTitle(getResources().getString(R.string.life_loan));
                mlllife.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Checks run in a fixed order: ID card, phone, name, then the chosen city. The first failure
     * shows a toast and stops. Only after that is the section-specific input checked and copied
     * into the DTO.
     */
    void applicant() {
        String id_card = mEdt_id_card.getText().toString();
        String able = mEdt_contact_way.getText().toString();
        String name = mEdt_name.getText().toString();
        if (!FormatTools.checkIdCard(id_card)) {
            AppToast.showLongText(this, getString(R.string.check_id_card));
            return;
        }
        if (!FormatTools.checkPhone(able)) {
            AppToast.showLongText(this, getString(R.string.correct_phone));
            return;
        }
        if (TextUtils.isEmpty(name)) {
            AppToast.showLongText(this, getString(R.string.info_complete_photo));
            return;
        }
        // An empty city label means no area has been picked yet. The province label is not checked
        // separately, since the picker's callbacks fill both labels.
        if (marea_city.getText().toString().equals("")) {
            AppToast.showLongText(this, getString(R.string.select_area2));
            return;
        }
        LoanRequestDTO dto = new LoanRequestDTO();
        dto.setMercName(name);
        dto.setIdCard(id_card);
        dto.setMercId(BuildConfig.MERC_ID);
        dto.setPhoneNumber(able);
        dto.setProvince(marea_province.getText().toString());
        dto.setCity(marea_city.getText().toString());
        // The literals 1, 2 and 3 match HOUSE_PLAY, CAR_PLAY and LIFE_PLAY, so at most one branch
        // runs.
        if (display == 1) {
            if (TextUtils.isEmpty(mEdt_house_property.getText().toString()) || TextUtils.isEmpty(mEdt_house_area.getText().toString()) || TextUtils.isEmpty(mEdt_house_price.getText().toString()) || TextUtils.isEmpty(mEdt_repayment_price.getText().toString())) {
                AppToast.showLongText(this, getString(R.string.info_complete_photo));
                return;
            }
            // For example, with state 1 this is "A" + "1" = "A1".
            dto.setLoanType(HOUSE_LOAN + String.valueOf(state));
            dto.setEstateProperty(mEdt_house_property.getText().toString());
            dto.setEstateArea(mEdt_house_area.getText().toString());
            dto.setEstatePrice(mEdt_house_price.getText().toString());
            dto.setMonthPayment(mEdt_repayment_price.getText().toString());
        }
        if (display == 2) {
            if (TextUtils.isEmpty(mEdt_car_model.getText().toString()) || TextUtils.isEmpty(mEdt_car_price.getText().toString()) || TextUtils.isEmpty(mEdt_car_no.getText().toString())) {
                AppToast.showLongText(this, getString(R.string.info_complete_photo));
                return;
            }
            dto.setLoanType(CAR_LOAN + String.valueOf(state));
            dto.setCarType(mEdt_car_model.getText().toString());
            dto.setCarPay(mEdt_car_price.getText().toString());
            dto.setCarNum(mEdt_car_no.getText().toString());
        }

        if (display == 3) {
            if (TextUtils.isEmpty(mEdt_life_company.getText().toString()) || TextUtils.isEmpty(mEdt_life_pay.getText().toString())) {
                AppToast.showLongText(this, getString(R.string.info_complete_photo));
                return;
            }
            dto.setLoanType(LIFE_LOAN + String.valueOf(state));
            dto.setInsuranceCompany(mEdt_life_company.getText().toString());
            dto.setYearPayment(mEdt_life_pay.getText().toString());

        }

        // Reached with no loan type only when display was outside 1 to 3; in that case nothing is
        // sent and no message is shown.
        if (TextUtils.isEmpty(dto.getLoanType())) {
            return;
        }
        String json = MyGson.toJson(dto);

        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", json);
        // The path "loan/loanOrder" arrives as param[0] in handleNetworkProcess. The JSON travels
        // as the single form field "requestData".
        new NetCotnent(mHandler, 0, params).execute("loan/loanOrder");
    }

    /**
     * Each call builds a new dialog and replaces the previous reference. Only the text callbacks
     * are used, to fill the two labels; the numeric callbacks are left empty.
     */
    public void area() {
        dialog = new AreaDialog(this,
                R.style.mydialog,
                new SelectAreaInterface() {
                    @Override
                    public void provinceValueListener(int provinceValue) {
                    }

                    @Override
                    public void cityValueListener(int cityValue) {
                    }

                    @Override
                    public void provinceTextValueListener(String provinceText) {
                        marea_province.setText(provinceText);
                    }

                    @Override
                    public void cityTextValueListener(String cityText) {
                        marea_city.setText(cityText);
                    }
                }
        );
        dialog.setTitle(getString(R.string.select_area2));
        dialog.show();
    }

    private AreaDialog dialog;

    /**
     * Created while the activity is constructed, so it is bound to that thread's looper. It
     * handles three message kinds: show a progress dialog, show a toast from arg1, and dismiss the
     * dialog. Other message kinds are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_show_text:
                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                default:
                    break;
            }
        }
    };



    /**
     * An inner class, so handleResult can call finish() and use mContext on the enclosing
     * activity. The network call runs in handleNetworkProcess; the response is kept in result for
     * handleResult.
     */
    public class NetCotnent extends NetAsyncTask {
        private int mType = 1;
        private String result;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected String handleNetworkProcess(String... param) throws Exception {
            // Posts mParams to POST_URL with the path given in param[0]. It returns "0" when any
            // response came back and "1" when the response was null.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, param[0], mParams);
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // A null or empty response ends here without any message to the user.
            if (result != null && !"".equals(result)) {
                UploadFilesResponseDTO dto = MyGson.fromJson(mContext, result, UploadFilesResponseDTO.class);
                if (dto != null) {
                    if (!TextUtils.isEmpty(dto.getRetMessage()))
                        AppToast.showLongText(mContext,
                                dto.getRetMessage());
                    // A retCode of 0 closes the form; any other code leaves it open so the user
                    // can correct the input and submit again.
                    if (dto.getRetCode() == 0) {
                        finish();
                    }
                } else
                    AppToast.showShortText(mContext, getResources().getString(R.string.exception_parse));
            }
        }
    }
}
