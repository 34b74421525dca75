/*
 * Shows the user's balance and submits a balance payment protected by a password. Each onResume
 * posts a merchant query by phone number and writes the returned balance into the balance text
 * view. Tapping the confirm button hashes the typed password with MyMd5 and posts a balance
 * request. Both requests run through the inner NetCotnent task: it POSTs the JSON under the
 * "requestData" key, then branches in handleResult on its type code. A successful payment opens
 * PaySuccessActivity with the returned order number, and mHandler, given to each task, turns
 * dialog and text messages into a progress dialog or toast.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.AccessPersonalInformationRequestDTO;
import com.tallanex.rxzf.jsondto.AccessPersonalInformationResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.VipDrawDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.MyMd5;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class BalancePayActivity extends BaseActivity {
    private Activity mContext = this;
    TopBarView mTopBar;
    EditText etPassWord;
    TextView mNOCardBalance;
    /**
     * Holds the MD5 hash of the typed password, never the plain text. bt_sure sets it before
     * requestPay reads it for BALANCE_CODE.
     */
    private String passwordStr="";
    /**
     * Type codes given to NetCotnent. They choose the endpoint in requestPay and the response
     * class parsed in handleResult.
     */
    private static final int BALANCE_CODE = 1;
    private static final int INFO_CODE = 2;
    private boolean isFirstInto=true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_pay);
        // Must come after setContentView, because the injector looks views up in the inflated
        // layout. Until it runs, mTopBar and the other view fields are null.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle("余额支付");
        CloseActivity.add(this);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Queries the balance each time the screen comes to the foreground, so returning from
        // another screen refreshes the shown amount.
        requestPay(INFO_CODE);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, so these
     * calls touch the UI on that thread. Any what value other than the three UI ids is ignored.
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
     * The raw text is hashed, but the emptiness check trims. Input of only spaces is rejected with
     * a toast, while input such as " abc " is sent as the hash of " abc ", spaces included.
     */
    public void bt_sure(){
        passwordStr = etPassWord.getText().toString();
        passwordStr = MyMd5.getMD5Code(passwordStr);
        if (TextUtils.isEmpty(etPassWord.getText().toString().trim())) {
            AppToast.makeToast(mContext, "请输入登录密码");
        }else{
            requestPay(BALANCE_CODE);
        }
    }
    private void requestPay(int type) {
        if (type == BALANCE_CODE) {
            VipDrawDTO vipDrawDTO = new VipDrawDTO();
            // A non-empty BuildConfig.MERC_ID takes precedence. Otherwise the merchant id stored
            // under login_mercid is used.
            if (!TextUtils.isEmpty(BuildConfig.MERC_ID)) {
                vipDrawDTO.setMercId(BuildConfig.MERC_ID);
            } else {
                vipDrawDTO.setMercId(BuildConfig.getSharedPreferences("login_mercid"));
            }
            vipDrawDTO.setPassWord(passwordStr);
            String json = MyGson.toJson(vipDrawDTO);
            Map<String, String> params = new HashMap<String, String>();
            params.put("requestData", json);
            // The action path is the only execute argument and comes back as params[0] in
            // handleNetworkProcess.
            new NetCotnent(mHandler, type, params).execute(new String[]{"pmsVipTransInfoAction/balanceRecharge.action"});
        } else if (type == INFO_CODE) {
            AccessPersonalInformationRequestDTO requestDTO = new AccessPersonalInformationRequestDTO();
            // The phone number is read from the private ouda.preferences file. If no phone is
            // saved, an empty mobilePhone is sent.
            SharedPreferences share = getSharedPreferences("ouda.preferences", Context.MODE_PRIVATE);
            String userphone = share.getString("login_phone", "");
            requestDTO.setMobilePhone(userphone);
            String json = MyGson.toJson(requestDTO);
            Map<String, String> params = new HashMap<String, String>();
            params.put("requestData", json);
            new NetCotnent(mHandler, type, params).execute(new String[]{"ViewKyMerchantinfoAction/merchantQuery.action"});

        }
    }

    public class NetCotnent extends NetAsyncTask {
        private String result;
        /**
         * The constructor overwrites this default, so each task carries its caller's type.
         */
        private int mType = BALANCE_CODE;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            mType = type;
            mParams = params;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Keeps the raw response in result for handleResult. The returned "0" or "1" only
            // records whether any response arrived.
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
            // A null or empty response ends here silently, with no toast.
            if (result != null && !"".equals(result)) {
                if (mType == BALANCE_CODE) {
                    VipDrawDTO drawDTO = MyGson.fromJson(mContext,
                            result, VipDrawDTO.class);
                    if (drawDTO != null) {
                        // A retCode of 0 means success; any other code toasts the server's
                        // retMessage. A null parse result shows nothing.
                        if (drawDTO.getRetCode() == 0) {
                            Intent intent=new Intent(BalancePayActivity.this,PaySuccessActivity.class);
                            // The amount forwarded is the fixed string "198.00", not a value from
                            // the response.
                            intent.putExtra("payAmount","198.00");
                            intent.putExtra("orderNumber",drawDTO.getOrderNumber());
                            startActivity(intent);
                        } else {
                            AppToast.showLongText(mContext, drawDTO.getRetMessage());
                        }
                    }
                }else if(mType==INFO_CODE) {
                    AccessPersonalInformationResponseDTO dto = MyGson.fromJson(mContext,
                            result, AccessPersonalInformationResponseDTO.class);
                    if (dto != null) {
                        if (dto.getRetCode()==0) {
                            // The label changes only when wechatbalance is present. The balance is
                            // formatted by FormatTools and prefixed with a space and a yen sign.
                            if (dto.getWechatbalance()!=null) {
                                mNOCardBalance.setText(" ¥"+ FormatTools.getFormatAmt(dto.getWechatbalance()));
                            }
                            isFirstInto=false;
                        } else {
                            AppToast.showLongText(mContext, dto.getRetMessage());
                        }
                    }
                }
            }
        }
    }
}
