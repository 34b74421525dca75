/*
 * Submits a draw request for a fixed amount. The screen shows 2000.00; confirm MD5-hashes the
 * typed password and, if the field was not empty, posts a VipDrawDTO with the merchant id, balance
 * "2000" and the hash. The NetCotnent task keeps the response; on retCode 0 it opens
 * PaySuccessActivity with the amount and the returned order number, otherwise it shows the
 * server's message. mHandler shows and hides the progress indicator and shows toasts while the
 * request runs.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.VipDrawDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.MyMd5;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class VipConfirmDrawActivity extends BaseActivity {
    TopBarView mTopBar;

    TextView tvpaymoney;

    EditText etUserPassword;

    private Activity mContext = this;

    private static final int DRAWCODE = 1;

    private String passwordStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_draw);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle("确认提现");


        // The amount shown here, the "2000" balance sent in request, and the "2000.00" passed to
        // PaySuccessActivity are three separate literals. Changing the amount means changing all
        // three.
        tvpaymoney.setText("2000.00");

    }

    private void request(int type) {
        if (type == DRAWCODE) {
            VipDrawDTO requestDTO = new VipDrawDTO();
            // A non-empty BuildConfig.MERC_ID takes precedence; otherwise the value stored under
            // "login_mercid" is used.
            if (!TextUtils.isEmpty(BuildConfig.MERC_ID)) {
                requestDTO.setMercId(BuildConfig.MERC_ID);
            } else {
                requestDTO.setMercId(BuildConfig.getSharedPreferences("login_mercid"));
            }
            requestDTO.setBalance("2000");
            requestDTO.setPassWord(passwordStr);
            String jsonString = MyGson.toJson(requestDTO);
            Map<String, String> params = new HashMap<>();
            params.put("requestData", jsonString);
            NetCotnent bTask = new NetCotnent(mHandler, type, params);
            bTask.execute("pmsVipTransInfoAction/applyDeposit.action");
        }
    }


    public void confirm() {
        passwordStr = etUserPassword.getText().toString();
        // The hash is computed before the empty check, but the check reads the field again. An
        // empty field therefore still stops here with a toast and no request.
        passwordStr = MyMd5.getMD5Code(passwordStr);
        if (etUserPassword.getText().toString().equals("")) {
            AppToast.showLongText(this, getString(R.string.password_one));
        } else {
            request(DRAWCODE);
        }
    }


    public class NetCotnent extends NetAsyncTask {
        private int mType = DRAWCODE;
        private String result;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            this.mType = type;
            this.mParams = params;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Posts mParams to POST_URL with the action path from params[0]. The raw response is
            // kept for handleResult, which takes no arguments.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // A null or empty response returns silently without a toast.
            if (result == null || "".equals(result)) {
                return;
            }
            switch (mType) {
                case DRAWCODE: {
                    VipDrawDTO dto = MyGson.fromJson(mContext, result, VipDrawDTO.class);
                    if (dto != null) {
                        if (dto.getRetCode() == 0) {
                            // This screen is not finished, so it stays underneath
                            // PaySuccessActivity.
                            Intent i = new Intent(VipConfirmDrawActivity.this, PaySuccessActivity.class);
                            i.putExtra("payAmount", "2000.00");
                            i.putExtra("orderNumber", dto.getOrderNumber());
                            startActivity(i);
                        } else {
                            AppToast.showLongText(mContext, dto.getRetMessage());
                        }
                    }
                    break;
                }

            }
        }
    }

    /**
     * Handles three message ids: show the HProgress indicator, dismiss it, or show a toast from
     * msg.arg1. Any other id is ignored.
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
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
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
