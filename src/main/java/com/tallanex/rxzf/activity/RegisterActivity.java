/*
 * Runs the merchant sign-up screen: a phone number, an SMS verification code and a password are
 * typed on secure number keyboards and sent to the server as JSON. onLoginClicked requests a code,
 * while onRegisterClicked validates the form, hashes the password with MD5 and posts the
 * registration. Each request runs in a NetCotnent task whose type number (1 code, 2 register, 5
 * policy signing) picks the branch taken in handleResult. mHandler shows or hides the progress
 * dialog and shows toasts. A successful registration saves the phone, opens the login screen and
 * then posts the privacy-policy signing record.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gs.keyboard.KeyboardType;
import com.gs.keyboard.SecurityConfigure;
import com.gs.keyboard.SecurityEditText;
import com.gs.keyboard.SecurityKeyboard;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.CaptchaValidationRequestDTO;
import com.tallanex.rxzf.jsondto.CaptchaValidationResponseDTO;
import com.tallanex.rxzf.jsondto.MerchantRegisterRequestDTO;
import com.tallanex.rxzf.jsondto.MerchantRegisterResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PolicyAddBean;
import com.tallanex.rxzf.jsondto.XieyiResualtBean;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.AsteriskPasswordTransformationMethod;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.MyMd5;
import com.tallanex.rxzf.utils.TimeCount;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends  BaseActivity {

    // Views are bound by RegisterActivity$$ViewInjector
    TopBarView mTopBar;
    SecurityEditText mUsernameEdit;
    SecurityEditText mVerifiedEdit;
    SecurityEditText mPasswordOneEdit;
    Button mVerifiedBtn;
    TextView mtv_agree;
    TextView mtv_arguement;


    /**
     * Registration is refused unless this box is checked; pinClick toggles it and arguement sets
     * it.
     */
    CheckBox mCheckBox;


    /**
     * Disabled while a registration request is in flight and re-enabled on each failure branch of
     * handleResult.
     */
    Button regisButton;

    /**
     * Anchor layouts for the three SecurityKeyboard popups; each keyboard's dismiss listener
     * clears focus from one input field.
     */
    RelativeLayout security_layout;
    RelativeLayout security_layout2;
    RelativeLayout security_layout3;

    LinearLayout father_layout;

    private InitApplication initApplication;
    private Context mContext = this;
    /**
     * Request type numbers passed to NetCotnent. handleResult switches on the literals 1 and 2, so
     * changing these values breaks the dispatch.
     */
    private final static int VERIFIED_CODE = 1;
    private final static int REGISTER_CODE = 2;
    /**
     * Countdown tied to the code button; created on the first successful code request, reused
     * afterwards and cancelled in onDestroy.
     */
    private TimeCount mTime;
    private int height = 0;

    /**
     * Form values captured at click time. Once validation passes, mPwdOneStr holds the MD5 digest
     * rather than the typed password.
     */
    private String mVerifiedStr = "";
    private String mPwdOneStr = "";
    private String mUsernameStr = "";
    private SecurityKeyboard securityKeyboard;
    private SecurityKeyboard securityKeyboard2;
    private SecurityKeyboard securityKeyboard3;

    private SharedPreferences userPrefs;
    private String mccCd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // FLAG_SECURE blocks screenshots and keeps the window out of the recent-apps preview while
        // the password and code are typed.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.register_activity);
        // Injection must follow setContentView because the injector looks views up in the inflated
        // layout, and mTopBar is used on the next line.
        ButterKnife.inject(this);
        mTopBar.setActivity(RegisterActivity.this);
        initApplication = InitApplication.getInstance();
        initApplication.addActivity(RegisterActivity.this);
        mTopBar.setTitle(getResources().getString(R.string.register_title));
        // The same preferences file that saveUserPreference later writes the phone number into.
        userPrefs = getSharedPreferences("ouda.preferences", MODE_PRIVATE);

        ViewGroup mViewGroup = (ViewGroup) findViewById(android.R.id.content);
        // Tapping the root content view hides the system soft keyboard.
        mViewGroup.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(v.getWindowToken());
            }
        });
        initSecurity();
    }

    /**
     * 密码键盘
     */
    private void initSecurity() {
        // Only the password field is masked. All three keyboards share one configuration that
        // opens on number keys.
        mPasswordOneEdit.setTransformationMethod(new AsteriskPasswordTransformationMethod()); // 密文显示
        SecurityConfigure securityConfigure = new SecurityConfigure();
        securityConfigure.setDefaultKeyboardType(KeyboardType.NUMBER);
        securityKeyboard = new SecurityKeyboard(security_layout, securityConfigure);
        // On dismiss, the layout scrolls back by height and the username field loses focus. The
        // other two listeners do the same for their own fields.
        securityKeyboard.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                father_layout.scrollBy(0,-height);
                mUsernameEdit.clearFocus();
            }
        });
        securityKeyboard2 = new SecurityKeyboard(security_layout2, securityConfigure);
        securityKeyboard2.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                father_layout.scrollBy(0,-height);
                mVerifiedEdit.clearFocus();

            }
        });
        securityKeyboard3 = new SecurityKeyboard(security_layout3, securityConfigure);
        securityKeyboard3.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                father_layout.scrollBy(0,-height);
                mPasswordOneEdit.clearFocus();

            }
        });

    }

    private void hideSoftInput(IBinder token) {
        // A null token means the view has no window, so there is no keyboard to hide.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



    @Override
    protected void onDestroy() {
        // Stops the countdown before teardown so it stops updating the code button. Views are
        // unbound only after super.onDestroy.
        if (mTime != null) {
            mTime.cancel();
        }
        super.onDestroy();
        ButterKnife.reset(this);
    }
    /**
     * 保存用户信息用于下次登录。
     */
    private void saveUserPreference() {
        // commit writes synchronously and returns once the phone number is stored under
        // login_phone.
        SharedPreferences.Editor editor = userPrefs.edit();
        editor.putString("login_phone", mUsernameStr);
        editor.commit();
    }

    public void pinClick(){
        // Toggles the box, so tapping the agreement text acts like tapping the box itself.
        if(!mCheckBox.isChecked()){
            mCheckBox.setChecked(true);
        }else{
            mCheckBox.setChecked(false);
        }
    }

    public void arguement(){
        // Opening the agreement counts as accepting it: the box is checked before AssistActivity
        // starts with the display code and the agreement's address and title.
        mCheckBox.setChecked(true);
        Intent intent = new Intent(this, AssistActivity.class);
        intent.putExtra("display", 28);
        intent.putExtra("policyUrl", "http://policy.example/app/service_agreement.html");
        intent.putExtra("policyTitle","示例支付用户服务协议");
        startActivity(intent);
    }

    /**
     * 获取验证码
     *
     * @param view
     */
    public void onLoginClicked(View view) {
        // The phone is kept in mUsernameStr so requestVerified builds its request from this same
        // value.
        mUsernameStr = mUsernameEdit.getText().toString();
        if (!FormatTools.checkPhone(mUsernameStr)) {
            AppToast.showLongText(mContext, getString(R.string.correct_phone));
        } else {
            // Any previously entered code is cleared before a new one is requested, so a stale
            // code is not submitted with the fresh request.
            if(!mVerifiedEdit.getText().toString().equals("")) {
                mVerifiedEdit.setText("");
            }
            requestVerified(VERIFIED_CODE);
        }
    }

    public void onRegisterClicked(View view) {
        mUsernameStr = mUsernameEdit.getText().toString();
        mVerifiedStr = mVerifiedEdit.getText().toString();
        mPwdOneStr = mPasswordOneEdit.getText().toString();
        // Checks run in order, and the first failure shows its toast and stops. For example, a
        // valid phone, code "1234" and an empty password trigger the third branch, and nothing is
        // sent.
        if (!FormatTools.checkPhone(mUsernameStr)) {
            AppToast.showLongText(mContext, getString(R.string.correct_phone));
        } else if ("".equals(mVerifiedStr)) {
            AppToast.showLongText(mContext, getString(R.string.verified_code));
        } else if ("".equals(mPwdOneStr)) {
            AppToast.showLongText(mContext, getString(R.string.password_one));
        } else if (!FormatTools.isLetterDigit(mPwdOneStr)) {
            AppToast.showLongText(mContext, getString(R.string.password_check));
        }  else if (!mCheckBox.isChecked()) {
            AppToast.showLongText(mContext, getString(R.string.reader));

        } else {
            // The MD5 digest replaces the typed password before sending. The button is disabled so
            // a second tap cannot post a duplicate registration.
            mPwdOneStr = MyMd5.getMD5Code(mPwdOneStr);
            regisButton.setClickable(false);
            requestRegister(REGISTER_CODE);
        }
    }

    /**
     * Builds the privacy-policy signing record and posts it as request type 5. It is called only
     * from the successful-registration branch of handleResult.
     */
    private void AgreePolicy() {


        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

        PackageManager pm = this.getPackageManager();
        String Imei = null;
        String version = null;
        //getting version name
        try {
            // If the package lookup fails, version stays null and the record is sent with a null
            // app version.
            PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        PolicyAddBean policyAddBean = new PolicyAddBean();
//		mobile		注册手机号
        policyAddBean.setMobile(mUsernameStr);
//		deviceIdName		下载的设备标识类型
        policyAddBean.setDeviceIdName("IMEI");
//		deviceIdValue			下载的设备标识的值
        try {
            // getDeviceId can throw, for example without the phone-state permission. The catch
            // leaves deviceIdValue unset instead of stopping the request.
            if (tm != null) {
                Imei = tm.getDeviceId();
                policyAddBean.setDeviceIdValue(Imei);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

//		appVersion		app版本号
        policyAddBean.setAppVersion(version);
//		appOsType		系统类型
        policyAddBean.setAppOsType("01");
//		policyVersion		政策版本
        policyAddBean.setPolicyVersion(BuildConfig.getSharedPreferences("policyVersion"));
//		policyName		政策名称
        policyAddBean.setPolicyName(BuildConfig.getSharedPreferences("policyName"));
//		relatedCompanyShareAuth		关联公司共享权限
        policyAddBean.setRelatedCompanyShareAuth("0");
//		thirdPartyShareAuth		第三方共享权限
        policyAddBean.setThirdPartyShareAuth("0");
//		transferTothirdPartyAuth		转让给第三方权限
        policyAddBean.setTransferTothirdPartyAuth("0");
//		publicDisclosureAuth		公开披露
        policyAddBean.setPublicDisclosureAuth("0");
//		appAuthorizationNumber	app敏感授权数量
        policyAddBean.setAppAuthorizationNumber("0000");
//		appAuthorizationList			app敏感授权列表
        policyAddBean.setAppAuthorizationList("");
//		sensitiveDataList		敏感数据类型
        policyAddBean.setSensitiveDataList("");
//		sensitiveDataNumber		敏感数据数量
        policyAddBean.setSensitiveDataNumber("0000");
//		policyUrl		政策URL
        policyAddBean.setPolicyUrl(BuildConfig.getSharedPreferences("policyUrlStr"));
        // The record is serialized to JSON and sent under the single form key requestData, the
        // same shape the other two requests use.
        String polic = MyGson.toJson(policyAddBean);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData",polic);
        new NetCotnent(mHandler, 5, params)
                .execute("PrivacyPolicySignAction/addPrivacyPolicySign.action");
    }

    private void requestVerified(final int requstType) {

        CaptchaValidationRequestDTO dto = new CaptchaValidationRequestDTO();
        dto.setMobilePhone(mUsernameStr);
        // The DTO carries the phone and a mark of 0, and its JSON goes out as requestData.
        dto.setMark(0);
        String requestData = MyGson.toJson(dto);
        AppLog.i("获取验证码请求：", requestData);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", requestData);
        new NetCotnent(mHandler, requstType, params).execute(
                "ziLianYunFuAction/captchaValidation.action");

    }

    private void requestRegister(final int requstType) {

        MerchantRegisterRequestDTO dto = new MerchantRegisterRequestDTO();
        dto.setMobilePhone(mUsernameStr);
        dto.setPassword(mPwdOneStr);
        dto.setMccCd(mccCd);
        dto.setMessageAuthenticationCode(mVerifiedStr);
        // Location is added only when both coordinates are known, so a half-known position is
        // never sent.
        if (initApplication.getLatitude() != null && initApplication.getLontitude() != null) {
            dto.setLatitude(initApplication.getLatitude() + "");
            dto.setLongitude(initApplication.getLontitude() + "");
        }
        String requestData = MyGson.toJson(dto);
        // 请求中含密码和验证码，只记录手机号
        AppLog.i("注册请求：", mUsernameStr);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", requestData);
        new NetCotnent(mHandler, requstType, params).execute(
                "pmsMerchantInfoAction/merchantRegister.action");
    }


    /**
     * A NetAsyncTask whose type decides how the reply is parsed. It holds the raw response in
     * result between the network step and handleResult.
     */
    public class NetCotnent extends NetAsyncTask {
        private String result;
        private Map<String, String> mParams;
        private int mType = 1;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            mParams = params;
            mType = type;
            // Every request uses dialog id 1, whatever its type.
            setDialogId(VERIFIED_CODE);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            result = null;
            String path = params[0];
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, path, mParams);
            // Returns "0" when a response came back and "1" when the POST gave null. handleResult
            // reads result directly rather than this code.
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // A null or empty response skips parsing. For a registration, the else branch
            // re-enables the button so the user can retry.
            if (result != null && !"".equals(result)) {
                switch (mType) {
                case 1:
                    CaptchaValidationResponseDTO retVerifiedDTO =
                            MyGson.fromJson(mContext, result, CaptchaValidationResponseDTO.class);
                    if (retVerifiedDTO != null) {
                        if (retVerifiedDTO.getRetCode() == 0) {
                            AppToast.showLongText(mContext, getString(R.string.verified_success));
                            // The countdown is built once and restarted on later successes,
                            // driving mVerifiedBtn.
                            if (mTime == null) {
                                mTime = new TimeCount(mVerifiedBtn);
                            }
                            mTime.start();
                        } else {
                            AppToast.showLongText(mContext, retVerifiedDTO.getRetMessage());
                        }
                    }
                    break;
                case 2:
                    MerchantRegisterResponseDTO retRegisterDTO =
                            MyGson.fromJson(mContext, result, MerchantRegisterResponseDTO.class);
                    if (retRegisterDTO != null) {
                        if (retRegisterDTO.getRetCode() == 0) {
                            // On success, the phone is saved and login opens, finishing this
                            // activity. The policy record is then posted using the mUsernameStr
                            // captured before the request.
                            saveUserPreference();       // 把手机号保存在本地，用于下次登录
                            toLoginActivity();
                            AgreePolicy();
                        } else {
                            // The null checks guard against fields cleared by ButterKnife.reset if
                            // the activity was destroyed while the request ran.
                            if (regisButton != null) {
                                regisButton.setClickable(true);
                            }
                            AppToast.showLongText(mContext, retRegisterDTO.getRetMessage());
                        }
                    } else if (regisButton != null) {
                        regisButton.setClickable(true);
                    }
                    break;
                case 5:

                    XieyiResualtBean xieyiResualtBean = MyGson.fromJson(RegisterActivity.this.mContext, result, XieyiResualtBean.class);

                    break;

                default:
                    break;
                }
            } else if (mType == REGISTER_CODE && regisButton != null) {
                regisButton.setClickable(true);
            }
        }

        @Override
        protected void handlePreExecute() {
        }

    }

    private void toLoginActivity() {
        // The extras carry only a fixed test pair. finish removes registration from the back
        // stack, and the slide animation replaces the default transition.
        Intent intent = new Intent(mContext, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("test", "test");
        intent.putExtras(bundle);
        startActivity(intent);
        this.finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Handles the UI messages posted by the network tasks, keyed by resource ids in what. The
     * mContext checks skip UI work when it is null.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // 根据不同的消息进行处理（这里区分的依据就是消息的码值）
            switch (msg.what) {
            case R.id.ui_show_dialog:
                if (mContext != null)
                    HProgress.show(mContext, null);
                break;
            case R.id.ui_dismiss_dialog:
                HProgress.dismiss();
                break;
            case R.id.ui_show_text:
                // arg1 is passed straight to the toast helper as the message.
                if (mContext != null)
                    AppToast.showLongText(mContext, msg.arg1);
                break;
            default:
                break;
            }
        }
    };
}
