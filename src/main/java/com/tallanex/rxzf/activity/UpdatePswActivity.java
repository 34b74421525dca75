/*
 * Lets the user change a password in two steps: first request a verification code, then submit the
 * old password, the new password twice, and the code. All of these are typed in SecurityEditText
 * fields backed by four number keyboards. onLoginClicked and save each build a JSON request DTO
 * and run a new NetCotnent task on a fixed action path; the task keeps the raw response, and
 * handleResult parses it according to the type it was created with. One shared TimeCount on the
 * code button is started after a code is sent, replaced after a failed save, and cancelled in
 * onDestroy.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.gs.keyboard.KeyboardType;
import com.gs.keyboard.SecurityConfigure;
import com.gs.keyboard.SecurityEditText;
import com.gs.keyboard.SecurityKeyboard;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.CaptchaValidationRequestDTO;
import com.tallanex.rxzf.jsondto.CaptchaValidationResponseDTO;
import com.tallanex.rxzf.jsondto.ChangePasswordValidationConfirmRequestDTO;
import com.tallanex.rxzf.jsondto.ChangePasswordValidationConfirmResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.MyMd5;
import com.tallanex.rxzf.utils.PwdCheckUtil;
import com.tallanex.rxzf.utils.TimeCount;
import com.tallanex.rxzf.widget.SKeyboardView;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class UpdatePswActivity extends BaseActivity {

    TopBarView mTopBar;

    SecurityEditText mold_password;

    SecurityEditText mnew_password;

    SecurityEditText mre_password;

    SecurityEditText mVerifiedEdit;

    Button mVerifiedBtn;

    Button msaveBtn;

    private Context mContext = this;
    private final static String TAG = "UpdatePswActivity";

    /**
     * These fields are filled in save. The old and new password values are replaced by their MD5
     * digests just before the save request is built.
     */
    private String mold_passwordStr = "", mnew_passwordStr = "", mre_passwordStr = "", mVerifiedEditStr = "";

    /**
     * Set from BuildConfig.CREATE_NAME on every code request and reused as the phone number in the
     * save request.
     */
    private String mUsernameStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatepasaword);
        // inject has to follow setContentView so the views exist. Until this line every layout
        // field, including the security_layout containers used by initSecurity, is null.
        ButterKnife.inject(this);
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays
        // while passwords are on screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.update_password));

        // Runs after injection because each SecurityKeyboard is built on one of the injected
        // RelativeLayout containers.
        initSecurity();
    }

    private void initSecurity() {
        SecurityConfigure securityConfigure = new SecurityConfigure();
        securityConfigure.setDefaultKeyboardType(KeyboardType.NUMBER);
        securityKeyboard = new SecurityKeyboard(security_layout, securityConfigure);
        securityKeyboard2 = new SecurityKeyboard(security_layout2, securityConfigure);
        securityKeyboard3 = new SecurityKeyboard(security_layout3, securityConfigure);
        securityKeyboard4 = new SecurityKeyboard(security_layout4, securityConfigure);
    }

    @Override
    protected void onDestroy() {
        // The countdown exists only after a code request succeeded, so it is cancelled only if it
        // was created, and before reset clears the views.
        if (mTime != null) {
            mTime.cancel();
        }
        super.onDestroy();
        ButterKnife.reset(this);
    }

    public void onLoginClicked(View view) {
        // The phone number comes from BuildConfig, not from an input field, so the empty check
        // below only reacts to an unset value there.
        mUsernameStr = BuildConfig.CREATE_NAME;
        if (!mVerifiedEdit.getText().toString().equals("")) {
            mVerifiedEdit.setText("");
        }

        if ("".equals(mUsernameStr)) {
            AppToast.showShortText(mContext, "请输入手机号");
        } else {
            requestVerified(VERIFIED_CODE);
        }
    }

    /**
     * 获取验证码
     */
    private void requestVerified(int type) {
        CaptchaValidationRequestDTO requestDTO = new CaptchaValidationRequestDTO();
        requestDTO.setMobilePhone(mUsernameStr);
        requestDTO.setMark(2);
        String str_requestDTO = MyGson.toJson(requestDTO);
        AppLog.i("获取验证码请求：", str_requestDTO);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", str_requestDTO);
        // The action path passed to execute becomes params[0] in handleNetworkProcess. The JSON
        // travels in the "requestData" form field.
        NetCotnent bTask = new NetCotnent(mHandler, type, params);
        bTask.execute("ziLianYunFuAction/captchaValidation.action");
    }

    private void requestSave(int type) {
        ChangePasswordValidationConfirmRequestDTO requestDTO = new ChangePasswordValidationConfirmRequestDTO();
        requestDTO.setMessageAuthenticationCode(mVerifiedEditStr);
        requestDTO.setMobilePhone(mUsernameStr);
        requestDTO.setNewPassword(mnew_passwordStr);
        requestDTO.setOldPassword(mold_passwordStr);
        String str_requestDTO = MyGson.toJson(requestDTO);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", str_requestDTO);
        NetCotnent bTask = new NetCotnent(mHandler, type, params);
        bTask.execute("pmsMerchantInfoAction/changePasswordValidationConfirm.action");
    }

    private static final int VERIFIED_CODE = 1;
    private static final int SAVE_CODE = 2;
    private static final int EXIT_CODE = 3;

    /**
     * Checks run in order and stop at the first failure, each with its own toast: old password,
     * new password and FormatTools.checkPassword, confirmation present and equal, code present,
     * PwdCheckUtil.isContainAll, then length. For example, a 5-character new password that passes
     * every earlier check still stops at the length branch.
     */
    public void save(View v) {
        mold_passwordStr = mold_password.getText().toString();
        mnew_passwordStr = mnew_password.getText().toString();
        mre_passwordStr = mre_password.getText().toString();
        mVerifiedEditStr = mVerifiedEdit.getText().toString();

        if ("".equals(mold_passwordStr)) {
            AppToast.showLongText(mContext, getString(R.string.old_password));
        } else if ("".equals(mnew_passwordStr)) {
            AppToast.showLongText(mContext, getString(R.string.password_one));
        } else if (!FormatTools.checkPassword(mnew_passwordStr)) {
            AppToast.showLongText(mContext, getString(R.string.password_check));
        } else if ("".equals(mre_passwordStr)) {
            AppToast.showLongText(mContext, getString(R.string.password_two));
        } else if (!mnew_passwordStr.equals(mre_passwordStr)) {
            AppToast.showLongText(mContext, getString(R.string.password_equals));
        } else if ("".equals(mVerifiedEditStr)) {
            AppToast.showLongText(mContext, getString(R.string.verifiedEditStr));
        } else if (!PwdCheckUtil.isContainAll(mnew_passwordStr)) {
            AppToast.makeToast(mContext, getString(R.string.password_check));
        } else if (mnew_passwordStr.length() < 6) {
            AppToast.makeToast(mContext, getString(R.string.password_check));
        } else {
            // Hashing comes after validation because the checks need the plain text. The code is
            // sent exactly as typed.
            mold_passwordStr = MyMd5.getMD5Code(mold_passwordStr);
            mnew_passwordStr = MyMd5.getMD5Code(mnew_passwordStr);
            requestSave(SAVE_CODE);
        }
    }

    /**
     * One task per request. mType selects how handleResult parses the response, and mParams
     * carries the form fields posted with the action path.
     */
    public class NetCotnent extends NetAsyncTask {
        private int mType = VERIFIED_CODE;
        private String result;
        private Map<String, String> mParams;


        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            this.mParams = params;
            this.mType = type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // The raw response is stored in the result field because handleResult receives no
            // arguments.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            // Returns "0" whenever any response came back and "1" when the call returned null. An
            // empty response still yields "0" but is then dropped in handleResult.
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // A null or empty response ends here without any toast.
            if (result == null || "".equals(result)) {
                return;
            }
            switch (mType) {

                case VERIFIED_CODE: {
                    AppLog.i(TAG, "获取验证码返回：" + result);
                    CaptchaValidationResponseDTO vdt = MyGson.fromJson(mContext, result, CaptchaValidationResponseDTO.class);
                    if (vdt != null) {
                        if (vdt.getRetCode() == 0) {
                            AppToast.showLongText(mContext, getString(R.string.verified_success));
                            // The timer is created only once and reused, so each later successful
                            // code request restarts the same countdown on mVerifiedBtn.
                            if (mTime == null) {
                                mTime = new TimeCount(mVerifiedBtn);
                            }
                            mTime.start();
                        } else {
                            AppToast.showLongText(mContext, vdt.getRetMessage());
                        }
                    }
                    break;
                }

                case SAVE_CODE: {
                    ChangePasswordValidationConfirmResponseDTO sdt = MyGson.fromJson(mContext, result, ChangePasswordValidationConfirmResponseDTO.class);
                    if (sdt != null) {
                        if (sdt.getRetCode() == 0) {
                            AppToast.showLongText(mContext, getString(R.string.complete));
                            Intent i = new Intent(UpdatePswActivity.this, LoginActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            // After a failed save, an existing countdown is cancelled and replaced
                            // by a new TimeCount with different button text, which the next
                            // successful code request starts. If no code was requested yet,
                            // nothing changes here.
                            if (mTime != null) {
                                mTime.cancel();
                                mTime = new TimeCount("重新获取验证码", mVerifiedBtn);
                            }
                            AppToast.showLongText(mContext, sdt.getRetMessage());
                        }
                    }
                    break;
                }
            }
        }
    }

    private TimeCount mTime;

    /**
     * Handles three message ids: show the HProgress indicator, dismiss it, or show a toast built
     * from msg.arg1. Any other id is ignored. The mContext checks guard the show paths.
     */
    private Handler mHandler = new Handler() {
        @Override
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
                    ;
            }
        }
    };

    /**
     * Set by UpdatePswActivity$$ViewInjector. The four security layouts host the SecurityKeyboard
     * instances created in initSecurity.
     */
    RelativeLayout security_layout;
    RelativeLayout security_layout2;
    RelativeLayout security_layout3;
    RelativeLayout security_layout4;
    LinearLayout llKeyboard1;
    SKeyboardView keyboardView1;
    LinearLayout llKeyboard2;
    SKeyboardView keyboardView2;
    LinearLayout llKeyboard3;
    SKeyboardView keyboardView3;
    LinearLayout llGuan;
    private int height = 0;
    private SecurityKeyboard securityKeyboard;
    private SecurityKeyboard securityKeyboard2;
    private SecurityKeyboard securityKeyboard3;
    private SecurityKeyboard securityKeyboard4;
}
