/*
 * Screen that checks a phone number by SMS code: the user asks for a code, types it, and the
 * number and code are posted to the server before moving on. Both buttons read the text fields,
 * validate the phone with FormatTools and start a NetCotnent task tagged VERIFIED_CODE or
 * NEXT_CODE; the task posts to one shared URL and handleResult branches on that tag. A cardNum
 * extra changes the title and sends a passed check to AddCardActivity for a result, in place of
 * AuthenticationBeforeActivity. The register button is made unclickable while a check runs and
 * clickable again on any failure.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.CaptchaValidationRequestDTO;
import com.tallanex.rxzf.jsondto.CaptchaValidationResponseDTO;
import com.tallanex.rxzf.jsondto.MerchantRegisterResponseDTO;
import com.tallanex.rxzf.jsondto.MerchantVeritificationRequestDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.TimeCount;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationVerificationActivity extends BaseActivity {

    private static final String TAG = "AuthenticationVerificationActivity";
    /**
     * Tags handed to NetCotnent so handleResult knows which reply it is parsing: 1 for a code
     * request, 2 for the code check.
     */
    private static final int VERIFIED_CODE = 1;
    private static final int NEXT_CODE = 2;
    private Context mContext = this;
    private String mUsernameStr = "";
    private String mVerifiedStr = "";
    /**
     * Countdown on the send-code button; it is made on the first successful send, reused after
     * that, and cancelled in onDestroy.
     */
    private TimeCount mTime;
    /**
     * Card number from the launching intent; a non-empty value selects the card-change title and
     * the AddCardActivity step.
     */
    private String cardNum;

    TopBarView mTopBar;
    EditText mUsernameEdit;
    EditText mVerifiedEdit;
    Button mVerifiedBtn;
    Button regisButton;


    /**
     * Requests a new SMS code for the typed phone. Any text already in the code field is cleared
     * first, so the field is empty when the new code arrives.
     */
    public void onLoginClicked(View view) {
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
     * Both branches read the two fields, toast on a bad phone or an empty code, and otherwise
     * disable register and post the check; cardNum only matters later, in handleResult. Register
     * stays unclickable until a failed reply or a returned activity result makes it clickable
     * again.
     */
    public void onRegisterClicked(View view) {
        if (!TextUtils.isEmpty(cardNum)) {
            mUsernameStr = mUsernameEdit.getText().toString();
            mVerifiedStr = mVerifiedEdit.getText().toString();

            if (!FormatTools.checkPhone(mUsernameStr)) {
                AppToast.showLongText(mContext, getString(R.string.correct_phone));
            } else if ("".equals(mVerifiedStr)) {
                AppToast.showLongText(mContext, getString(R.string.verified_code));
            } else {
                regisButton.setClickable(false);
                requestRegister(NEXT_CODE);
            }
        } else {
            mUsernameStr = mUsernameEdit.getText().toString();
            mVerifiedStr = mVerifiedEdit.getText().toString();

            if (!FormatTools.checkPhone(mUsernameStr)) {
                AppToast.showLongText(mContext, getString(R.string.correct_phone));
            } else if ("".equals(mVerifiedStr)) {
                AppToast.showLongText(mContext, getString(R.string.verified_code));
            } else {
                regisButton.setClickable(false);
                requestRegister(NEXT_CODE);
            }
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_authenticationvertification);
        // Fills the view fields through the injector; every use of mTopBar and the edit fields
        // below depends on this call.
        ButterKnife.inject(this);

        mTopBar.setActivity(this);
        CloseActivity.add(this);

        // Prefills the phone field from the stored login_phone preference.
        mUsernameEdit.setText(BuildConfig
                .getSharedPreferences("login_phone"));
        InitApplication.getInstance().addActivity(this);

        cardNum = getIntent().getStringExtra("cardNum");
        if (!TextUtils.isEmpty(cardNum)) {
            mTopBar.setTitle("更换绑定卡");
        } else {
            mTopBar.setTitle(getResources().getString(R.string.authentication_next));
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running countdown so it does not keep updating the button of a destroyed screen.
        if (mTime != null) {
            mTime.cancel();
        }
        super.onDestroy();
        // Drops the view references, which is why onActivityResult and handleResult null-check
        // regisButton before using it.
        ButterKnife.reset(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the AddCardActivity launch in handleResult. On RESULT_OK this screen
        // passes OK up to its own caller and closes; any other result for that request makes
        // register clickable so the user can retry.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        } else if (requestCode == 1 && regisButton != null) {
            regisButton.setClickable(true);
        }
    }

    /**
     * Puts the phone and SMS code as JSON under the requestData key. The action path given to
     * execute arrives as params[0], and type comes back as mType in handleResult.
     */
    private void requestRegister(int type) {
        MerchantVeritificationRequestDTO dto = new MerchantVeritificationRequestDTO();
        dto.setMobilePhone(mUsernameStr);
        dto.setMessageAuthenticationCode(mVerifiedStr);
        String jsonParams = MyGson.toJson(dto);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("requestData", jsonParams);
        NetCotnent register = new NetCotnent(mHandler, type, paramsMap);
        register.execute("lklmerchantInfoAction/captchaValidation.action");
    }

    /**
     * 获取短信验证码
     */
    private void requestVerified(int type) {
        CaptchaValidationRequestDTO dto = new CaptchaValidationRequestDTO();
        dto.setMobilePhone(mUsernameStr);
        dto.setMark(2);
        String jsonParams = MyGson.toJson(dto);
        AppLog.i("获取验证码请求：", jsonParams);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("requestData", jsonParams);
        NetCotnent register = new NetCotnent(mHandler, type, paramsMap);
        register.execute("ziLianYunFuAction/captchaValidation.action");
    }

    /**
     * 跳转到AuthenticationBeforeActivity
     */
    private void toAuthenticationBeforeActivity() {
        Intent intent = new Intent(mContext, AuthenticationBeforeActivity.class);
        Bundle mbundle = new Bundle();
        mbundle.putString("test", "test");
        intent.putExtras(mbundle);
        startActivity(intent);
        // This screen closes itself, so pressing back on the next screen does not return here; the
        // slide animation is set right after startActivity and finish.
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Reacts to messages by their what value: it shows or hides the progress dialog, or shows arg1
     * as a long toast. Each NetCotnent receives this handler in its constructor.
     */
    private Handler mHandler = new Handler() {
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

    public class NetCotnent extends NetAsyncTask {
        private String result;
        private Map<String, String> m_Param;
        /**
         * The default 1 equals VERIFIED_CODE, but the constructor always overwrites it.
         */
        private int mType = 1;

        public NetCotnent(Handler mHandler, int type, Map<String, String> paramsValue) {
            super(mHandler);
            m_Param = paramsValue;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Keeps the raw reply in result for handleResult to parse, and returns "0" for any
            // non-null reply and "1" for null.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], m_Param);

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
            // A null or empty reply shows nothing; it only lets register be tapped again.
            if (result != null && !"".equals(result)) {
                // mType picks the reply type: VERIFIED_CODE parses a captcha reply and NEXT_CODE
                // parses a register reply.
                switch (mType) {
                    case VERIFIED_CODE:
                        AppLog.i(TAG, "获取验证码返回：" + result);
                        CaptchaValidationResponseDTO veritification = MyGson.fromJson(mContext, result, CaptchaValidationResponseDTO.class);
                        if (veritification != null) {
                            // On retCode 0 the countdown starts on the send-code button; any other
                            // code shows the server's message.
                            if (veritification.getRetCode() == 0) {

                                AppToast.showLongText(mContext, getString(R.string.verified_success));

                                if (mTime == null) {
                                    mTime = new TimeCount(mVerifiedBtn);
                                }
                                mTime.start();

                            } else {
                                AppToast.showLongText(mContext, veritification.getRetMessage());
                            }
                        }

                        break;
                    case NEXT_CODE:
                        AppLog.i(TAG, "下一步返回：" + result);
                        MerchantRegisterResponseDTO dto = MyGson.fromJson(mContext, result, MerchantRegisterResponseDTO.class);
                        if (dto != null) {
                            if (dto.getRetCode() == 0) {

                                // With a cardNum, AddCardActivity opens for a result under request
                                // code 1, which onActivityResult handles. Register stays
                                // unclickable on this path until that result comes back.
                                if (!TextUtils.isEmpty(cardNum)) {
                                    Intent intent = new Intent(AuthenticationVerificationActivity.this, AddCardActivity.class);
                                    intent.putExtra("cardNum", cardNum);
                                    startActivityForResult(intent, 1);
                                } else {
                                    toAuthenticationBeforeActivity();
                                }

                            } else {
                                if (regisButton != null) {
                                    regisButton.setClickable(true);
                                }
                                AppToast.showLongText(mContext, dto.getRetMessage());
                            }
                        } else if (regisButton != null) {
                            regisButton.setClickable(true);
                        }
                        break;
                    default:
                        break;
                }

            } else if (mType == NEXT_CODE && regisButton != null) {
                regisButton.setClickable(true);
            }
        }

    }

}
