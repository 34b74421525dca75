/*
 * Shows a repayment's merchant name and amount, lets the user choose a payment path, and routes to
 * the POS-payment or no-card payment screen. onCreate reads the Intent extras and picks which
 * controls are visible from the CARD_BALANCE code; when radio_left is checked, the server is
 * queried for POS devices bound to the user. Each query runs through a NetCotnent task, which
 * POSTs to an action path and then, in handleResult, dispatches on its request code. Depending on
 * the code it starts the next activity, updates visibility, or chains another request: a
 * BIND_POS_CODE reply with code 51 leads to NO_CARD_INFO_CODE. confirm is the button entry point,
 * and mHandler shows or hides progress and toasts for the tasks it is handed to.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.AccessPersonalInformationRequestDTO;
import com.tallanex.rxzf.jsondto.AccessPersonalInformationResponseDTO;
import com.tallanex.rxzf.jsondto.LegalPersonInformationResponseDTO;
import com.tallanex.rxzf.jsondto.MerchantsTheBindingPosResponseDTO;
import com.tallanex.rxzf.jsondto.MerchantsThePmsPosInfoResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SnPmsPosInfoRequestDTO;
import com.tallanex.rxzf.jsondto.SnPmsPosInfoResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.CommentDialog;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RepaymentsDetailsActivity extends BaseActivity {//判断支付类型
    private static final String TAG = "RepaymentsDetailsActivity";
    TopBarView mTopBar;
    RadioGroup mrepayments_rg;
    TextView mtv_business_name;
    LinearLayout mConsumeMoney;
    TextView mtv_money;
    TextView pos_name;
    RadioButton mradio_left;
    Button mconfirmBt;
    LinearLayout melect_pos;
    RelativeLayout edit_input;
    EditText activation_code;
    /**
     * Holds the incoming extras; money, userId, real_name, pos_type and posSn are written into it,
     * and it is forwarded whole as the extras of whichever activity comes next.
     */
    private Bundle mBundle;
    private String mType;
    private CommentDialog dialog;

    /**
     * The four codes below are passed to request() and NetCotnent; they choose the action path
     * sent and the branch of handleResult that parses the reply.
     */
    private static final int INFO_CODE = 1;//获取账户余额信息

    private static final int NO_CARD_INFO_CODE = 2;//获取法人信息

    private static final int IS_POS_BIND_CODE = 3;//是否绑定Pos

    private static final int BIND_POS_CODE = 4;//检测激活码对应的Pos

    private Context mContext = this;

    private String mGrade;

    /**
     * Taken from getStartusedate() of the first bound POS record; setPosType reads it and intentTo
     * sends it as posSn, so it is null when no record was loaded.
     */
    private String sn;
    /**
     * Captured from the activation_code field in confirm just before the BIND_POS_CODE request
     * sends it.
     */
    private String activationCode;

    private List<MerchantsThePmsPosInfoResponseDTO> info;//用来判断个人 商户是否绑定过POS的信息
    private List<String> data; //绑定的pos机
    /**
     * 0 by default. setPosType sets it to 0–4 or 6, while onActivityResult takes the picker's
     * "type" extra and maps 5 to 4.
     */
    private int type;//pos 类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repayments_details);
        ButterKnife.inject(this);
        // The extras must exist and carry CARD_BALANCE, because the branch below calls equals on
        // it directly and a missing value throws NullPointerException.
        mBundle = getIntent().getExtras();
        mTopBar.setActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.repayments_detials));
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);//退出应用时关闭所有的Activity
        // money is optional: when it is null or empty the amount label keeps its layout text.
        money = mBundle.getString("money");
        if (money != null && !"".equals(money))
            mtv_money.setText(FormatTools.getFormatAmt(money) + "元");
        // A013 or A513 hides the activation-code input and shows the POS selector. A018 marks
        // radio_left with the balance drawable, hides the amount row and retitles the bar. Any
        // other code hides radio_left, the selector and the input.
        if (mBundle.getString("CARD_BALANCE").equals("A013")|| mBundle.getString("CARD_BALANCE").equals("A513")){
            edit_input.setVisibility(View.GONE);
            melect_pos.setVisibility(View.VISIBLE);
        }else if (mBundle.getString("CARD_BALANCE").equals("A018")){
            mradio_left.setBackgroundResource(R.drawable.balance_press);
            mConsumeMoney.setVisibility(View.GONE);
            mTopBar.setTitle(getResources().getString(R.string.pos_balance_title));
        }else {
            mradio_left.setVisibility(View.GONE);
            melect_pos.setVisibility(View.GONE);
            edit_input.setVisibility(View.GONE);
        }
        setRadioListener();
    }

    /**
     * Runs after the CARD_BALANCE branch in onCreate, so the visibility set there is in place
     * before any bind query result arrives.
     */
    private void setRadioListener() {
        mtv_business_name.setText(mBundle.getString("business_name"));
        Log.d("==============", mBundle.getString("CARD_BALANCE"));
        mrepayments_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Only radio_left reacts. Selecting it shows the POS selector, hides the code
                    // input and re-queries bound POS devices; other ids do nothing.
                    case R.id.radio_left:// 判断用户是否绑定过POS

                        edit_input.setVisibility(View.GONE);
                        melect_pos.setVisibility(View.VISIBLE);
                        request(IS_POS_BIND_CODE);
                        break;
                    default:
                        break;
                }
            }
        });
        // The change listener fires only on a change, so a radio_left that is already checked
        // needs the query issued here.
        if (mradio_left.isChecked())
            request(IS_POS_BIND_CODE);

    }

    /**
     * Chooses the action path and request body by code. Any code other than the three tested here,
     * which in this class means NO_CARD_INFO_CODE, queries legal-person information with no
     * parameters.
     */
    private void request(int which) {
        if (which == INFO_CODE) {
            AccessPersonalInformationRequestDTO request = new AccessPersonalInformationRequestDTO();
            // The phone number comes from the login_phone entry of the ouda.preferences store and
            // falls back to an empty string.
            SharedPreferences sp = getSharedPreferences("ouda.preferences", 0);
            String phone = sp.getString("login_phone", "");
            request.setMobilePhone(phone);
            String reqJson = MyGson.toJson(request);

            Map<String, String> map = new HashMap<String, String>();
            map.put("requestData", reqJson);
            new NetCotnent(mHandler, which, map).execute(new String[]{"ViewKyMerchantinfoAction/merchantQuery.action"});

        } else if (which == IS_POS_BIND_CODE) {
            new NetCotnent(mHandler, which, null).execute(new String[]{"pmsMerchantPosAction/searchMerchantPosInfo.action"});

        } else if (which == BIND_POS_CODE) {
            SnPmsPosInfoRequestDTO request = new SnPmsPosInfoRequestDTO();
            // The typed activation code travels in the request's sn field.
            request.setSn(activationCode);
            String reqJson = MyGson.toJson(request);
            AppLog.i("检测POS请求：", reqJson);
            Map<String, String> map = new HashMap<String, String>();
            map.put("requestData", reqJson);
            new NetCotnent(mHandler, which, map).execute(new String[]{"PmsPosInfoAction/querySnTBusinessPos.action"});

        } else {
            new NetCotnent(mHandler, which, null).execute(new String[]{"commonAction/legalPersonInformationAction.action"});

        }

    }


    /**
     * Each instance performs one POST; mType, fixed at construction, selects how handleResult
     * interprets the reply.
     */
    public class NetCotnent extends NetAsyncTask {
        private int mType = 1; //操作类型
        private String result;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {

            super(handler);
            mType = type;
            mParams = params;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... urls) throws Exception {//0表示连接成功，1表示连接失败
            // The returned "0" or "1" only reports whether a body arrived; handleResult checks
            // result itself.
            result = super.httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, urls[0], mParams);
            if (result == null) {
                return "1";
            } else {
                return "0";
            }
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {
            // A null or empty reply is dropped without any message to the user.
            if (result != null && !"".equals(result)) {
                switch (mType) {
                    case INFO_CODE:
                        AccessPersonalInformationResponseDTO dto = MyGson.fromJson(mContext, result, AccessPersonalInformationResponseDTO.class);
                        if (dto != null) {
                            if (dto.getRetCode() == 0) {
                                // Both the formatted amount and the balance must parse as floats,
                                // or NumberFormatException is thrown. With 100.00 against a
                                // balance of 150.50 the account-payment screen opens; against
                                // 99.99 a toast reports insufficient funds.
                                if (Float.parseFloat(FormatTools.getFormatAmt(money)) <= Float.parseFloat(dto.getBalance())) {
                                    Intent intent = new Intent(mContext, PayByAccountActivity.class);
                                    mBundle.putString("money", money);
                                    intent.putExtras(mBundle);
                                    startActivity(intent);
                                } else {
                                    AppToast.showLongText(mContext, getString(R.string.no_remain_money));
                                }
                            }
                        }

                        break;
                    case NO_CARD_INFO_CODE:
                        LegalPersonInformationResponseDTO  dto1 = MyGson.fromJson(mContext, result, LegalPersonInformationResponseDTO.class);
                        if (dto1 != null) {
                            // On success the cardholder's ID number and name are added to the
                            // bundle for NoCardPayActivity.
                            if (dto1.getRetCode() == 0) {
                                Intent intent = new Intent(mContext, NoCardPayActivity.class);
                                mBundle.putString("money", money);
                                mBundle.putString("userId", dto1.getCrpIdNo());
                                mBundle.putString("real_name", dto1.getCrpNm());
                                intent.putExtras(mBundle);
                                startActivity(intent);
                            } else {
                                AppToast.showLongText(mContext, dto1.getRetMessage());
                            }

                        }
                        break;
                    case IS_POS_BIND_CODE:
                        MerchantsTheBindingPosResponseDTO dto2 = MyGson.fromJson(mContext, result, MerchantsTheBindingPosResponseDTO.class);
                        if (dto2 != null) {
                            if (dto2.getRetCode() == 0) {
                                // Kept so confirm can later choose between checking an activation
                                // code (no bound POS) and querying legal-person info directly.
                                info = dto2.getPmsPosInfo();
                                // An empty list is treated like a missing one and shows edit_input.
                                if (info != null && !info.isEmpty()) {
                                    edit_input.setVisibility(View.GONE);
                                    try {
                                        // Only the first record is used. An exception here or in
                                        // setPosType, such as a value shorter than six characters,
                                        // is caught and leaves type unchanged.
                                        sn = info.get(0).getStartusedate();
                                        if (mradio_left.isChecked()) {
                                            setPosType(sn);
                                        }
                                    } catch (Exception e) {

                                    }
                                } else {
                                    edit_input.setVisibility(View.VISIBLE);
                                }
                            } else {
                                AppToast.showLongText(mContext, dto2.getRetMessage());
                            }
                        }
                        break;
                    case BIND_POS_CODE:
                        SnPmsPosInfoResponseDTO dto3 = MyGson.fromJson(mContext, result, SnPmsPosInfoResponseDTO.class);
                        if (dto3 != null) {
                            // Only return code 51 continues to the legal-person query; every other
                            // code shows the server's message.
                            if (dto3.getRetCode() == 51) {
                                request(NO_CARD_INFO_CODE);
                            } else {
                                AppToast.showLongText(mContext, dto3.getRetMessage());
                            }
                        }
                        break;
                    default:
                        break;
                }

            }

        }

    }

    /**
     * Uses characters 2–5 of sn (substring(2, 6)), so sn needs at least six characters. For
     * example, "AB0003xx" gives "0003", so type becomes 2. The "100008" prefix is tested only when
     * no middle code matched. With no match, type is left as it was and the selector is shown so
     * the user picks a type via selectPos.
     */
    public void setPosType(String sn) {//根据绑定的Pos来判断Pos类型
        String string = sn.substring(2, 6);
        if (string.equals("0011")) {
            type = 0;
        } else if (string.equals("0001") || string.equals("0004")) {
            type = 6;
        } else if (string.equals("0003")) {
            type = 2;
        } else if (string.equals("0006")) {
            type = 3;
        } else if (string.equals("0007") || string.equals("0009")) {
            type = 1;
        } else if (sn.startsWith("100008")) {
            type = 4;
        } else {
            melect_pos.setVisibility(View.VISIBLE);
        }

    }

    /**
     * ****************     变量区域        **************************
     */
    private String money;
    private String realMoney;


    /**
     * Handed to every NetCotnent. The message id picks the action: dismiss progress, show
     * progress, or show a toast whose content is passed in arg1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case R.id.ui_dismiss_dialog:
                    //取消进度条
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_dialog:
                    //显示进度条
                    if (mContext != null)
                        HProgress.show(mContext, null);
                    break;
                case R.id.ui_show_text:
                    if (mContext != null)
                        AppToast.showLongText(mContext, msg.arg1);
                    break;
            }
        }
    };

    public void confirm() {//确认后跳转至支付页面
        String posName = pos_name.getText().toString();
        if (mradio_left.isChecked()) {//从Pos支付进入
            AppLog.i(TAG, "刷卡支付");
            // A visible selector means the type must come from the picker, so an empty POS name
            // blocks payment.
            if (melect_pos.getVisibility() == View.VISIBLE) {
                if (posName == null || "".equals(posName)) {
                    AppToast.showLongText(mContext, getString(R.string.select_pos));
                } else {
                    intentTo();
                }
            } else {
                // The selector is hidden here, so type and sn come from the bound-POS lookup and
                // setPosType.
                intentTo();
            }

        } else {
            // With no bound POS the activation code must be checked first. With one, the flow goes
            // straight to the legal-person query.
            if (info == null || info.isEmpty()) {
                activationCode = activation_code.getText().toString();
                if (!"".equals(activationCode) && activationCode != null) {
                    request(BIND_POS_CODE); //检测激活码对应的Pos

                } else {
                    AppToast.showLongText(mContext, getString(R.string.input_activation_code));
                }
            } else {
                request(NO_CARD_INFO_CODE);
            }

        }

    }

    /**
     * Carries type and the bound sn into PosPayActivity alongside the original extras and money.
     */
    private void intentTo() {
        Intent intent = new Intent(mContext, PosPayActivity.class);
        mBundle.getInt("deal_grade");
        mBundle.putInt("pos_type", type);
        mBundle.putString("posSn", sn);
        intent.putExtras(mBundle);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    public void selectPos() {//可以进行pos选择
        Intent intent = new Intent(this, PosTypeActivity.class);
        // Request code 1 is the only one onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves type and the POS name unchanged. A missing "type" extra yields
        // 0, and 5 is folded into 4, the value setPosType gives a "100008" sn.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                type = data.getIntExtra("type", 0);
                pos_name.setText(data.getStringExtra("posName"));
                if (type == 5) {
                    type = 4;
                }
            }
        }
    }


}
