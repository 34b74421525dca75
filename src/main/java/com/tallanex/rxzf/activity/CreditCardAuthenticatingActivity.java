/*
 * Runs a credit card authentication form where the user enters a card number, a phone number and
 * an SMS code. The card number can be typed or filled by starting a scanning activity and reading
 * its result back. sendCode checks the phone and requests a code, and submit checks that no field
 * is empty before posting the certification. Both go through the inner NetCotnent task with a type
 * number (1 for the code request, 2 for certification) that picks how handleResult parses the
 * reply. A shared TimeCount drives the send-code button countdown, and a scroll offset stored in
 * height is undone when the third security keyboard closes.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.gs.keyboard.KeyboardType;
import com.gs.keyboard.SecurityConfigure;
import com.gs.keyboard.SecurityEditText;
import com.gs.keyboard.SecurityKeyboard;
import com.wintone.smartvision_bankCard.ScanCamera;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
import com.tallanex.rxzf.jsondto.CaptchaValidationRequestDTO;
import com.tallanex.rxzf.jsondto.CaptchaValidationResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.TimeCount;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class CreditCardAuthenticatingActivity extends BaseActivity {

    TopBarView topBarView;
    SecurityEditText bank_number_edit;
    SecurityEditText phone_number;
    SecurityEditText code_edit;
    Button send_code;
    TextView user_name;
    RelativeLayout security_layout;
    RelativeLayout security_layout2;
    RelativeLayout security_layout3;
    LinearLayout father_layout;

    /**
     * Three keyboards, one per security layout, all built from the same number-type configuration.
     */
    private SecurityKeyboard securityKeyboard, securityKeyboard2, securityKeyboard3;
    private Context mContext = this;
    private String phoneNumber;
    /**
     * Scroll amount applied when code_edit gains focus, kept so the dismiss listener can scroll
     * back by exactly the same value; it stays 0 until the first such scroll.
     */
    private int height = 0;
    /**
     * Created lazily on the first successful code request and reused afterwards, so only one
     * countdown drives send_code.
     */
    private TimeCount mTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credit_card_authenticating);
        // Must run after setContentView, because the injector looks views up in the inflated
        // layout and every field below depends on it.
        ButterKnife.inject(this);
        topBarView.setActivity(this);
        topBarView.setTitle("信用卡认证");
        InitApplication.getInstance().addActivity(this);

        //转换成*
        phone_number.setText(BuildConfig.CREATE_NAME);
        String phoneW = BuildConfig.SHORT_NAME;
        if (phoneW != null && !"".equals(phoneW)) {
            // String.replace swaps every occurrence of the first character, not only the first
            // position, e.g. "abca" becomes "*bc*".
            phoneW = phoneW.replace(phoneW.charAt(0), '*');
            user_name.setText(phoneW);
        }
        ViewGroup contentView = (ViewGroup) this.findViewById(android.R.id.content);
        // Clicking the root of the content view hides the soft keyboard.
        final View rootView = contentView.getChildAt(0);
        // 根节点添加点击事件
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(v.getWindowToken());
            }
        });

        initSecurity();
    }

    private void initSecurity() {
        code_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // getLocation returns the distance in dp from the view's top to the screen
                    // bottom; e.g. height 1920 px at density 3 gives 640, a view at y 1500 px
                    // gives 500, so 640 - 500 = 140 is below 400 and the layout scrolls by 260.
                    int location = getLocation(v);
                    if (location < 400) {
                        height = 400 - location;
                        father_layout.scrollBy(0, 400 - location);
                    }
                }
            }
        });
        SecurityConfigure configure = new SecurityConfigure();
        configure.setDefaultKeyboardType(KeyboardType.NUMBER);
        securityKeyboard = new SecurityKeyboard(security_layout, configure);
        securityKeyboard2 = new SecurityKeyboard(security_layout2, configure);
        securityKeyboard3 = new SecurityKeyboard(security_layout3, configure);
        // Only the third keyboard restores the scroll, reversing the offset added when code_edit
        // took focus, then drops focus so the next focus change triggers the check again.
        securityKeyboard3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                father_layout.scrollBy(0, -height);
                code_edit.clearFocus();
            }
        });
    }

    public int getLocation(View view) {
        int x = 0;
        int y = 0;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        x = location[0];// x坐标
        y = location[1];// y坐标

        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        float density = outMetrics.density;
        int densityDPI = outMetrics.densityDpi;
        // Both the screen height and the view's y are divided by density, so the result is in dp,
        // and the casts truncate toward zero.
        int realheight = (int) (height / density);
        return realheight - (int) (y / density);
    }

    private void hideSoftInput(IBinder token) {
        // A null token means the clicked view is not attached to a window, so nothing is hidden.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void scanBankCardNumber() {
        Intent intent = new Intent(this, ScanCamera.class);
        // Request code 100 is the value onActivityResult checks before reading the scanned number.
        startActivityForResult(intent, 100);
    }

    public void sendCode() {
        phoneNumber = phone_number.getText().toString();
        // An invalid number stops here with a toast, so no request is sent and the code field is
        // left untouched.
        if (!FormatTools.checkPhone(phoneNumber)) {
            AppToast.showLongText(mContext, getString(R.string.correct_phone));
            return;
        }

        // Any old code is cleared before asking for a new one.
        if (!code_edit.getText().toString().equals("")) {
            code_edit.setText("");
        }
        requestVerified();
    }

    public void submit() {
        // Only emptiness is checked here; the phone format is validated only in sendCode.
        if ("".equals(bank_number_edit.getText().toString())) {
            AppToast.showShortText(mContext, "请填写银行卡号");
        } else if ("".equals(phone_number.getText().toString())) {
            AppToast.showShortText(mContext, "请按格式填写手机号");
        } else if ("".equals(code_edit.getText().toString())) {
            AppToast.showShortText(mContext, "请填写验证码");
        } else {
            request();
        }
    }

    /**
     * 请求验证码
     */
    private void requestVerified() {
        // The phone is read from the field in sendCode just before this call, so phoneNumber
        // always matches what was validated.
        CaptchaValidationRequestDTO requestDto = new CaptchaValidationRequestDTO();
        requestDto.setMobilePhone(phoneNumber);
        requestDto.setMark(2);
        String json = MyGson.toJson(requestDto);
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("requestData", json);

        // Type 1 makes handleResult parse the reply as a captcha validation response.
        NetCotnent mNet = new NetCotnent(mHandler, 1, mParams);
        mNet.execute("ziLianYunFuAction/captchaValidation.action");
    }

    public void request() {
        Map<String, String> params = new HashMap<>();
        String bankCardNumber = bank_number_edit.getText().toString();
        // Spaces are stripped, e.g. "1234 5678" is sent as "12345678".
        if (bankCardNumber.contains(" ")) {
            bankCardNumber = bankCardNumber.replace(" ", "");
        }
        params.put("bankCardNumber", bankCardNumber);
        params.put("mobilePhone", phone_number.getText().toString());
        params.put("phone", BuildConfig.CREATE_NAME);
        params.put("messageAuthenticationCode", code_edit.getText().toString());

        // The four fields are serialised to one JSON string and sent as the single form parameter
        // requestData.
        String json = MyGson.toJson(params);
        Map<String, String> mParams = new HashMap<>();
        mParams.put("requestData", json);
        NetCotnent netTask = new NetCotnent(mHandler, 2, mParams);
        netTask.execute("creditCardPaymentsAction/creditCardCertification.action");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with data is handled, so a scan that returns no intent leaves the card
        // field as it was.
        if (requestCode == 100 && data != null) {
            // The scanner returns the number as a char array, which is turned into a string before
            // every space is removed.
            String acctNo = String.valueOf(data.getCharArrayExtra("StringR"));
            acctNo = acctNo.trim().replaceAll(" ", "");
            bank_number_edit.setText(acctNo.trim());
        }
    }

    /**
     * Handles the what codes ui_show_dialog, ui_dismiss_dialog and ui_show_text to show or hide
     * the progress dialog or show a long toast built from arg1; any other code is ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (null != mContext) {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (null != mContext) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
            }
        }
    };

    /**
     * Carries the request parameters and the raw reply between the background step and
     * handleResult, with mType choosing which reply type to expect.
     */
    public class NetCotnent extends NetAsyncTask {
        private Map<String, String> mParams;
        private String result;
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
            // params[0] is the action path passed to execute, and it is posted together with the
            // stored form parameters to the JSON endpoint.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result != null) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handleResult() {
            // A null or empty reply is dropped without any message, and so is a reply that parses
            // to null.
            if (result != null && !"".equals(result)) {
                switch (mType) {
                    case 1:
                        CaptchaValidationResponseDTO responseDTO = MyGson.fromJson(mContext, result, CaptchaValidationResponseDTO.class);
                        if (null != responseDTO) {
                            if (responseDTO.getRetCode() == 0) {
                                AppToast.showLongText(mContext, getString(R.string.verified_success));
                                // The countdown on send_code starts only when the server returns
                                // retCode 0 for the code request.
                                if (mTime == null) {
                                    mTime = new TimeCount(send_code);
                                }
                                mTime.start();

                            } else {
                                AppToast.showLongText(mContext, responseDTO.getRetMessage());
                            }
                        }
                        break;
                    case 2:
                        BaseResponseDTO baseRes = MyGson.fromJson(mContext, result, BaseResponseDTO.class);
                        if (null != baseRes) {
                            if (baseRes.getRetCode() == 0) {
                                AppToast.showShortText(mContext, "认证成功");
                                // On success the countdown is cancelled before finishing, so it
                                // does not keep updating the button after the screen closes.
                                if (mTime != null) {
                                    mTime.cancel();
                                }
                                finish();
                            } else {
                                if (mTime != null) {
                                    mTime.cancel();
                                    // After a failed certification the countdown is replaced with
                                    // one that carries the re-fetch text; a later successful code
                                    // request starts this new instance, since mTime is no longer
                                    // null.
                                    mTime=new TimeCount("重新获取验证码",send_code);
                                }
                                AppToast.showLongText(mContext, baseRes.getRetMessage());
                            }
                        }
                        break;
                }
            }
        }
    }
}
