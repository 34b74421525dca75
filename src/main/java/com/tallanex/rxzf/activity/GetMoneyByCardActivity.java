/*
 * Shows a card-payment screen for an amount passed in the intent, lets the user pick a POS model
 * and a collection channel, then creates a settlement order and hands off to a payment screen.
 * onCreate requests the channel list (code 5). Once a model has come back through
 * onActivityResult, the next button queries device info (code 6). That reply triggers the
 * settlement request (code 2), and a successful settlement starts DirectConnectionActivity or
 * PosPayActivity with mBundle. All three calls go through NetContent, which posts the body to one
 * URL with an action path and parses the reply by its type code. The fields type, spendType, list,
 * snInfoDTO and mBundle carry state between these steps.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SNInfoDTO;
import com.tallanex.rxzf.jsondto.SettleAccountRequestDTO;
import com.tallanex.rxzf.jsondto.SettleAccountResponseDTO;
import com.tallanex.rxzf.jsondto.TradeTypeDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetMoneyByCardActivity extends BaseActivity {
    @InjectView(R.id.topBarView)
    TopBarView topBarView;
    @InjectView(R.id.money)
    TextView moneyText;
    @InjectView(R.id.card_name)
    TextView card_name;
    @InjectView(R.id.pos_type)
    TextView pos_type;

    @InjectView(R.id.radio_group)
    RadioGroup radio_group;
    @InjectView(R.id.way_layout)
    RelativeLayout way_layout;
    @InjectView(R.id.bank_layout)
    RelativeLayout bank_layout;
    @InjectView(R.id.coupon_layout)
    RelativeLayout coupon_layout;
    @InjectView(R.id.button1_text)
    TextView button1_text;
    @InjectView(R.id.button2_text)
    TextView button2_text;
    @InjectView(R.id.button2)
    RadioButton button2;
    @InjectView(R.id.button1)
    RadioButton button1;
    @InjectView(R.id.trade_type)
    TextView trade_type;


    /**
     * The activity itself, used by the inner task for toasts, JSON parsing and building intents.
     */
    private Context mContext = GetMoneyByCardActivity.this;
    /**
     * Static reference to the most recently created instance, overwritten in each onCreate.
     */
    public static GetMoneyByCardActivity instance;
    /**
     * POS model returned by PosTypeActivity; -1 means none has been picked yet, and nextText
     * refuses to continue in that state.
     */
    private int type = -1;
    private String money;
    private Bundle mBundle;
    /**
     * Channel value forwarded as spendType. It starts at "0" and is replaced whenever a radio
     * button is checked.
     */
    private String spendType = "0";
    private String couponType;
    private List<TradeTypeDTO.ResponseDataBean> list;//消费渠道列表
    SNInfoDTO snInfoDTO;//设备信息
    /**
     * Type code for the settlement call, matched in handleResult alongside the literal codes 5
     * (channel list) and 6 (device query).
     */
    static final private int SETTLEMENT_CODE = 2;//结算
    /**
     * Read from the intent with a default of 0. Values 8 and 6 switch the layout to the coupon
     * row, and the value is forwarded as deal_grade.
     */
    public static int dealGrade = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_money_by_card);
        // Must follow setContentView, because the view lookups need the inflated layout; before
        // this line every annotated field is null.
        ButterKnife.inject(this);
        instance = this;
        topBarView.setActivity(this);
        topBarView.setTitle("付款详情");
        InitApplication.getInstance().addActivity(this);
        money = getIntent().getStringExtra("money");
        dealGrade = getIntent().getIntExtra("dealGrade", 0);
        couponType = getIntent().getStringExtra("type");
        // mBundle starts from the incoming extras, so caller keys such as phoneNum (read in
        // request) are forwarded to the payment screen together with the keys added later.
        mBundle = getIntent().getExtras();
        moneyText.setText(money + "元");
        // The card name comes from the static HomePayActivity.bankName, not from this intent.
        card_name.setText(HomePayActivity.bankName);
        // Grades 8 and 6 hide the channel and bank rows, show the coupon row, and differ only in
        // the trade_type label. Any other grade, including the default 0, shows the channel and
        // bank rows.
        if (dealGrade == 8) {
            trade_type.setText("申请优惠券");
            way_layout.setVisibility(View.GONE);
            bank_layout.setVisibility(View.GONE);
            coupon_layout.setVisibility(View.VISIBLE);
        } else if (dealGrade == 6) {
            trade_type.setText("申请VIP");
            way_layout.setVisibility(View.GONE);
            bank_layout.setVisibility(View.GONE);
            coupon_layout.setVisibility(View.VISIBLE);
        } else {
            way_layout.setVisibility(View.VISIBLE);
            bank_layout.setVisibility(View.VISIBLE);
            coupon_layout.setVisibility(View.GONE);
        }
        // button1 takes the value of channel entry 0 and button2 the value of entry 1. When the
        // list is null or too short, the fallback is "0" or "1". Example: with a one-entry list,
        // checking button2 gives "1".
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.button1:
                        if (list != null && list.size() > 0) {
                            spendType = list.get(0).getValue();
                        } else {
                            spendType = "0";
                        }
                        break;
                    case R.id.button2:
                        if (list != null && list.size() > 1) {
                            spendType = list.get(1).getValue();
                        } else {
                            spendType = "1";
                        }
                        break;
                }
            }
        });
        // Sent after the listener is set. Until the reply fills list, any check uses the fallback
        // values.
        getTradeTypeInfo();
    }

    public void choicePosType() {
        Intent intent = new Intent(this, PosTypeActivity.class);
        // Request code 1 is the only code onActivityResult handles.
        startActivityForResult(intent, 1);
    }

    /**
     * Only starts the device query; the settlement request is sent later, from the code 6 branch
     * of handleResult.
     */
    public void nextText() {
        if (type == -1) {
            AppToast.showShortText(mContext, "您还没有选择POS型号");
        } else {
            getSNInfo();
        }
    }

    /**
     * One network call. handleNetworkProcess posts mParams together with the action path to
     * POST_URL and keeps the raw reply in result. handleResult then parses that reply according to
     * mType and updates the activity's fields or starts the next screen.
     */
    public class NetContent extends NetAsyncTask {
        private String result;
        private int mType = 1;
        private Map<String, String> mParams;

        public NetContent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            this.mParams = params;
            this.mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params)
                throws Exception {
            // params[0] is the action path given to execute. The returned "0" or "1" only records
            // whether any reply came back.
            result = httptask.getRequestbyPOST(
                    ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handleResult() {
            // A null or empty reply skips every branch silently: no toast and no follow-up
            // request.
            if (result != null && !"".equals(result)) {
                switch (mType) {
                    case SETTLEMENT_CODE:
                        SettleAccountResponseDTO settleAccountResponseDTO = MyGson
                                .fromJson(mContext, result,
                                        SettleAccountResponseDTO.class);
                        if (settleAccountResponseDTO != null) {
                            // Here retCode is numeric, while the channel-list reply compares it as
                            // the string "0".
                            if (settleAccountResponseDTO.getRetCode() == 0) {
                                Intent intent = new Intent();
                                // The picked model, unless the device query below gives the reader's own type.
                                mBundle.putInt("pos_type", type);
                                // The direct-connection screen is chosen only when the device
                                // query returned retCode 0 with non-empty sn, mac and posType. A
                                // null reply, an error code or any blank field leads to
                                // PosPayActivity with the model picked by the user.
                                if (snInfoDTO != null) {
                                    if (snInfoDTO.getRetCode() == 0) {//返回正常
                                        if (snInfoDTO.getSn() != null && !"".equals(snInfoDTO.getSn()) && snInfoDTO.getMac() != null
                                                && !"".equals(snInfoDTO.getMac()) && snInfoDTO.getPosType() != null && !"".equals(snInfoDTO.getPosType())) {
                                            intent.setClass(mContext, DirectConnectionActivity.class);//直连
                                            mBundle.putString("posSn", snInfoDTO.getSn());
                                            mBundle.putString("address", snInfoDTO.getMac());
                                            // The reader's MAC is also kept in the static
                                            // InitApplication.macAddress, besides the bundle.
                                            InitApplication.macAddress = snInfoDTO.getMac();
                                            // posType replaces the picked model and has to parse
                                            // as an integer here.
                                            mBundle.putInt("pos_type", Integer.parseInt(snInfoDTO.getPosType()));
                                        } else {
                                            intent.setClass(mContext, PosPayActivity.class);//付款
                                        }
                                    } else {
                                        intent.setClass(mContext, PosPayActivity.class);//付款
                                    }
                                } else {
                                    intent.setClass(mContext, PosPayActivity.class);//付款
                                }
                                // The same amount is written under money, real_pay, price and
                                // priceSum, with a single item and the order id from the
                                // settlement reply.
                                mBundle.putString("money", money);
                                mBundle.putString("real_pay", money);
                                mBundle.putString("CARD_BALANCE", "A013");
                                mBundle.putString("orderNum", settleAccountResponseDTO.getOrderId());
                                mBundle.putString("price", money);
                                mBundle.putString("priceSum", money);
                                mBundle.putString("goodsNum", "1");
                                mBundle.putString("rate", null);
                                mBundle.putString("shopName", "");
                                mBundle.putString("spendType", spendType);
                                mBundle.putInt("deal_grade", dealGrade);
                                mBundle.putString("type", couponType);
                                InitApplication.money = money;
                                // mBundle itself keeps these entries, so a repeated attempt
                                // overwrites the same keys rather than starting empty.
                                intent.putExtras(mBundle);
                                startActivity(intent);
                            } else {
                                AppToast.showLongText(mContext,
                                        settleAccountResponseDTO.getRetMessage());
                            }
                        }
                        break;
                    case 5:
                        // Channel-list reply; the list it stores is what the radio listener reads
                        // from.
                        TradeTypeDTO tradeTypeDTO = MyGson.fromJson(mContext, result,
                                TradeTypeDTO.class);

                        if (tradeTypeDTO != null) {
                            String retCode = tradeTypeDTO.getRetCode();
                            if (retCode != null && retCode.equals("0")) {
                                list = tradeTypeDTO.getResponseData();
                                if (list != null) {
                                    // One entry shows only button1 with that entry's description.
                                    // Two entries show both buttons with their descriptions. Any
                                    // other size shows both buttons but leaves their labels
                                    // unchanged.
                                    if (list.size() == 1) {
                                        button1_text.setText(list.get(0).getDescription());
                                        button1.setVisibility(View.VISIBLE);
                                        button1_text.setVisibility(View.VISIBLE);
                                        button2_text.setVisibility(View.GONE);
                                        button2.setVisibility(View.GONE);
                                    } else if (list.size() == 2) {
                                        button1_text.setText(list.get(0).getDescription());
                                        button2_text.setText(list.get(1).getDescription());
                                        button1.setVisibility(View.VISIBLE);
                                        button1_text.setVisibility(View.VISIBLE);
                                        button2_text.setVisibility(View.VISIBLE);
                                        button2.setVisibility(View.VISIBLE);
                                    } else {
                                        button1.setVisibility(View.VISIBLE);
                                        button1_text.setVisibility(View.VISIBLE);
                                        button2_text.setVisibility(View.VISIBLE);
                                        button2.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                AppToast.showLongText(mContext,
                                        tradeTypeDTO.getRetMessage());
                            }
                        }
                        break;
                    case 6:
                        // The device reply is stored even when it is null or an error, and
                        // settlement is requested straight away. The branch at 249 then decides
                        // the target screen from whatever was stored.
                        snInfoDTO = MyGson.fromJson(mContext, result, SNInfoDTO.class);
                        request(SETTLEMENT_CODE);
                        break;
                }
            }
        }

        @Override
        protected void handlePreExecute() {
        }
    }

    /**
     * Builds the settlement body: money as both the original and the actual amount, a quantity of
     * one, the receiving mobile from the bundle's phoneNum, and a one-entry item list. The
     * serialized JSON goes into the single requestData form field. In this code it is only called
     * with SETTLEMENT_CODE.
     */
    private void request(int code) {
        SettleAccountRequestDTO requestDTO = new SettleAccountRequestDTO();
        requestDTO.setOriginalAmount(money);
        requestDTO.setFactAmount(money);
        requestDTO.setNum(1);
        requestDTO.setReceiveMobile(mBundle.getString("phoneNum"));
        requestDTO.setDeliveryMethod(1);
        requestDTO.setId(null);
        requestDTO.setTgAddress("");
        requestDTO.setTgMobile("");
        requestDTO.setTgName("");
        requestDTO.setBbs("");
        List<HashMap<String, String>> list = new ArrayList<>();
        HashMap<String, String> mHashMap = new HashMap<>();
        mHashMap.put("id", "2");
        mHashMap.put("num", "1");
        list.add(mHashMap);
        requestDTO.setList(list);
        String nner = MyGson.toJson(requestDTO);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", nner);
        NetContent content = new NetContent(mHandler, code, params);
        content.execute("lqcmyShopAction/settleAccount.action");
    }


    public void getTradeTypeInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("mobilephone", BuildConfig.CREATE_NAME);
        // Each request here wraps the JSON of its fields in one requestData parameter, the same
        // way request and getSNInfo do.
        String nner = MyGson.toJson(params);
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("requestData", nner);
        NetContent content = new NetContent(mHandler, 5, params2);
        content.execute("pmsDictionaryAction/getCollectionWay.action");
    }

    /**
     * Sends the device query with empty sn, mac and androidType fields. Its reply is handled as
     * code 6, which chains into settlement.
     */
    public void getSNInfo() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sn", "");
        params.put("type", "2");
        params.put("mobilephone", BuildConfig.CREATE_NAME);
        params.put("mac", "");
        params.put("phoneType", "00");
        params.put("androidType", "");
        String nner = MyGson.toJson(params);
        Map<String, String> params2 = new HashMap<String, String>();
        params2.put("requestData", nner);
        NetContent content = new NetContent(mHandler, 6, params2);
        content.execute("PmsPosInfoAction/queryPos.action");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        super.onActivityResult(requestCode, resultCode, intent);
        // A cancelled pick leaves type unchanged. A missing type extra gives 0, which still passes
        // the -1 check in nextText.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    type = intent.getIntExtra("type", 0);
                    pos_type.setText(intent.getStringExtra("posName"));
                    break;
            }
        }

    }

    /**
     * Handed to every NetContent. It turns ui_show_text into a toast of arg1 and ui_show_dialog
     * into a progress dialog, and ui_dismiss_dialog hides that dialog.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                default:
                    break;
            }
        }

        ;
    };


}
