/*
 * Screen that posts a phone and SMS code to the removeRealName action. The phone is shown from the
 * stored login phone; the send-code button runs a NetCotnent task tagged VERIFIED_CODE, which on
 * success starts a countdown on that button. The register button validates both fields and runs a
 * NetCotnentZX task carrying the phone, the code and version "2". A successful reply opens
 * UnRegisterResualtActivity with resualt_code "0"; a failure shows the server message and makes
 * register clickable again. The cardNum extra only changes the title.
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
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
import com.tallanex.rxzf.jsondto.CaptchaValidationRequestDTO;
import com.tallanex.rxzf.jsondto.CaptchaValidationResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.NoRealNameZXBean;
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

public class AuthenticationVerificationNoRealNameZXActivity extends BaseActivity {

    private static final String TAG = "AuthenticationVerificationNoRealNameZXActivity";
    private static final int VERIFIED_CODE = 1;
    /**
     * Only VERIFIED_CODE is matched in NetCotnent.handleResult; the removal request goes through
     * NetCotnentZX, which does not branch on a tag.
     */
    private static final int NEXT_CODE = 2;
    private Context mContext = this;
    private String mUsernameStr = "";
    private String mVerifiedStr = "";
    /**
     * Countdown on the send-code button; it is made on the first successful send, reused after
     * that, and cancelled in onDestroy.
     */
    private TimeCount mTime;
    private String cardNum;

    TopBarView mTopBar;
    /**
     * A TextView, unlike the editable code field, so the phone sent is the prefilled login_phone
     * value.
     */
    TextView mUsernameEdit;
    EditText mVerifiedEdit;
    Button mVerifiedBtn;
    Button regisButton;


    /**
     * Requests a new SMS code for the shown phone, clearing any text in the code field first so it
     * is empty when the new code arrives.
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
     * Both branches read both fields, toast on a bad phone or an empty code, and otherwise disable
     * register and start the removal request. Register stays unclickable until NetCotnentZX
     * finishes with anything but success.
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
                NoRealNameZXRequest();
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
                NoRealNameZXRequest();
            }
        }
    }

    /**
     * Serialises version, phone and code as JSON under the requestData key, and posts it with the
     * action path passed to execute as params[0].
     */
    private void NoRealNameZXRequest() {
        NoRealNameZXBean mNoRealNameZXBean = new NoRealNameZXBean();
        mNoRealNameZXBean.setVersion("2");
        mNoRealNameZXBean.setMobilePhone(mUsernameStr);
        mNoRealNameZXBean.setMessageAuthenticationCode(mVerifiedStr);
        String jsonParams = MyGson.toJson(mNoRealNameZXBean);
        Map<String, String> paramsMap = new HashMap<String, String>();
        paramsMap.put("requestData", jsonParams);
        NetCotnentZX mNetCotnentZX = new NetCotnentZX(mHandler, 0, paramsMap);
        mNetCotnentZX.execute("pmsMerchantInfoAction/removeRealName.action");

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Uses the same layout as AuthenticationVerificationActivity, so the ids bound by the
        // injector must exist there.
        setContentView(R.layout.activity_authenticationvertification);
        ButterKnife.inject(this);

        mTopBar.setActivity(this);
        CloseActivity.add(this);

        mUsernameEdit.setText(BuildConfig
                .getSharedPreferences("login_phone"));
        InitApplication.getInstance().addActivity(this);

        // cardNum only chooses the title here; the two branches of onRegisterClicked act alike.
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
        ButterKnife.reset(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes an OK result for request code 1 up to this screen's caller and closes; all other
        // results are ignored.
        if (resultCode == RESULT_OK && requestCode == 1) {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    /**
     * 获取短信验证码
     */
    private void requestVerified(int type) {
        // Builds the code request for the shown phone and posts it as JSON under requestData to
        // the captcha action.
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
        finish();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Reacts to messages by their what value: it shows or hides the progress dialog, or shows arg1
     * as a long toast. Both task types receive this handler in their constructors.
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
            // Keeps the raw reply in result for handleResult, and returns "0" for any non-null
            // reply and "1" for null.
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
            // A null or empty reply does nothing; this task never changes the register button.
            if (result != null && !"".equals(result)) {
                switch (mType) {
                    case VERIFIED_CODE:
                        AppLog.i(TAG, "获取验证码返回：" + result);
                        CaptchaValidationResponseDTO veritification = MyGson.fromJson(mContext, result, CaptchaValidationResponseDTO.class);
                        if (veritification != null) {
                            // On retCode 0 the countdown starts on the send-code button; any other
                            // code shows the server's message, and a null parse shows nothing.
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
                    default:
                        break;
                }

            }
        }

    }


    /**
     * Task for the removal request: it posts the same way as NetCotnent but parses a
     * BaseResponseDTO and has no type switch.
     */
    public class NetCotnentZX extends NetAsyncTask {
        private String result;
        private Map<String, String> m_Param;
        private int mType = 1;

        public NetCotnentZX(Handler mHandler, int type, Map<String, String> paramsValue) {
            super(mHandler);
            m_Param = paramsValue;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Keeps the raw reply in result for handleResult, and returns "0" for any non-null
            // reply and "1" for null.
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
            if (result != null && !"".equals(result)) {
                BaseResponseDTO mBaseResponseDTO = MyGson.fromJson(mContext, result, BaseResponseDTO.class);
                if (mBaseResponseDTO != null) {
                    // On retCode 0 the result screen opens with resualt_code "0" and the method
                    // returns, so register stays unclickable and this screen stays open beneath
                    // it.
                    if (mBaseResponseDTO.getRetCode() == 0) {
                        Intent mIntent = new Intent(AuthenticationVerificationNoRealNameZXActivity.this, UnRegisterResualtActivity.class);
                        mIntent.putExtra("resualt_code", "0");
                        startActivity(mIntent);
                        return;
                    }
                    AppToast.showLongText(mContext, mBaseResponseDTO.getRetMessage());
                }
            }
            // Reached on an empty reply, a null parse or a non-zero retCode, so after each of
            // these the user can press register again.
            if (regisButton != null) {
                regisButton.setClickable(true);
            }
        }

    }


}
