package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MerchantLoginRequestDTO;
import com.tallanex.rxzf.jsondto.MerchantLoginResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PmsAppNotice;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.ConfigManager;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.HttpEncode;
import com.tallanex.rxzf.utils.MyMd5;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Login with phone and password (sent as MD5). On success it keeps the merchant's data where the
 * other screens read it and opens HomeActivity; code 38 asks for a new password first. It also
 * leads to registration and password recovery, which come back here.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Notice from the last login reply; HomeActivity shows it when not null.
     */
    public static PmsAppNotice notice;

    private Activity mContext = this;
    private EditText mPhoneEdit;
    private EditText mPasswordEdit;
    private CheckBox mAutoLogin;
    private String mPhone;
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd);
        InitApplication.getInstance().addActivity(this);
        TopBarView topbar = (TopBarView) findViewById(R.id.topbar);
        topbar.setActivity(this);
        topbar.setTitle("登录");
        topbar.setLeftVisible(false);
        mPhoneEdit = (EditText) findViewById(R.id.login_phone);
        mPasswordEdit = (EditText) findViewById(R.id.login_password);
        mAutoLogin = (CheckBox) findViewById(R.id.login_auto);
        findViewById(R.id.login_btn).setOnClickListener(this);
        findViewById(R.id.login_register).setOnClickListener(this);
        findViewById(R.id.login_forget).setOnClickListener(this);
        mAutoLogin.setChecked(BuildConfig.isBooleanPreferences("is_auto_login", false));
        // The last phone that logged in, or the one just registered.
        mPhoneEdit.setText(BuildConfig.getSharedPreferences("login_phone"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                login();
                break;
            // Both screens end by opening a new LoginActivity, so this one closes.
            case R.id.login_register:
                startActivity(new Intent(mContext, RegisterActivity.class));
                finish();
                break;
            case R.id.login_forget:
                startActivity(new Intent(mContext, ForgetPasswordActivity.class));
                finish();
                break;
        }
    }

    private void login() {
        mPhone = mPhoneEdit.getText().toString().trim();
        mPassword = mPasswordEdit.getText().toString();
        if (!FormatTools.checkPhone(mPhone)) {
            AppToast.showLongText(mContext, getString(R.string.correct_phone));
        } else if ("".equals(mPassword)) {
            AppToast.showLongText(mContext, getString(R.string.password_one));
        } else {
            requestLogin(mPhone, MyMd5.getMD5Code(mPassword));
        }
    }

    /**
     * The same request as LoadingActivity's and UpdateApk's auto-login.
     */
    private void requestLogin(String name, String psd) {
        MerchantLoginRequestDTO requestDTO = new MerchantLoginRequestDTO();
        requestDTO.setCreationName(name);
        requestDTO.setPassword(psd);
        requestDTO.setPhoneModel(Build.MODEL);
        requestDTO.setSysVersionNumber(Build.VERSION.RELEASE);
        requestDTO.setAppName(getResources().getString(R.string.app_name) + "---" + "2011016");
        requestDTO.setCityCode(InitApplication.getInstance().getCityCode());
        ConfigManager cm = new ConfigManager(mContext);
        requestDTO.setAppVersion(ConfigManager.getVersionName());
        requestDTO.setAppBuild("" + cm.getVersionCode());
        requestDTO.setAgentNumber("100959");
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", MyGson.toJson(requestDTO));
        new NetContent(mHandler, params).execute("pmsMerchantInfoAction/merchantLoginPwd.action");
    }

    public class NetContent extends NetAsyncTask {

        private Map<String, String> mParams;
        private String result;

        public NetContent(Handler handler, Map<String, String> params) {
            super(handler);
            mParams = params;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... url) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, url[0], mParams);
            return result != null ? "0" : "1";
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {
            if (result == null || "".equals(result)) {
                return;
            }
            MerchantLoginResponseDTO responseDTO = MyGson.fromJson(mContext, result, MerchantLoginResponseDTO.class);
            if (responseDTO == null) {
                return;
            }
            int code = responseDTO.getRetCode();
            if (code == 0) {
                saveLogin(responseDTO);
                toHomeActivity(responseDTO);
            } else if (code == 38) {
                // ChangePsdActivity reads the phone from login_phone and ends on a new login.
                BuildConfig.setSharedPreferences("login_phone", mPhone);
                startActivity(new Intent(mContext, ChangePsdActivity.class));
                finish();
            } else {
                AppToast.showLongText(mContext, responseDTO.getRetMessage());
            }
        }
    }

    /**
     * Keeps the session values the other screens read, and the preferences for the next start.
     * The password is stored encoded only with auto-login, which UpdateApk decodes to log in.
     */
    private void saveLogin(MerchantLoginResponseDTO responseDTO) {
        BuildConfig.CREATE_NAME = mPhone;
        InitApplication.mercModel = responseDTO.getMercModel();
        BuildConfig.BACK_MASSAGE = responseDTO.getBackReason();
        BuildConfig.USER_NAME = responseDTO.getShortName();
        BuildConfig.SHORT_NAME = responseDTO.getShortName();
        BuildConfig.AUTHENTICATION_STATE = responseDTO.getMercSts();
        BuildConfig.AGENT_NUNBER = responseDTO.getAgentNumber();
        BuildConfig.MERC_ID = responseDTO.getMercId();
        notice = responseDTO.getCpmNotice();
        BuildConfig.setSharedPreferences("login_phone", mPhone);
        BuildConfig.setSharedPreferences("login_mercid", responseDTO.getMercId());
        BuildConfig.setSharedPreferences("register_date", responseDTO.getCreationDate());
        boolean autoLogin = mAutoLogin.isChecked();
        BuildConfig.setBooleanPreferences("is_auto_login", autoLogin);
        BuildConfig.setSharedPreferences("login_pwd", autoLogin ? new HttpEncode().parseEncode(mPassword) : "");
    }

    private void toHomeActivity(MerchantLoginResponseDTO responseDTO) {
        Intent intent = new Intent(mContext, HomeActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("notice", responseDTO.getCpmNotice());
        bundle.putString("merc_id", responseDTO.getMercId());
        bundle.putString("agent_number", responseDTO.getAgentNumber());
        bundle.putString("vipNumber", responseDTO.getVipNumber());
        bundle.putString("adpicurl", responseDTO.getUrl());
        intent.putExtras(bundle);
        intent.putExtra("list", (Serializable) responseDTO.getList());
        intent.putExtra("businessTopList", (Serializable) responseDTO.getListTop());
        intent.putExtra("businessMiddleList", (Serializable) responseDTO.getListMiddle());
        intent.putExtra("pageNotice", (Serializable) responseDTO.getHomePageNotice());
        intent.putExtra("type", 0);
        // A HomeActivity left below this screen (after logout) is replaced, not stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    HProgress.show(mContext, null);
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    AppToast.showLongText(mContext, msg.arg1);
                    break;
            }
        }
    };
}
