/*
 * Shows the user's real-name authentication status and details. onCreate binds the views with
 * ButterKnife and sets the status label and icon from BuildConfig.AUTHENTICATION_STATE. Each time
 * the screen resumes, requestInfo posts the stored login phone number to the server through
 * NetCotnent. When the reply arrives, handleResult fills the name, ID type, ID number, e-mail and
 * bank card views, or shows the server's error message. onDestroy unbinds the views, and
 * handleResult checks for that before writing to them.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SearchRealNameAuthenticationInformationRequestDTO;
import com.tallanex.rxzf.jsondto.SearchRealNameAuthenticationInformationResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 实名制认证后
 */
public class AuthenticationAfterActivity extends BaseActivity {
    private static final String TAG = AuthenticationAfterActivity.class.getSimpleName();
    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.tv_username)
    TextView mtv_username;
    @InjectView(R.id.iv_state)
    ImageView miv_state;
    @InjectView(R.id.state)
    TextView mState;
    @InjectView(R.id.tv_idcardtype)
    TextView mtv_idcardtype;
    @InjectView(R.id.tv_useridcard)
    TextView mtv_useridcard;
    @InjectView(R.id.tv_cardNum)
    TextView mtv_cardNum;
    @InjectView(R.id.tv_usermail)
    TextView mtv_usermail;
    @InjectView(R.id.ll_emil)
    LinearLayout mll_emil;
    private Context mContext = this;
    /**
     * The only task type this screen uses. It selects case 1 in handleResult.
     */
    private static final int INFO_CODE = 1;

    /**
     * Handles the same three message codes as the consent screen: a toast from arg1, or showing or
     * dismissing the HProgress dialog.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authentication);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.authenticat_result));
        // Only "60" (success) and "30" (under review) change the label and icon. Any other value
        // leaves the layout's defaults. equals is called on the field itself, so it must not be
        // null here.
        if (BuildConfig.AUTHENTICATION_STATE.equals("60")) {
            mState.setText("认证成功");
            miv_state.setImageResource(R.drawable.complete_small);
        } else if (BuildConfig.AUTHENTICATION_STATE.equals("30")) {
            mState.setText("正在审核中...");
            miv_state.setImageResource(R.drawable.clock1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running the query in onResume refreshes the details each time the user returns to this
        // screen, not only on creation.
        requestInfo(INFO_CODE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset nulls the bound views. A reply that arrives afterwards finds mtv_username null and
        // is ignored by handleResult.
        ButterKnife.reset(this);
    }

    private void requestInfo(int type) {
        SearchRealNameAuthenticationInformationRequestDTO requestBean = new
                SearchRealNameAuthenticationInformationRequestDTO();
        // The phone number is read directly from the "ouda.preferences" file under login_phone. It
        // defaults to an empty string when absent, and the request is still sent.
        SharedPreferences sharedPreferences = getSharedPreferences("ouda.preferences", Context.MODE_PRIVATE);
        String mobile = sharedPreferences.getString("login_phone", "");
        requestBean.setMobilePhone(mobile);
        String requestData = MyGson.toJson(requestBean);
        Map<String, String> params = new HashMap<>();
        params.put("requestData", requestData);
        NetCotnent regTask = new NetCotnent(mHandler, type, params);
        regTask.execute("pmsMerchantInfoAction/searchRealNameAuthenticationInformation.action");
    }


    public class NetCotnent extends NetAsyncTask {
        private String result;
        private int mType = 1;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            mType = type;
            mParams = params;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // params[0] is the action path from requestInfo. Only the stored result is used later;
            // the "0" or "1" return value just signals whether any text came back.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result != null) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handleResult() {
            // mtv_username doubles as a check that the views are still bound, so the reply is
            // dropped after onDestroy.
            if (result == null || "".equals(result) || mtv_username == null)
                return;
            SearchRealNameAuthenticationInformationResponseDTO responseBean = MyGson.fromJson(mContext, result, SearchRealNameAuthenticationInformationResponseDTO.class);
            switch (mType) {
                case 1:
                    if (responseBean == null)
                        return;
                    // A retCode of 0 means success. Any other code shows the server's retMessage
                    // as a toast and leaves the views unchanged.
                    if (responseBean.getRetCode() == 0) {
                        mtv_username.setText(responseBean.getShortName());
                        mtv_idcardtype.setText(responseBean.getCrpIdTyp());
                        mtv_useridcard.setText(responseBean.getCrpIdNo());
                        mtv_usermail.setText(responseBean.getEmail());
                        mtv_cardNum.setText(responseBean.getBankCardNumber());
                        // A null e-mail is shown as empty text, so both a missing and an empty
                        // e-mail hide the whole e-mail row. Any other value shows it.
                        if (mtv_usermail.getText().toString().equals("")) {
                            mll_emil.setVisibility(View.GONE);
                        } else {
                            mll_emil.setVisibility(View.VISIBLE);
                        }
                    } else {
                        AppToast.showLongText(mContext, responseBean.getRetMessage());
                    }
                    break;
                // Other types are ignored. requestInfo is only called with INFO_CODE.
                default:
                    break;
            }
        }
    }
}
