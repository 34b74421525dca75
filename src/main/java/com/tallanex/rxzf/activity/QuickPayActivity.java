/*
 * Takes a payment amount from an on-screen number keypad and, after a chain of server checks,
 * opens the screen that completes the payment. Each return to the screen posts a merchant status
 * query, and status 60 on the first pass starts the single-transaction cap and available-amount
 * queries, whose answers fill limitMoney, limitCode and mEdu. Tapping pay checks the amount
 * against that cap, looks up the merchant's POS device, then posts settlement; the settlement
 * answer chooses a direct connection screen or a repayment details screen. Every request runs as a
 * NetContent task whose handleResult switches on the request type, and the shared bundle carries
 * values between these steps.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.KeyboardAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.CardLimitAmountResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SNInfoDTO;
import com.tallanex.rxzf.jsondto.SettleAccountRequestDTO;
import com.tallanex.rxzf.jsondto.SettleAccountResponseDTO;
import com.tallanex.rxzf.jsondto.StatusDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  快速收款
 */
public class QuickPayActivity extends BaseActivity {
    TopBarView mTopBar;
    Button mquickPayBtn;
    EditText mPayMoney;
    GridView mGridView;
    TextView mEdu;//可用额度
    RadioButton mradio_retail;//零售
    RadioButton mradio_wholesale; // 批发
    /**
     * Starts as the launching intent's extras, is read for phoneNum when settlement is posted, and
     * is filled with checkout values in the settlement branch. intentTo replaces it with a fresh
     * Bundle.
     */
    private Bundle bundle;

    private Context mContext = QuickPayActivity.this;

    SNInfoDTO snInfoDTO;
    private ListAdapter mAdapter;
    /**
     * Cleared by any parsed quota response, so later status checks that still return 60 do not
     * repeat the cap and available-amount queries.
     */
    private boolean isFirstInto = true;
    LinearLayout ll_quickpay;
    TextView tvStatus;
    private String vipStatus,duration,countdown,mRate;
    /**
     * Single-transaction cap as a decimal string. It is null until the quota query answers, and it
     * is set to "0" when that query returns a non-zero code.
     */
    private String limitMoney;
    /**
     * Stays null after a successful quota query; it becomes "six" for return code 6 and "error"
     * for any other non-zero code. A later success does not clear it.
     */
    String limitCode;

    /**
     * These ids choose both the endpoint in request and the parsing branch in
     * NetContent.handleResult. The SN lookup uses the bare value 6, so none of these may take that
     * value.
     */
    private static final int MAX_EDU_CODE = 4;//可用额度查询
    private static final int STATUS_CODE = 5;//查询商户信息接口
    private static final int SETTLEMENT_CODE = 2;//结算接口ID
    private static final int MAX_QUOTA_CODE = 3; //单笔限额查询

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_pay);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must follow setContentView because the lookups search the inflated layout, and every
        // field used below is assigned here.
        ButterKnife.inject(this);

        mTopBar.setActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.quick_pay));

        CloseActivity.add(this);
        //add the activity to list
        InitApplication.getInstance().addActivity(this);
        bundle = getIntent().getExtras();

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Returning true consumes the touch, so the field's own touch handling never runs and the
        // amount can change only through the grid keypad.
        mPayMoney.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                imm.hideSoftInputFromWindow(mPayMoney.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                return true;
            }
        });// 隐藏软键盘
        mPayMoney.setSelection(mPayMoney.getText().toString().length());
        mAdapter = new KeyboardAdapter(mContext);
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An empty key acts as backspace: "12.5" becomes "12." and nothing is appended.
                // Any other key is appended, so "12" plus "3" gives "123". Backspace on empty text
                // leaves it empty.
                String key = (String) mAdapter.getItem(position);
                String oldMoney = mPayMoney.getText().toString();
                if ("".equals(key) && oldMoney.length() != 0) {
                    oldMoney = oldMoney.substring(0, oldMoney.length() - 1);
                }
                mPayMoney.setText(oldMoney + key);
                mPayMoney.setSelection(mPayMoney.getText().toString().length()); // 将光标移至文字末尾
            }
        });

        // All four values come from the launching intent, and mRate is shown as it is.
        vipStatus =getIntent().getStringExtra("vipStatus");
        duration = getIntent().getStringExtra("duration");
        countdown = getIntent().getStringExtra("countdown");
        mRate = getIntent().getStringExtra("mRate");
        if ("0".equals(vipStatus)){
            tvStatus.setText("VIP会员未开通，当前费率："+mRate);
        }else if ("1".equals(vipStatus)){
            tvStatus.setText("VIP会员开通中，当前费率："+mRate);
        }else if ("2".equals(vipStatus)&&Integer.valueOf(duration) >= 90){
            tvStatus.setText("累计享VIP特权大于90天，当前费率："+mRate);
        }else if ("2".equals(vipStatus)&&Integer.valueOf(duration) < 90 && Integer.valueOf(duration) >= 0){
            tvStatus.setText("VIP特权剩余"+countdown+"天，当前费率："+mRate);
        }else if ("2".equals(vipStatus)&&Integer.valueOf(duration) == 0 ){
            tvStatus.setText("VIP特权剩余0天，当前费率："+mRate);
        }else if ("3".equals(vipStatus)){
            tvStatus.setText("VIP特权剩余0天，当前费率："+mRate);
        }
    }
    /**
     *  立即收款方法
     */
    public void pay(){
        // Checks run in order: empty, not numeric per FormatTools.isDouble, not positive, then
        // above limitMoney. Only an amount within the cap goes on to the POS lookup, whose answer
        // in turn posts settlement.
        String real_pay = mPayMoney.getText().toString();
        // Until the quota query has answered, a tap on the pay button does nothing and shows no
        // message.
        if (limitMoney == null || "".equals(limitMoney)){
            return;
        }
        if ("".equals(real_pay)) {
            AppToast.showLongText(mContext, getString(R.string.input_money));
        } else if(!FormatTools.isDouble(real_pay)){
            AppToast.showLongText(mContext,"输入金额格式不对");
        }else if (Double.parseDouble(real_pay) <= 0) {
            AppToast.showLongText(mContext,getString(R.string.min_limit_money));
        } else if(Double.parseDouble(real_pay) > Double.parseDouble(limitMoney) ) {
            // After a failed quota query limitMoney is "0", so every positive amount reaches this
            // branch. With code "six", an amount up to 5000 posts settlement directly without the
            // POS lookup: "4800" is settled and "5200" is refused.
            if ("error".equals(limitCode)||"six".equals(limitCode)){
                if ("six".equals(limitCode)){
                    if (Double.parseDouble(real_pay) <= 5000){
                        request(SETTLEMENT_CODE);
                    }else{
                        AppToast.showLongText(mContext,"单笔金额超限");
                    }
                }else {
                    AppToast.showLongText(mContext, "该账户不允许执行该操作");
                }

            }else {
                // Reached when the quota query succeeded, so limitCode is still null, and the
                // amount is above the returned cap.
                AppToast.showLongText(mContext, "最大限额不能超过" + limitMoney + "元");
            }
        } else {
            getSNInfo();
        }
    }
    /**
     *  批发单击事件
     */
    public void superClick(){
        // Lets the label text act like its radio button; clicking it while the button is already
        // checked changes nothing.
        if (!mradio_wholesale.isChecked())
            mradio_wholesale.setChecked(true);
    }
    /**
     *  零售单击事件
     */
    public void commonClick(){
        if (!mradio_retail.isChecked())
            mradio_retail.setChecked(true);
    }
    /**
     * 帮助小助手
     */
    public void tip(){
        Intent intent = new Intent(this,AssistActivity.class);
        // display 3 is the only extra passed to the helper screen.
        intent.putExtra("display",3);
        startActivity(intent);
    }
    public void eDu(){
        // The available-amount label opens the same helper screen as the tip icon.
        tip();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so a merchant whose status became 10, 30 or 40 is
        // sent away before paying. The limit queries follow only the first status 60 answer.
        request(STATUS_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this); // unbinding view if activity is destroyed.
    }

    /**
     * One instance per request: mType picks the parsing branch in handleResult, mParams holds the
     * POST form fields, and result carries the raw response from the background step to
     * handleResult.
     */
    public class NetContent extends NetAsyncTask {
        private Map<String, String> mParams;
        private String result;
        private int mType = 1;
        public NetContent(Handler handler,int type,Map<String, String> params) {
            super(handler);
            this.mParams = params;
            this.mType = type;
            setDialogId(1);
        }
        @Override
        protected String handleNetworkProcess(String... url) throws Exception {
            // Posts mParams for the action path url[0] under POST_URL. The returned "0" or "1"
            // only reports whether any response came back, and handleResult reads the body from
            // result.
            String response = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, url[0], mParams);
            result = response;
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
            // An empty or missing response stops the flow silently. For example, a failed SN
            // lookup never posts settlement.
            if (result == null || "".equals(result)) {
                return;
            }

            switch (mType) {
                // 结算接口
                case SETTLEMENT_CODE:
                    SettleAccountResponseDTO settleAccountResponseDTO = MyGson.fromJson(mContext, result,
                            SettleAccountResponseDTO.class);
                    if (settleAccountResponseDTO != null) {
                        int retCode = settleAccountResponseDTO.getRetCode();
                        // 可以跳转到下个页面
                        if (retCode == 0) {
                            // 设置参数，跳转
                            //判断SN不为空走蓝牙
                            Intent intent = new Intent();
                            // Direct connection is chosen only when the SN lookup returned code 0
                            // with sn, mac and posType all non-empty. Any other case, including an
                            // amount settled without a lookup, opens RepaymentsDetailsActivity.
                            // When snInfoDTO is not null it holds whatever an earlier lookup
                            // stored.
                            if (snInfoDTO != null) {
                                int snCode = snInfoDTO.getRetCode();
                                if (snCode == 0){
                                     if (snInfoDTO.getSn() == null || "".equals(snInfoDTO.getSn())
                                            || snInfoDTO.getMac() == null || "".equals(snInfoDTO.getMac())
                                            || snInfoDTO.getPosType() ==null || "".equals(snInfoDTO.getPosType())) {
                                         intent.setClass(mContext,RepaymentsDetailsActivity.class);
                                    } else {
                                         intent.setClass(mContext,DirectConnectionActivity.class);
                                         bundle.putString("posSn",snInfoDTO.getSn());
                                         bundle.putString("address",snInfoDTO.getMac());
                                         // posType must parse as an int here.
                                         bundle.putInt("pos_type",Integer.parseInt(snInfoDTO.getPosType()));
                                    }
                                }else {
                                    intent.setClass(mContext,RepaymentsDetailsActivity.class);
                                }
                            }else {
                                intent.setClass(mContext,RepaymentsDetailsActivity.class);
                            }
                            // The amount is read from the field when settlement answers, not when
                            // it was posted, and the same text fills money, real_pay, price and
                            // priceSum.
                            bundle.putString("money",mPayMoney.getText().toString());
                            bundle.putString("real_pay",mPayMoney.getText().toString());
                            bundle.putString("CARD_BALANCE", "A013");//商品码 写死
                            bundle.putString("orderNum",settleAccountResponseDTO.getOrderId());
                            bundle.putString("price",mPayMoney.getText().toString());//商品单价
                            bundle.putString("priceSum",mPayMoney.getText().toString());//总价格
                            bundle.putString("goodsNum","1");//商品数量
                            // deal_grade is written only for retail. For wholesale the key is
                            // removed from the bundle.
                            if (mradio_retail.isChecked()){
                                bundle.putInt("deal_grade", 5);//零售
                            } else {
                                bundle.remove("deal_grade");
                            }
                            bundle.putString("rate",null);//费率
                            bundle.putString("shopName","");//交易详情商户名字
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            AppToast.showLongText(mContext, settleAccountResponseDTO.getRetMessage());
                        }
                    }
                    break;
                // 单笔限额查询
                case MAX_QUOTA_CODE:
                    CardLimitAmountResponseDTO limitAmountDTO = MyGson.fromJson(mContext, result,
                            CardLimitAmountResponseDTO.class);
                    if (limitAmountDTO != null) {
                        int retCode = limitAmountDTO.getRetCode();
                        if (retCode == 0) {
                            // In all three outcomes isFirstInto is cleared, so each of them ends
                            // the first-visit limit loading.
                            isFirstInto = false;
                            limitMoney = limitAmountDTO.getMoney();
                        } else if (retCode == 6){
                            isFirstInto = false;
                            limitMoney = "0";
                            limitCode = "six";
                        }else {
                            limitMoney = "0";
                            isFirstInto = false;
                            limitCode = "error";
                            AppToast.showLongText(mContext, limitAmountDTO.getRetMessage());
                        }
                    }
                    break;
                //显示可用额度
                case MAX_EDU_CODE:
                    CardLimitAmountResponseDTO cardLimitAmountResponseDTO = MyGson.fromJson(mContext, result,
                            CardLimitAmountResponseDTO.class);
                    if (cardLimitAmountResponseDTO != null) {
                        int retCode = cardLimitAmountResponseDTO.getRetCode();
                        if (retCode == 0){
                             // Only a non-null maxMoney updates the label, so a missing value
                             // leaves the previous text in place.
                             String maxMoney = cardLimitAmountResponseDTO.getMaxMoney();
                             if (maxMoney != null){
                                 mEdu.setText("可用额度:￥"+maxMoney);
                             }
                        } else {
                            AppToast.showLongText(mContext, cardLimitAmountResponseDTO.getRetMessage());
                        }
                    }
                    break;
                case STATUS_CODE:
                     StatusDTO dto =MyGson.fromJson(mContext, result, StatusDTO.class);
                     if (dto != null){
                         // Here retCode is compared as a string, unlike the int codes read from
                         // the other responses.
                         if ("0".equals(dto.getRetCode())){
                             String status = dto.getMercSts();
                             // Status 10, and likewise 30 or 40, hides the pay area, opens the
                             // matching authentication screen through intentTo and calls
                             // CloseActivity.close. Status 60 is the only one that loads limits,
                             // and any other status leaves the screen as it is.
                             if (status.equals("10")){
                                 ll_quickpay.setVisibility(View.GONE);
                                 intentTo(AuthenticationBeforeActivity.class, null, null, null);
                                 CloseActivity.close(mContext);
                             }else if (status.equals("30")||status.equals("40")){
                                 ll_quickpay.setVisibility(View.GONE);
                                 intentTo(AuthenticationAfterActivity.class, null, null, null);
                                 CloseActivity.close(mContext);
                             }else if (status.equals("60")){
                                 if (isFirstInto){
                                     //限额
                                     request(MAX_QUOTA_CODE);
                                     //可用额度
                                     request(MAX_EDU_CODE);
                                 }
                             }
                         }else {
                             AppToast.makeToast(mContext,dto.getRetMessage());
                         }
                     }
                     break;
                //获取SN方法 6
                case 6:
                    // The parsed SN info is stored even when it is null or has a failure code, and
                    // settlement is always posted next; the settlement branch then sorts out which
                    // screen to open.
                    snInfoDTO = MyGson.fromJson(mContext, result, SNInfoDTO.class);
                    request(SETTLEMENT_CODE);
                    break;
                default:
                    break;

            }
        }
    }

    // 公共的网络请求方法
    private void request(int requestType) {
        // Builds a fixed one-item order: list entry id "2" with num "1", delivery method 1 and
        // empty consignee fields. Both amounts come from the current field text.
        if (requestType == SETTLEMENT_CODE) {
            SettleAccountRequestDTO settleAccountRequestDTO = new SettleAccountRequestDTO();
            settleAccountRequestDTO.setOriginalAmount(mPayMoney.getText().toString()); // 交易金额
            settleAccountRequestDTO.setFactAmount(mPayMoney.getText().toString());
            settleAccountRequestDTO.setNum(1);
            settleAccountRequestDTO.setReceiveMobile(bundle.getString("phoneNum"));//收货人号码
            settleAccountRequestDTO.setDeliveryMethod(1);
            settleAccountRequestDTO.setId(null);
            settleAccountRequestDTO.setTgAddress("");
            settleAccountRequestDTO.setTgMobile("");
            settleAccountRequestDTO.setTgName("");
            settleAccountRequestDTO.setBbs(""); // 商家留言
            List<HashMap<String,String>> dtoList = new ArrayList<>();
            HashMap<String,String> hashParam = new HashMap<>();
            hashParam.put("id","2"); // 默认2
            hashParam.put("num","1");// 数量
            dtoList.add(hashParam);
            settleAccountRequestDTO.setList(dtoList);
            // Wholesale sets no value here, so the request keeps whatever SettleAccountRequestDTO
            // holds by default for that field.
            if (mradio_retail.isChecked()){
                settleAccountRequestDTO.setWholesaleRatail(5);//零售
            }
            // The whole DTO is sent as JSON under the single form field requestData.
            String objectJson = MyGson.toJson(settleAccountRequestDTO);
            Map<String, String> params = new HashMap<>();
            params.put("requestData", objectJson);
            NetContent Totle = new NetContent(mHandler, requestType, params);
            Totle.execute(new String[] {
                    "lqcmyShopAction/settleAccount.action"
            });
        }
        if (requestType == MAX_QUOTA_CODE){
            // The three query endpoints are posted with null params.
            NetContent Totle = new NetContent(mHandler, requestType, null);
            Totle.execute(new String[] {
                    "commonAction/singleMaxAmtAction.action",
            });
        }
        if (requestType == MAX_EDU_CODE){
            NetContent Totle = new NetContent(mHandler, requestType, null);
            Totle.execute(new String[] {
                    "withdrawalsAction/searchWithdrawalsToAccountTimeInfo1.action"
            });
        }
        if (requestType == STATUS_CODE){
            NetContent Totle = new NetContent(mHandler, requestType, null);
            Totle.execute(new String[] {
                    "pmsAppNoticeAction/merchantInfoStatus.action"
            });
        }
    }
    /** 跳转界面方法 */
    public void intentTo(Class<?> decClass, String phoneNum, String businessName, String cardBalance) {
        // Replaces the shared bundle, so values put in it earlier, including launch extras such as
        // phoneNum, are no longer available to later settlement requests.
        bundle = new Bundle();
        Intent intent = new Intent(mContext, decClass);
        bundle.putString("phoneNum", phoneNum);//电话号码
        bundle.putString("business_name",businessName);
        bundle.putString("CARD_BALANCE",cardBalance);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /** 查询POS设备信息 */
    public void getSNInfo() {
        // Sends fixed lookup values, with BuildConfig.CREATE_NAME as the phone number,
        // JSON-encoded under requestData. The answer is handled as type 6, and that branch posts
        // settlement.
        Map<String,String> params = new HashMap<>();
        params.put("sn", "");
        params.put("type", "2");
        params.put("mobilephone", BuildConfig.CREATE_NAME);
        params.put("mac","");
        params.put("phoneType","00");
        params.put("androidType","");
        String requestJson = MyGson.toJson(params);
        Map<String,String> requestParams = new HashMap<>();
        requestParams.put("requestData",requestJson);
        NetContent Totle = new NetContent(mHandler, 6, requestParams);
        Totle.execute(new String[] {
                "PmsPosInfoAction/queryPos.action"
        });
    }
    /**
     * Passed to every NetContent. The three message ids show or dismiss the HProgress dialog or
     * pass msg.arg1 to AppToast.showLongText, and any other id is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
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
                default:
                    break;
            }
        }
    };
}
