/*
 * Shows the real-name authentication consent screen. It queries two privacy policies from the
 * server, lets the user accept them, and then opens AuthenticationVerificationActivity. onCreate
 * starts two version queries, both with type 2: getXIEYI runs through NetCotnent and getXIEYI2
 * through NetCotnent2. Their handleResult methods fill the first and the second set of policy
 * fields. The OK button reads those fields, and once both versions are set, AgreePolicy and
 * AgreePolicy2 post sign records built from them with type 1. Both task classes share mHandler for
 * toasts and the progress dialog.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PolicyAddBean;
import com.tallanex.rxzf.jsondto.RenzhengBean;
import com.tallanex.rxzf.jsondto.XieyiBean;
import com.tallanex.rxzf.jsondto.XieyiResualtBean;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class AuthenticaVagreeActivity extends BaseActivity {
    private TopBarView topbar;
    private TextView tv_arguement3;
    private Button okBtn;
    private TextView tv_content;
    private CheckBox checkBox1;
    private TextView tv_arguement1;
    private String policycontentStr;
    private String policyNameStr;
    private String URLStr;
    private String policyVersion;
    private String policyNameStr2;
    private String URLStr2;
    private String policyVersion2;
    private Context mContext = this;

    /**
     * Reacts to three message codes. ui_show_text shows a long toast built from arg1,
     * ui_show_dialog opens the HProgress dialog, and ui_dismiss_dialog closes it. Any other code
     * is ignored.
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
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentica_vagree);
        topbar = (TopBarView) findViewById(R.id.topbar);
        topbar.setActivity(this);
        topbar.setTitle("实名认证");
        // Both policy queries start before init() looks up the views. Their replies are applied
        // later in handleResult, where case 2 of NetCotnent writes the policy text into
        // tv_content, a field that init() assigns.
        getXIEYI();//获取协议内容1
        getXIEYI2();
        init();
    }

    public void init() {
        tv_arguement3 = (TextView) findViewById(R.id.tv_arguement3);
        okBtn = (Button) findViewById(R.id.okBtn);
        tv_content = (TextView) findViewById(R.id.tv_content);
        checkBox1 = (CheckBox) findViewById(R.id.checkBox1);
        tv_arguement1 = (TextView) findViewById(R.id.tv_arguement1);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three outcomes. An unticked box gives the reading-reminder toast. A
                // ticked box with either version still null gives the loading toast, for example
                // when only the first query has answered. Otherwise both policies are signed and
                // the screen moves on.
                if (!checkBox1.isChecked()) {
                    AppToast.showLongText(AuthenticaVagreeActivity.this, getString(R.string.reader));
                } else if (policyVersion == null || policyVersion2 == null) {
                    AppToast.showLongText(AuthenticaVagreeActivity.this, "协议加载中，请稍后再试");
                } else {
                    // Both sign requests are started and the activity finishes at once, without
                    // waiting for their replies. Version, name and URL are those that both queries
                    // have returned by this moment.
                    AgreePolicy();//同意隐私协议
                    AgreePolicy2();//同意隐私协议
                    Intent intent = new Intent(AuthenticaVagreeActivity.this, AuthenticationVerificationActivity.class);
                    // The bundle holds one fixed entry, key "test" with value "test". No policy or
                    // user data is passed to the next screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("test", "test");
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    // Calling overridePendingTransition right after finish() makes the slide
                    // animation apply to this switch of screens.
                    overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
                }
            }
        });
        tv_arguement1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Viewing either policy ticks the agreement box, so the first check in the OK
                // handler then passes.
                checkBox1.setChecked(true);
                Intent intent = new Intent(getApplicationContext(), AssistActivity.class);
                intent.putExtra("display", 28);
                intent.putExtra("policyTitle", "示例科技业务合作协议");
                // URLStr stays null until the first query's reply has been handled, so a tap
                // before that passes a null policyUrl.
                intent.putExtra("policyUrl", URLStr);
                startActivity(intent);
            }
        });
        tv_arguement3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox1.setChecked(true);
                Intent intent = new Intent(getApplicationContext(), AssistActivity.class);
                intent.putExtra("display", 28);
                intent.putExtra("policyTitle", "示例科技收单业务隐私政策");
                // Same pattern as the first link, but with the second policy's URL, which
                // NetCotnent2 sets.
                intent.putExtra("policyUrl", URLStr2);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts a consent record for the first policy. Name, URL and version are read from the fields
     * that NetCotnent case 2 sets for this run.
     */
    private void AgreePolicy() {//同意隐私协议
        //获取手机信息
        String deviceId=  null;
        String verName= null;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                // getDeviceId can throw, for example without the phone-state permission. The broad
                // catch leaves deviceId null, and it also stays null when no TelephonyManager is
                // returned.
                deviceId = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PackageManager pm = getPackageManager();
        //参数意思为包管理器需要获取的程序信息类别为0
        PackageInfo pi = null;
        try {
            // Flag 0 asks for no extra package details, and only versionName is read. If the
            // lookup fails, verName stays null and is passed to setAppVersion as null.
            pi = pm.getPackageInfo(getPackageName(), 0);
             verName = pi.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        PolicyAddBean requestBean = new PolicyAddBean();
        // The mobile number comes from the login_phone preference read through BuildConfig.
        requestBean.setMobile(BuildConfig.getSharedPreferences("login_phone"));
        requestBean.setDeviceIdName("IMEI");
        requestBean.setDeviceIdValue(deviceId);//手机唯一登录编号
        requestBean.setAppVersion(verName);
        requestBean.setAppOsType("01");
        requestBean.setPolicyVersion(policyVersion);// 返回的版本
        requestBean.setPolicyName(policyNameStr);// 返回的名称
        // All share and disclosure authorisation flags are sent as "0", the two counts as "0000"
        // and the two lists as empty strings. Only mobile, device id, app version and the three
        // policy fields vary between calls.
        requestBean.setRelatedCompanyShareAuth("0");
        requestBean.setThirdPartyShareAuth("0");
        requestBean.setTransferTothirdPartyAuth("0");
        requestBean.setPublicDisclosureAuth("0");
        requestBean.setAppAuthorizationNumber("0000");
        requestBean.setAppAuthorizationList("");
        requestBean.setSensitiveDataList("");
        requestBean.setSensitiveDataNumber("0000");
        requestBean.setPolicyUrl(URLStr);// 返回的URL
        // The bean is serialised to JSON and sent as the single form parameter requestData.
        String requestData = MyGson.toJson(requestBean);
        Map<String, String> params = new HashMap<>();
        params.put("requestData", requestData);
        // Type 1 makes handleResult take case 1 when the reply arrives.
        NetCotnent regTask = new NetCotnent(mHandler, 1, params);
        regTask.execute("PrivacyPolicySignAction/addPrivacyPolicySign.action");
    }

    /**
     * Builds the same request as AgreePolicy, but fills it from policyVersion2, policyNameStr2 and
     * URLStr2 and sends it through NetCotnent2. The two methods differ in nothing else.
     */
    private void AgreePolicy2() {//同意隐私协议
        //获取手机信息
        String deviceId=  null;
        String verName= null;
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            try {
                deviceId = tm.getDeviceId();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        PackageManager pm = getPackageManager();
        //参数意思为包管理器需要获取的程序信息类别为0
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(getPackageName(), 0);
            verName = pi.versionName;
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        PolicyAddBean requestBean = new PolicyAddBean();
        requestBean.setMobile(BuildConfig.getSharedPreferences("login_phone"));
        requestBean.setDeviceIdName("IMEI");
        requestBean.setDeviceIdValue(deviceId);//手机唯一登录编号
        requestBean.setAppVersion(verName);
        requestBean.setAppOsType("01");
        requestBean.setPolicyVersion(policyVersion2);// 返回的版本
        requestBean.setPolicyName(policyNameStr2);// 返回的名称
        requestBean.setRelatedCompanyShareAuth("0");
        requestBean.setThirdPartyShareAuth("0");
        requestBean.setTransferTothirdPartyAuth("0");
        requestBean.setPublicDisclosureAuth("0");
        requestBean.setAppAuthorizationNumber("0000");
        requestBean.setAppAuthorizationList("");
        requestBean.setSensitiveDataList("");
        requestBean.setSensitiveDataNumber("0000");
        requestBean.setPolicyUrl(URLStr2);// 返回的URL
        String requestData = MyGson.toJson(requestBean);
        Map<String, String> params = new HashMap<>();
        params.put("requestData", requestData);
        NetCotnent2 regTask = new NetCotnent2(mHandler, 1, params);
        regTask.execute("PrivacyPolicySignAction/addPrivacyPolicySign.action");
    }

    /**
     * Queries the current version of policy numberId "02". Type 2 makes NetCotnent.handleResult
     * store the reply in the first policy's fields and show its text.
     */
    private void getXIEYI() {
        XieyiBean requestBean = new XieyiBean();
        requestBean.setAppOsType("1");
        requestBean.setNumberId("02");
        String requestData = MyGson.toJson(requestBean);
        Map<String, String> params = new HashMap<>();
        params.put("requestData", requestData);
        NetCotnent regTask = new NetCotnent(mHandler, 2, params);
        regTask.execute("privacyPolicyAction/queryPrivacyPolicyVersion.action");
    }

    /**
     * Runs the same query for numberId "03" through NetCotnent2, so the reply lands in the second
     * policy's fields instead.
     */
    private void getXIEYI2() {
        XieyiBean requestBean = new XieyiBean();
        requestBean.setAppOsType("1");
        requestBean.setNumberId("03");
        String requestData = MyGson.toJson(requestBean);
        Map<String, String> params = new HashMap<>();
        params.put("requestData", requestData);
        NetCotnent2 regTask = new NetCotnent2(mHandler, 2, params);
        regTask.execute("privacyPolicyAction/queryPrivacyPolicyVersion.action");
    }

    /**
     * 通讯类
     */
    public class NetCotnent extends NetAsyncTask {
        /**
         * Raw reply text. handleNetworkProcess writes it and handleResult reads it. It is null
         * when the request returned nothing.
         */
        private String result;
        /**
         * Chooses the branch in handleResult: 1 for sign requests and 2 for policy queries.
         */
        private int mType = 1;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // params[0] is the action path given to execute(). It is posted to POST_URL with
            // mParams as form data. The returned "0" or "1" only tells whether any reply text came
            // back; handleResult reads the stored result instead.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result != null) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handleResult() {
            // A null or empty reply is dropped, so the policy fields keep their earlier values.
            if (result == null || "".equals(result))
                return;
            switch (mType) {
                case 1:
                    XieyiResualtBean xieyiResualtBean = MyGson.fromJson(AuthenticaVagreeActivity.this, result, XieyiResualtBean.class);
                    break;
                case 2:
                    // If the parse returns null, every field stays unchanged and tv_content keeps
                    // its text.
                    RenzhengBean rzBean = MyGson.fromJson(AuthenticaVagreeActivity.this, result, RenzhengBean.class);
                    if (rzBean != null) {
                        policycontentStr = rzBean.getPolicycontent();
                        URLStr = rzBean.getURL();
                        policyVersion = rzBean.getPolicyVersion();
                        tv_content.setText(policycontentStr);
                        policyNameStr = rzBean.getPolicyName();
                        // Name and URL are also stored in preferences. They outlive this activity.
                        BuildConfig.setSharedPreferences("policyNameStr", policyNameStr);
                        BuildConfig.setSharedPreferences("policyUrl", URLStr);
                    }
                    break;
            }
        }
    }

    /**
     * Twin of NetCotnent for the second policy. Its case 2 stores only version, URL and name, and
     * touches neither tv_content nor the preferences.
     */
    public class NetCotnent2 extends NetAsyncTask {
        private String result;
        private int mType = 1;
        private Map<String, String> mParams;

        public NetCotnent2(Handler handler, int type, Map<String, String> params) {
            super(handler);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result != null) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handleResult() {
            if (result == null || "".equals(result))
                return;
            switch (mType) {
                case 1:
                    XieyiResualtBean xieyiResualtBean = MyGson.fromJson(AuthenticaVagreeActivity.this, result, XieyiResualtBean.class);
                    break;
                case 2:
                    RenzhengBean rzBean = MyGson.fromJson(AuthenticaVagreeActivity.this, result, RenzhengBean.class);
                    if (rzBean != null) {
                        policyVersion2 = rzBean.getPolicyVersion();
                        URLStr2 = rzBean.getURL();
                        policyNameStr2 = rzBean.getPolicyName();
                    }
                    break;
            }
        }
    }
}
