/*
 * Collects a credit card and a debit card, each with its opening bank, and submits them together
 * with details carried in from earlier screens. Each bank row opens a CommentDialog listing five
 * banks. The dialog reports the choice through textValueListener, and the type field, set by
 * address or education, decides which label it fills. next validates the inputs in order; only
 * when every check passes, requestBorrow builds a request from the extras bundle and the card
 * fields and posts it through the inner NetCotnent task. On a zero retCode, the returned card
 * numbers are added to the bundle, which is forwarded to ApplyResultActivity.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.AddAlsoForYouToApplyForRequestDTO;
import com.tallanex.rxzf.jsondto.AddAlsoForYouToApplyForResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.net.SelectInter;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.StringTools;
import com.tallanex.rxzf.widget.CommentDialog;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BankCardInfoActivity extends BaseActivity implements SelectInter {
    private static final String TAG = "BankCardInfoActivity";
    private Context mContext = this;
    /**
     * Extras from the launching intent. requestBorrow reads it and, on success, extends and
     * forwards it, so it must be non-null once next passes, or getString throws.
     */
    private Bundle mBundle;
    /**
     * Type code 0. handleResult acts only when the task's type equals it.
     */
    private static final int REQUEST_CODE = 0;
    TopBarView mTopBar;
    TextView mtv_name;
    EditText medt_cardnum;
    EditText medt_debit;
    TextView mopenbank;
    TextView mtv_debit_openbank;
    TextView mtv_agree;
    RelativeLayout mrl_openbank;
    RelativeLayout mrl_debit_openbank;
    CheckBox mCheckBox;
    Button mNextBtn;

    /**
     * These four strings are snapshots taken in next. requestBorrow reads them rather than the
     * live views.
     */
    private String medt_cardnumStr;
    private String mopenbankStr;
    private String medt_debitStr;
    private String mtv_debit_openbankStr;
    private List<String> dataOpenbank;
    private CommentDialog dialog;
    /**
     * Set to 1 when the credit-card bank row is tapped and 2 for the debit row. textValueListener
     * treats any value other than 1, including the initial 0, as the debit row.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bankcard_info);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.bankcard_info));
        mBundle = this.getIntent().getExtras();
        mtv_name.setText(BuildConfig.USER_NAME);
        // FormatTools adds its spacing behaviour to both card inputs. Typed values go through
        // StringTools.subString before being checked or sent.
        FormatTools.bankCardNumAddSpace(medt_cardnum);
        FormatTools.bankCardNumAddSpace(medt_debit);
        setData();
    }

    private void setData() {
        // Fixed bank names shared by both pickers. The chosen string itself is what is sent as the
        // card account.
        dataOpenbank = new ArrayList<String>();
        dataOpenbank.add("中国银行");
        dataOpenbank.add("建设银行");
        dataOpenbank.add("农业银行");
        dataOpenbank.add("工商银行");
        dataOpenbank.add("交通银行");
    }

    //开户银行
    public void address() {
        // Each tap builds a new dialog with this activity as its SelectInter callback. type is set
        // right after show, and a choice only arrives from a later tap.
        dialog = new CommentDialog(BankCardInfoActivity.this,
                R.style.mydialog, dataOpenbank, this);
        dialog.show();
        dialog.setTitle(getResources().getString(R.string.open_bank));
        type = 1;
    }

    //储蓄卡开户银行
    public void education() {
        dialog = new CommentDialog(BankCardInfoActivity.this,
                R.style.mydialog, dataOpenbank, this);
        dialog.show();
        dialog.setTitle(getResources().getString(R.string.open_bank));
        type = 2;
    }

    /**
     * Inverts the checkbox state, so tapping the label toggles agreement just as the box does.
     */
    public void pinClick() {
        boolean isChecked = mCheckBox.isChecked();
        if (!isChecked) {
            mCheckBox.setChecked(true);
        } else {
            mCheckBox.setChecked(false);
        }

    }

    /**
     * Checks run in a fixed order and only the first failure is toasted: credit number empty,
     * credit number failing validateCreditCard, credit bank unset, debit number empty, debit
     * number failing checkBankCard, debit bank unset, agreement unchecked. Only when every check
     * passes does requestBorrow run.
     */
    public void next() {
        medt_cardnumStr = medt_cardnum.getText().toString();
        mopenbankStr = mopenbank.getText().toString();
        medt_debitStr = medt_debit.getText().toString();
        mtv_debit_openbankStr = mtv_debit_openbank.getText().toString();
        if (medt_cardnumStr.equals("")) {
            AppToast.showLongText(BankCardInfoActivity.this, getString(R.string.inputCardOne));
        } else if (!FormatTools.validateCreditCard(StringTools.subString(medt_cardnumStr))) {
            AppToast.showLongText(BankCardInfoActivity.this, getString(R.string.error_cardnum));
        } else if (mopenbankStr.equals("")) {
            // The open_bank string doubles as the prompt to pick a bank.
            AppToast.showLongText(BankCardInfoActivity.this, getString(R.string.open_bank));
        } else if (medt_debitStr.equals("")) {
            AppToast.showLongText(BankCardInfoActivity.this, getString(R.string.inputCardOne));
        } else if (!FormatTools.checkBankCard(StringTools.subString(medt_debitStr))) {
            AppToast.showLongText(BankCardInfoActivity.this, getString(R.string.error_cardnum));
        } else if (mtv_debit_openbankStr.equals("")) {
            AppToast.showLongText(BankCardInfoActivity.this, getString(R.string.open_bank));
        } else if (!mCheckBox.isChecked()) {
            AppToast.showLongText(mContext,getString(R.string.reader));
        } else {
            requestBorrow(REQUEST_CODE);
        }
    }

    /**
     * Bound to the Looper of the thread that builds the activity. It maps the three UI ids to
     * showing or dismissing the progress dialog, or to a toast of arg1, and ignores any other id.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog: {
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                }
                case R.id.ui_dismiss_dialog: {
                    HProgress.dismiss();
                    break;
                }
                case R.id.ui_show_text: {
                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The key names must match what earlier screens put in the bundle, including emil for the
     * email. A missing key gives null for that field.
     */
    private void requestBorrow(int type) {
        AddAlsoForYouToApplyForRequestDTO addAlsoForYouToApplyForRequestDTO = new AddAlsoForYouToApplyForRequestDTO();
        addAlsoForYouToApplyForRequestDTO.setAmount(mBundle.getString("money"));
        addAlsoForYouToApplyForRequestDTO.setCycle(mBundle.getString("cycle"));
        addAlsoForYouToApplyForRequestDTO.setHousingcity(mBundle.getString("address"));
        addAlsoForYouToApplyForRequestDTO.setResidentialfloor(mBundle.getString("row"));
        addAlsoForYouToApplyForRequestDTO.setHighesteducation(mBundle.getString("education"));
        addAlsoForYouToApplyForRequestDTO.setEmail(mBundle.getString("emil"));
        addAlsoForYouToApplyForRequestDTO.setUnitname(mBundle.getString("company_name"));
        addAlsoForYouToApplyForRequestDTO.setUnitphone(mBundle.getString("company_num"));
        addAlsoForYouToApplyForRequestDTO.setUnitcity(mBundle.getString("company_city"));
        addAlsoForYouToApplyForRequestDTO.setUnitfloor(mBundle.getString("company_address"));
        addAlsoForYouToApplyForRequestDTO.setPosition(mBundle.getString("position"));
        addAlsoForYouToApplyForRequestDTO.setMonthlyincome(mBundle.getString("income"));
        addAlsoForYouToApplyForRequestDTO.setImmediatefamilyname(mBundle.getString("relative_name"));
        addAlsoForYouToApplyForRequestDTO.setImmediatefamilyphone(mBundle.getString("relative_num"));
        // The cardholder name is BuildConfig.USER_NAME, the same value shown in mtv_name.
        addAlsoForYouToApplyForRequestDTO.setCardholdername(BuildConfig.USER_NAME);
        addAlsoForYouToApplyForRequestDTO.setCreditcardnumber(StringTools.subString(medt_cardnumStr));
        addAlsoForYouToApplyForRequestDTO.setCreditcardaccount(mopenbankStr);
        addAlsoForYouToApplyForRequestDTO.setDebitcardnumber(StringTools.subString(medt_debitStr));
        addAlsoForYouToApplyForRequestDTO.setDebitcardaccount(mtv_debit_openbankStr);
        String json = MyGson.toJson(addAlsoForYouToApplyForRequestDTO);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", json);
        // The action path is passed as the single execute argument, read back as params[0].
        new NetCotnent(mHandler, type, params).execute(new String[]{"forYouAlsoAction/addAlsoForYouToApplyFor.action"});
    }

    public class NetCotnent extends NetAsyncTask {
        private String result;
        /**
         * The constructor always replaces this default with the caller's type.
         */
        private int mType = 1;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Stores the raw response for handleResult. The returned "0" or "1" only says whether
            // a response came back.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);

            if (result != null) {
                return "0";
            }

            return "1";
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected void handleResult() {
            // A null or empty response is dropped without any message.
            if (result != null && !"".equals(result)) {
                if (mType == REQUEST_CODE) {
                    AddAlsoForYouToApplyForResponseDTO responseDTO = MyGson.fromJson(mContext,
                            result, AddAlsoForYouToApplyForResponseDTO.class);

                    if (responseDTO != null) {
                        if (responseDTO.getRetCode() == 0) {
                            Intent intent = new Intent(mContext, ApplyResultActivity.class);
                            // The returned card numbers are added to the incoming bundle, so
                            // ApplyResultActivity receives every earlier extra plus open_card_num
                            // and debit_card_num.
                            mBundle.putString("open_card_num", responseDTO.getCreditcardnumber());
                            mBundle.putString("debit_card_num", responseDTO.getDebitcardnumber());
                            intent.putExtras(mBundle);
                            startActivity(intent);
                        } else {
                            AppToast.showLongText(mContext, responseDTO.getRetMessage());
                        }
                    }
                }
            }
        }
    }
        /**
         * CommentDialog callback carrying the chosen bank name. The type value set when the dialog
         * opened picks the target label.
         */
        @Override
        public void textValueListener(String name){
            if (type == 1) {
                mopenbank.setText(name);
            } else {
                mtv_debit_openbank.setText(name);
            }
        }
    /**
     * Position callbacks are ignored; only the chosen name is used.
     */
    @Override
    public void positionValueListener(int position){
    }
}
