/*
 * Runs a password-recovery screen: the user types a phone number, an optional ID card number and
 * an SMS code on secure number keyboards, requests a code, then submits all three for checking.
 * onLoginClicked and next validate the input, keep it in the string fields and call
 * requestVerified or requestNext. Those serialize a request DTO to JSON and start a NetCotnent
 * task tagged with a type constant. The task posts to one fixed URL, and handleResult branches on
 * that type: a code reply starts the countdown on the verify button, and a confirm reply opens
 * RePassWordActivity with the phone. mHandler is handed to every task and reacts to dialog and
 * text messages.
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
import android.widget.PopupWindow;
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
import com.tallanex.rxzf.jsondto.MerchantRegisterResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.RetrievePasswordValidationConfirmRequestDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.TimeCount;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码界面跳转
 */
public class ForgetPasswordActivity extends BaseActivity {
    private static final String TAG = "ForgetPasswordActivity";
    private Context mContext = this;
    /**
     * These hold the values last read by onLoginClicked or next. handleResult reads mUsernameStr
     * when the reply arrives, so it uses the phone that was last read, not the current edit box
     * text.
     */
    private String mUsernameStr = "";
    private String mVerifiedStr = "";
    private String mUserIdCard = "";

    /**
     * Set by the view injector in onCreate and nulled again in onDestroy.
     */
    TopBarView mTopBar;
    SecurityEditText mUsernameEdit;
    SecurityEditText userIdCardEdit;
    SecurityEditText mVerifiedEdit;
    Button mVerifiedBtn;

    /**
     * Containers the three secure keyboards attach to, one for each edit field.
     */
    RelativeLayout security_layout;
    RelativeLayout security_layout2;
    RelativeLayout security_layout3;
    LinearLayout father_layout;

    private SecurityKeyboard securityKeyboard;
    private SecurityKeyboard securityKeyboard2;
    private SecurityKeyboard securityKeyboard3;
    private int height = 0;
    /**
     * handleResult switches on these task type codes, so the two values must differ.
     */
    private static final int VERIFIED_CODE = 1; //验证验证码
    private static final int NEXT_CODE = 2; //点击下一步进行跳转
    /**
     * Countdown bound to the verify button; it is created on the first successful code reply,
     * reused after that, and cancelled in onDestroy.
     */
    private TimeCount mTime;

    /**
     * Messages are told apart by resource ids rather than small integers; ui_show_text toasts the
     * int carried in arg1.
     */
    private Handler mHandler = new Handler() {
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
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止截屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_frogetpassword);
        // inject has to follow setContentView because every view lookup is required, and mTopBar
        // is used on the next line.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);

        mTopBar.setTitle(getResources().getString(R.string.froget_password));
        //键盘加密
        initSecurity();
    }

    private void initSecurity() {
        //键盘加密
        SecurityConfigure configure = new SecurityConfigure();
        configure.setDefaultKeyboardType(KeyboardType.NUMBER);

        securityKeyboard = new SecurityKeyboard(security_layout, configure);
        securityKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                // On dismissal each keyboard scrolls the form back by height and clears focus from
                // its own field.
                father_layout.scrollBy(0, -height);
                mUsernameEdit.clearFocus();
            }
        });
        //键盘加密
        securityKeyboard2 = new SecurityKeyboard(security_layout2, configure);
        securityKeyboard2.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                father_layout.scrollBy(0, -height);
                userIdCardEdit.clearFocus();
            }
        });
        //键盘加密
        securityKeyboard3 = new SecurityKeyboard(security_layout3, configure);
        securityKeyboard3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                father_layout.scrollBy(0, -height);
                mVerifiedEdit.clearFocus();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped before the base teardown. ButterKnife.reset then nulls
        // mVerifiedBtn, the button the countdown was built on.
        if (mTime != null) {
            mTime.cancel();
        }
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * 点击验证码按钮
     *
     * @param view
     */
    public void onLoginClicked(View view) {
        // If checkPhone rejects the text, only a toast appears and no request is sent. Any old
        // code in mVerifiedEdit is cleared first, so an earlier code is not submitted with the new
        // one.
        mUsernameStr = mUsernameEdit.getText().toString();
        if (!FormatTools.checkPhone(mUsernameStr)) {
            AppToast.showLongText(mContext, getString(R.string.correct_phone));
        } else {
            if (!mVerifiedEdit.getText().toString().equals("")) {
                mVerifiedEdit.setText("");
            }
            requestVerified(VERIFIED_CODE);
        }
    }

    /**
     * 获取验证码请求
     */
    private void requestVerified(int type) {
        CaptchaValidationRequestDTO mRequestDTO = new CaptchaValidationRequestDTO();
        mRequestDTO.setMobilePhone(mUsernameStr);
        // Each code request from this screen is sent with mark 1. The JSON travels as a single
        // requestData form parameter.
        mRequestDTO.setMark(1);
        String msg = MyGson.toJson(mRequestDTO);
        AppLog.i("获取验证码请求：", msg);
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("requestData", msg);
        // The action path passed to execute reaches handleNetworkProcess as params[0]. type goes
        // in through the constructor and picks the reply branch in handleResult.
        new NetCotnent(mHandler, type, mParams)
                .execute("ziLianYunFuAction/captchaValidation.action");
    }

    /**
     * 忘记密码下一步
     */
    private void requestNext(int type) {
        RetrievePasswordValidationConfirmRequestDTO mRequestDTO = new RetrievePasswordValidationConfirmRequestDTO();
        // May be empty: next sends an empty ID number without checking it, but a non-empty one
        // only after checkIdCard passes.
        mRequestDTO.setCrpIdNo(mUserIdCard); //用户身份证号，可不填
        mRequestDTO.setMessageAuthenticationCode(mVerifiedStr); //校验码
        mRequestDTO.setMobilePhone(mUsernameStr); //手机号
        String msg = MyGson.toJson(mRequestDTO);
        // 请求中含校验码和身份证号，不写入日志
        AppLog.i(TAG, "验证请求");
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("requestData", msg);
        new NetCotnent(mHandler, type, mParams)
                .execute("pmsMerchantInfoAction/retrievePasswordValidationConfirm.action");
    }

    /**
     * 点击下一步进行判断
     *
     * @param view
     */
    public void next(View view) {

        mUsernameStr = mUsernameEdit.getText().toString(); //获取填写的手机
        mVerifiedStr = mVerifiedEdit.getText().toString(); //获取填写的校验码
        mUserIdCard = userIdCardEdit.getText().toString(); //获取填写的用户身份证号
        // The checks run in order, and the first failure shows its toast and stops. Example: a
        // valid phone with an empty code shows verified_code. A valid phone and a code with an
        // empty ID sends the request. A filled ID that fails checkIdCard shows check_id_card and
        // sends nothing.
        if (!FormatTools.checkPhone(mUsernameStr)) {
            AppToast.showLongText(mContext, getString(R.string.correct_phone));
        } else if (mUsernameStr.equals("")) { //手机号不能为空
            AppToast.showLongText(mContext, getString(R.string.empty_phone));
        } else if ("".equals(mVerifiedStr)) {
            AppToast.showLongText(mContext, getString(R.string.verified_code));
        } else if ("".equals(mVerifiedStr)) {
            AppToast.showLongText(mContext, getString(R.string.verifiedEditStr));
        } else if ("".equals(mUserIdCard)) {  //对身份证号码进行校验
            requestNext(NEXT_CODE);
        } else {
            if (!FormatTools.checkIdCard(mUserIdCard)) {
                AppToast.showLongText(mContext, getString(R.string.check_id_card));
            } else {
                requestNext(NEXT_CODE);
            }
        }
    }

    /**
     * 数据请求
     */
    public class NetCotnent extends NetAsyncTask {

        private Map<String, String> mParams;
        /**
         * Raw reply body, set in handleNetworkProcess and read in handleResult.
         */
        private String result;
        /**
         * Set from the constructor's type argument, either VERIFIED_CODE or NEXT_CODE from the two
         * callers here.
         */
        private int mType = 1;

        public NetCotnent(Handler mHandler, int type, Map<String, String> params) {
            super(mHandler);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Every request goes to the same base URL; only the action path and the form
            // parameters differ.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL,
                    params[0],
                    mParams);
            // Returns "0" when any body came back and "1" when it is null.
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // A null or empty reply ends here silently, with no toast or other feedback.
            if (result == null || "".equals(result)) {
                return;
            }
            switch (mType) {
                case VERIFIED_CODE:
                    AppLog.i(TAG, "获取验证码返回：" + result);
                    CaptchaValidationResponseDTO mCaptchaValidationResponseDTO = MyGson.fromJson(mContext,
                            result, CaptchaValidationResponseDTO.class);
                    if (mCaptchaValidationResponseDTO != null) {
                        // retCode 0 means the code was sent; any other value toasts the server's
                        // retMessage.
                        if (mCaptchaValidationResponseDTO.getRetCode() == 0) {
                            AppToast.showLongText(mContext, getString(R.string.verified_success));
                            if (mTime == null) {
                                // The timer is created only once and then restarted on later
                                // successful requests.
                                mTime = new TimeCount(mVerifiedBtn);
                            }
                            mTime.start();
                        } else {
                            AppToast.showLongText(mContext, mCaptchaValidationResponseDTO.getRetMessage());
                        }

                    }
                    break;
                case NEXT_CODE:
                    AppLog.i(TAG, "忘记密码下一步：" + result);
                    // The confirm reply is parsed as MerchantRegisterResponseDTO; only retCode and
                    // retMessage are used.
                    MerchantRegisterResponseDTO mMerchantRegisterResponseDTO = MyGson.fromJson(mContext, result, MerchantRegisterResponseDTO.class);
                    if (mMerchantRegisterResponseDTO != null) {
                        if (mMerchantRegisterResponseDTO.getRetCode() == 0) {
                            Intent intent = new Intent(mContext, RePassWordActivity.class);
                            // The next screen receives the phone under the key "phone".
                            intent.putExtra("phone", mUsernameStr);
                            startActivity(intent);
                        } else {
                            AppToast.showLongText(mContext, mMerchantRegisterResponseDTO.getRetMessage());
                        }
                    }
                    break;
            }
        }

    }
}
