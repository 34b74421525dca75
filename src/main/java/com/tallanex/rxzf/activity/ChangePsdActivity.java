/*
 * Lets the user set a new login password after confirming it with an SMS code sent to the phone
 * number stored under "login_phone" in the app's preferences. onCreate binds the views, gives each
 * of the two EditView password fields its own keyboard panel, and adds touch and focus listeners
 * so opening one field hides the other field's keyboard. The verify button posts a captcha
 * request; the save button validates the two entries and the code, hashes the new password with
 * MyMd5 and posts it. Both requests run through the inner NetCotnent task, whose type code selects
 * how its reply is parsed and acted on.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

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
import com.tallanex.rxzf.utils.DensityUtil;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.MyMd5;
import com.tallanex.rxzf.utils.PwdCheckUtil;
import com.tallanex.rxzf.utils.ScreenUtil;
import com.tallanex.rxzf.utils.TimeCount;
import com.tallanex.rxzf.widget.EditView;
import com.tallanex.rxzf.widget.SKeyboardView;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码Activity
 */
public class ChangePsdActivity extends BaseActivity {
    /**
     * Created on the first successful code request, then reused and restarted on each later
     * success; cancelled in onDestroy.
     */
    private TimeCount mTime;
    private static final String TAG = "UpdatePswActivity";
    TopBarView mTopBar;
    /**
     * Used as the Context for toasts and dialogs, and cast back to Activity in NetCotnent to
     * finish this screen.
     */
    private Context mContext = this;
    EditView mnew_password;
    EditView mre_password;
    EditText mVerifiedEdit;
    Button mVerifiedBtn;


    Button msaveBtn;
    /**
     * save fills the first three from the inputs just before requestSave reads them;
     * mnew_passwordStr is overwritten with its hash before it is sent. mUsernameStr is read once
     * in onCreate.
     */
    private String mnew_passwordStr = "", mre_passwordStr = "",
            mVerifiedEditStr = "", mUsernameStr = "";
    /**
     * Passed to NetCotnent as its type so handleResult knows whether the reply is for a code
     * request or a password save.
     */
    private static final int VERIFIED_CODE = 1, SAVE_CODE = 2;
    LinearLayout llKeyboard1;
    SKeyboardView keyboardView1;
    LinearLayout llKeyboard2;
    SKeyboardView keyboardView2;
    LinearLayout llGuan;
    /**
     * Scroll offset shared by both keyboard listeners: onShow stores how far the focused field
     * sits below the keyboard's top, and onHide scrolls back by that same amount.
     */
    private int height = 0;

    /**
     * Handed to each NetCotnent; it handles messages whose what is one of three R.id values,
     * showing or dismissing the progress dialog or toasting with msg.arg1.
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays
        // while passwords are typed here.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_change_psd);
        // Every view field is null until this runs, so all view setup below must come after it.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle("重置密码");
        // With no stored login phone the default "" is what both requests send as the mobile
        // number.
        mUsernameStr = getSharedPreferences("ouda.preferences", MODE_PRIVATE)
                .getString("login_phone", "");
        setSubView();
        initEvent();
        //点击控件   对家键盘需要隐藏

        mnew_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mre_password.isShow()) {
                    mre_password.hide(true);
                }
                return false;
            }
        });
        mre_password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mnew_password.isShow()) {
                    mnew_password.hide(true);
                }
                return false;
            }
        });

        // The focus listeners repeat the hiding for focus that arrives without a touch on the
        // field.
        mnew_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mre_password.isShow()) {
                        mre_password.hide(true);
                    }
                }
            }
        });

        mre_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (mnew_password.isShow()) {
                        mnew_password.hide(true);
                    }
                }
            }
        });
        // Touching the code field hides whichever custom password keyboard is currently shown.
        mVerifiedEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mnew_password.isShow()) {
                    mnew_password.hide(true);
                }
                if (mre_password.isShow()) {
                    mre_password.hide(true);
                }
                return false;
            }
        });
    }

    /**
     * Each password field is paired with its own container and keyboard view, so the two keyboards
     * show and hide separately.
     */
    private void setSubView() {
        mnew_password.setEditView(llKeyboard1, keyboardView1, false);
        mre_password.setEditView(llKeyboard2, keyboardView2, false);
    }

    private void initEvent() {
        mnew_password.setOnKeyboardListener(new EditView.OnKeyboardListener() {
            @Override
            public void onShow() {
                // Posting defers the measurement until after pending layout work, when the field's
                // screen position and the keyboard's height are current.
                llGuan.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        mnew_password.getLocationOnScreen(location);

                        // 输入框底部被键盘遮挡的高度
                        height = (location[1] + mnew_password.getHeight()) - (ScreenUtil.getScreenHeight(ChangePsdActivity.this) - keyboardView1.getHeight());
                        // Example: a field whose bottom is at y=1500 on a 1920-pixel screen with a
                        // 600-pixel keyboard gives 1500 - (1920 - 600) = 180, so the layout
                        // scrolls up 180 pixels plus a 16dp margin; a field above the keyboard
                        // gives a value of zero or less and nothing scrolls.
                        if (height > 0) {
                            llGuan.scrollBy(0, height + DensityUtil.dp2px(ChangePsdActivity.this, 16));
                        }
                    }
                });
            }

            @Override
            public void onHide(boolean isType) {
                // Reverses the onShow scroll with the same height and margin, so it depends on
                // height still holding the value from the matching onShow.
                if (height > 0) {
                    llGuan.scrollBy(0, -(height + DensityUtil.dp2px(ChangePsdActivity.this, 16)));
                }
                if (isType) {
                    Log.i("", "你点击了完成按钮");
                }
            }

            @Override
            public void onPress(int position) {

            }
        });
        mre_password.setOnKeyboardListener(new EditView.OnKeyboardListener() {
            @Override
            public void onShow() {
                llGuan.post(new Runnable() {
                    @Override
                    public void run() {
                        int[] location = new int[2];
                        mre_password.getLocationOnScreen(location);

                        // Same measurement as for the first field, but against the second field
                        // and its own keyboard view.
                        height = (location[1] + mre_password.getHeight()) - (ScreenUtil.getScreenHeight(ChangePsdActivity.this) - keyboardView2.getHeight());
                        if (height > 0) {
                            llGuan.scrollBy(0, height + DensityUtil.dp2px(ChangePsdActivity.this, 16));
                        }
                    }
                });
            }

            @Override
            public void onHide(boolean isType) {
                if (height > 0) {
                    llGuan.scrollBy(0, -(height + DensityUtil.dp2px(ChangePsdActivity.this, 16)));
                }
                if (isType) {
                    Log.i("", "你点击了完成按钮");
                }
            }

            @Override
            public void onPress(int position) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so it no longer updates the verify button once the screen is gone.
        if (mTime != null) {
            mTime.cancel();
        }
        super.onDestroy();
        // Clears the bound view fields after the normal destroy steps have run.
        ButterKnife.reset(this);
    }

    /**
     * 请求短信验证码
     */
    public void onLoginClicked(View v) {
        // Clears any code typed earlier before a new one is requested.
        if (!mVerifiedEdit.getText().toString().equals(""))
            mVerifiedEdit.setText("");
        requestVerified(VERIFIED_CODE);

    }

    /**
     * Posts one request and acts on its reply. handleNetworkProcess sends params[0] as the action
     * path, with mParams, to POST_URL and keeps the raw reply in result, returning "0" when a
     * reply came back and "1" when it was null. handleResult then parses result as the DTO
     * matching mType.
     */
    public class NetCotnent extends NetAsyncTask {
        private int mType = 1;
        private Map<String, String> mParams;
        private String result;

        public NetCotnent(Handler handler, int type, Map<String, String> map) {
            super(handler);
            mParams = map;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL,
                    params[0], mParams);
            if (result != null) { // 连接正常
                return "0";
            }
            return "1"; // 连接失败
        }

        @Override
        protected void handleResult() {
            // A null or empty reply falls through without any message.
            if (result != null && !"".equals(result)) {
                switch (mType) {
                    case VERIFIED_CODE:
                        AppLog.i(TAG, "获取验证码返回：" + result);

                        CaptchaValidationResponseDTO responseDTO =
                                MyGson.fromJson(mContext, result, CaptchaValidationResponseDTO.class);
                        // A reply that fails to parse into a DTO is ignored; retCode 0 means
                        // success and any other code shows the server's retMessage.
                        if (responseDTO != null) {
                            if (responseDTO.getRetCode() == 0) {
                                AppToast.showLongText(mContext, getString(R.string.verified_success));
                                // The same TimeCount is reused across requests and restarted on
                                // each successful code request.
                                if (mTime == null)
                                    mTime = new TimeCount(mVerifiedBtn);
                                mTime.start();

                            } else {
                                AppToast.showLongText(mContext, responseDTO.getRetMessage());
                            }

                        }
                        break;
                    case SAVE_CODE:
                        AppLog.i(TAG, "修改密码保存：" + result);
                        ChangePasswordValidationConfirmResponseDTO savePswDTO =
                                MyGson.fromJson(
                                        mContext, result, ChangePasswordValidationConfirmResponseDTO.class);
                        if (savePswDTO != null) {
                            if (savePswDTO.getRetCode() == 0) {
                                AppToast.showLongText(mContext, getString(R.string.complete));
                                // On success the app opens the login screen, closes this one and
                                // slides the transition.
                                Intent intent = new Intent(mContext, LoginActivity.class);
                                mContext.startActivity(intent);
                                ((Activity) mContext).finish();
                                ((Activity) mContext).overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);//切换Activity        的效果
                            } else {
                                AppToast.showLongText(mContext, savePswDTO.getRetMessage());
                            }
                        }
                        break;

                }
            }

        }

        @Override
        protected void handlePreExecute() {

        }
    }

    /**
     * 获取短信验证码。
     */
    private void requestVerified(int code) {
        // Serializes the phone number and mark into JSON and sends it as the single "requestData"
        // form value.
        CaptchaValidationRequestDTO requestDTO = new CaptchaValidationRequestDTO();

        requestDTO.setMobilePhone(mUsernameStr);
        requestDTO.setMark(1);

        String key = MyGson.toJson(requestDTO);
        AppLog.i("获取验证码请求：", key);
        Map<String, String> map = new HashMap<>();
        map.put("requestData", key);
        new NetCotnent(mHandler, code, map)
                .execute("ziLianYunFuAction/captchaValidation.action");

    }

    /**
     * 保存修改密码。
     */
    private void requestSave(int code) {

        // Must run only after save has filled the fields, since it sends mVerifiedEditStr and the
        // already hashed mnew_passwordStr.
        ChangePasswordValidationConfirmRequestDTO requestDTO = new
                ChangePasswordValidationConfirmRequestDTO();

        requestDTO.setMessageAuthenticationCode(mVerifiedEditStr);
        requestDTO.setMobilePhone(mUsernameStr);
        requestDTO.setNewPassword(mnew_passwordStr);// 密文
        String key = MyGson.toJson(requestDTO);
        Map<String, String> map = new HashMap<>();
        map.put("requestData", key);
        new NetCotnent(mHandler, code, map)
                .execute("pmsMerchantInfoAction/managePassword.action");

    }

    /**
     * Runs the checks in order and stops at the first that fails, showing its message; for
     * example, an empty first field shows password_one even when the other fields are empty too.
     * The last two checks share one message about the 6 to 18 character letter-and-digit rule.
     */
    public void save(View view) {
        mnew_passwordStr = mnew_password.getText().toString();
        mre_passwordStr = mre_password.getText().toString();
        mVerifiedEditStr = mVerifiedEdit.getText().toString();
        if ("".equals(mnew_passwordStr)) {
            AppToast.showLongText(mContext, getString(R.string.password_one));
        } else if (!FormatTools.checkPassword(mnew_passwordStr)) { // 格式验证
            AppToast.showLongText(mContext, getString(R.string.password_check));
        } else if ("".equals(mre_passwordStr)) {
            AppToast.showLongText(mContext, getString(R.string.password_two));
        } else if (!mnew_passwordStr.equals(mre_passwordStr)) {
            AppToast.showLongText(mContext, getString(R.string.password_equals));
        } else if ("".equals(mVerifiedEditStr)) {
            AppToast.showLongText(mContext, getString(R.string.verifiedEditStr));
        } else if (!PwdCheckUtil.isContainAll(mnew_passwordStr)) {
            AppToast.makeToast(mContext, "密码只能输入6-18位字母和数字的组合");
        } else if (mnew_passwordStr.length() < 6) {
            AppToast.makeToast(mContext, "密码只能输入6-18位字母和数字的组合");
        } else {
            // The hash replaces the typed text in mnew_passwordStr, so requestSave sends the hash
            // and not the plain password.
            mnew_passwordStr = MyMd5.getMD5Code(mnew_passwordStr);
            requestSave(SAVE_CODE);
        }
    }
}
