/*
 * Start-up activity that decides where the user goes next. onCreate posts an empty request to
 * merchantBefore.action. If the reply succeeds and the first_use_state preference is still false,
 * a dialog shows the returned page in a WebView with agree and disagree buttons; otherwise
 * toHomeActivity2 runs at once. toHomeActivity2 either opens HomeActivity or, with auto-login on,
 * posts a login using the saved phone and password, and that reply leads to HomeActivity,
 * ChangePsdActivity or LoginActivity. Both requests go through NetContent, whose mType chooses
 * which branch parses the reply.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.LoadingDialogDTO;
import com.tallanex.rxzf.jsondto.MerchantLoginRequestDTO;
import com.tallanex.rxzf.jsondto.MerchantLoginResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PmsAppBusinessConfig;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HttpEncode;
import com.tallanex.rxzf.utils.MyMd5;
import com.tallanex.rxzf.utils.ConfigManager;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadingActivity extends BaseActivity {

    private static final int LOGIN_CODE = 1;
    private Activity mContext = this;
    private Dialog dialog;
    private WebView webView;
    private InitApplication initApp;
    protected WebViewClient webViewClient;
    private TextView agree, disagree;
    /**
     * dialogUrl holds the page the dialog first loads and changeUrl the last page the WebView
     * finished loading; the back key compares the two. Both start empty, so equals never meets
     * null.
     */
    private String dialogUrl = "", changeUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);
        initApp = InitApplication.getInstance();
        initApp.addActivity(this);
        requestDialog();
    }

    /**
     * Installs a client that records each finished page URL in changeUrl and cancels any load that
     * reports an SSL error; webView must already be assigned.
     */
    protected void initWebViewClient() {
        webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning the default lets the WebView load every link itself instead of passing
                // it to another app.
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                changeUrl = url;
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    private void initDialog(String url) {
        // Builds and shows the consent dialog. Outside taps can't cancel it and keys are
        // intercepted, so only agree or disagree leave it.
        dialog = new Dialog(mContext, R.style.dialog);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // The listener returns true for every key, so back never closes the dialog. If the
                // user has navigated away inside the WebView, back reloads the first page instead.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!dialogUrl.equals(changeUrl)) {
                        webView.loadUrl(dialogUrl);
                    }
                }
                return true;
            }
        });
        View myView = LayoutInflater.from(mContext).inflate(R.layout.layout_loading_dialog, null);
        webView = (WebView) myView.findViewById(R.id.webView);
        // Needs webView to be set just above, since initWebViewClient attaches the client to it.
        initWebViewClient();
        WebSettings settings = webView.getSettings();
        settings.setMediaPlaybackRequiresUserGesture(false);
        // 设置支持javascript脚本
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(true);
        // 设置可以支持缩放
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        // 缩放至屏幕的大小
        settings.setLoadWithOverviewMode(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setEnableSmoothTransition(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        // The app cache is capped at 8 MB (1024 * 1024 * 8 = 8,388,608 bytes) and stored under the
        // app's cache directory.
        settings.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCacheDir = getApplicationContext().getCacheDir().getAbsolutePath();
        settings.setAppCachePath(appCacheDir); // 设置缓存路径

        settings.setAllowFileAccess(true);
        settings.setAppCacheEnabled(true);
        agree = (TextView) myView.findViewById(R.id.agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records consent so the type-2 branch skips the dialog on later launches.
                BuildConfig.setBooleanPreferences("first_use_state", true);
                dialog.dismiss();
                toHomeActivity2();
                // With auto-login on, finishing waits for the login reply, whose success and error
                // branches call finish themselves. Otherwise the screen finishes here, right after
                // HomeActivity starts.
                if (!isAutoLogin()) {
                    finish();
                }
            }
        });
        disagree = (TextView) myView.findViewById(R.id.disagree);
        disagree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the whole process, not just this activity.
                System.exit(0);
            }
        });
        webView.loadUrl(url);
        getWindowManager().getDefaultDisplay().getWidth();

        // The dialog height is 80% of the display height, truncated to an int: a 1920 px display
        // gives 1536 px.
        double hight = getWindowManager().getDefaultDisplay().getHeight();
        dialog.setContentView(myView);

        dialog.show();

        // The size is applied after show(), and only the height is overridden; the width stays as
        // the dialog style sets it.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = (int) (hight * 0.8);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Sends an empty JSON object as requestData; type 2 sends the reply to the consent-dialog
     * branch of handleResult.
     */
    private void requestDialog() {
        String data2;
        Map<String, String> params2;
        Map<String, Object> request2 = new HashMap<String, Object>();
        params2 = new HashMap<String, String>();
        data2 = MyGson.toJson(request2);
        params2.put("requestData", data2);
        new NetContent(mHandler, 2, params2).execute("pmsMerchantInfoAction/merchantBefore.action");
    }

    /**
     * Builds the login DTO from the given phone and password as passed in (toHomeActivity2 passes
     * an MD5 hash), plus device model, OS release, app name with a fixed suffix, city code,
     * version name and code, and a fixed agent number. It then posts the DTO as type 1.
     */
    private void requestLogin(String name, String psd) {
        MerchantLoginRequestDTO requestDTO = new MerchantLoginRequestDTO();
        requestDTO.setCreationName(name);
        requestDTO.setPassword(psd);
        requestDTO.setPhoneModel(android.os.Build.MODEL);
        requestDTO.setSysVersionNumber(Build.VERSION.RELEASE);
        requestDTO.setAppName(mContext.getResources().getString(R.string.app_name) + "---" + "2011016");
        requestDTO.setCityCode(InitApplication.getInstance().getCityCode());
        ConfigManager cm = new ConfigManager(mContext);
        requestDTO.setAppVersion(ConfigManager.getVersionName());
        requestDTO.setAppBuild("" + cm.getVersionCode());
        requestDTO.setAgentNumber("100959");
        String data = MyGson.toJson(requestDTO);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", data);
        new NetContent(mHandler, 1, params).execute("pmsMerchantInfoAction/merchantLoginPwd.action");
    }

    /**
     * Network task shared by both requests. handleNetworkProcess stores the raw reply in result
     * and reports "0" when one arrived or "1" otherwise; handleResult then parses result according
     * to mType (1 = login, 2 = consent dialog).
     */
    public class NetContent extends NetAsyncTask {

        private Map<String, String> mParams;
        private int mType = 1;
        private String result;

        public NetContent(Handler handler, int type, Map<String, String> parmas) {
            super(handler);
            mParams = parmas;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... url) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, url[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handleResult() {
            // No navigation happens from here when the reply is missing or empty.
            if (result == null || "".equals(result)) {

            } else {
                if (mType == 1) {
                    MerchantLoginResponseDTO responseDTO = MyGson.fromJson(mContext,
                            result, MerchantLoginResponseDTO.class);
                    if (responseDTO != null) {
                        int code = responseDTO.getRetCode();
                        // Code 0 means logged in. Session values are copied into static fields for
                        // other screens, the top and middle business lists are kept for
                        // toHomeActivity, and the creation date is saved in preferences.
                        if (code == 0) {

                            businessTopList = responseDTO.getListTop();
                            businessMiddleList = responseDTO.getListMiddle();

                            InitApplication.mercModel = responseDTO.getMercModel();
                            // 商户登录成功
                            BuildConfig.BACK_MASSAGE = responseDTO.getBackReason();
                            BuildConfig.USER_NAME = responseDTO.getShortName();
                            BuildConfig.SHORT_NAME = responseDTO.getShortName();
                            BuildConfig.AUTHENTICATION_STATE = responseDTO.getMercSts();
                            BuildConfig.AGENT_NUNBER = responseDTO.getAgentNumber();
                            BuildConfig.MERC_ID = responseDTO.getMercId();
                            // CREATE_NAME comes from the saved login phone, not from the reply.
                            BuildConfig.CREATE_NAME = BuildConfig.getSharedPreferences("login_phone");
                            BuildConfig.setSharedPreferences("register_date", responseDTO.getCreationDate());
                            toHomeActivity(responseDTO);

                        } else if (code == 38) {
                            // Code 38 opens the password-change screen without finishing this one.
                            Intent intent = new Intent(LoadingActivity.this, ChangePsdActivity.class);
                            startActivity(intent);
                        } else {
                            // Any other code shows the server's message and sends the user to the
                            // login screen.
                            AppToast.showLongText(mContext, responseDTO.getRetMessage());
                            toLoginActivity();
                        }
                    }
                } else if (mType == 2) {
                    LoadingDialogDTO dto = MyGson.fromJson(mContext,
                            result, LoadingDialogDTO.class);
                    if (dto != null) {
                        if (dto.getRetCode() == 0) {
                            // The consent dialog appears only while first_use_state is unset. Once
                            // the user has agreed, and for any failed or unparsable reply, the app
                            // moves on through toHomeActivity2.
                            if (!BuildConfig.isBooleanPreferences("first_use_state", false)) {
                                // Saved before initDialog so the back-key handler has a page to
                                // compare against.
                                dialogUrl = dto.getCountDown();
                                initDialog(dto.getCountDown());
                            } else {
                                toHomeActivity2();
                            }
                        } else {
                            toHomeActivity2();
                        }
                    } else {
                        toHomeActivity2();
                    }
                }
            }

        }

        @Override
        protected void handlePreExecute() {
        }

    }

    private boolean isAutoLogin() {
        return BuildConfig.isBooleanPreferences("is_auto_login", false);
    }

    /**
     * Starts HomeActivity with type 0 and, unlike toHomeActivity, does not finish this activity.
     * With auto-login on, it logs in with the remembered phone and password first.
     */
    public void toHomeActivity2() {
        // The early return means HomeActivity is opened later by the login reply handler, not also
        // right now.
        if (isAutoLogin()) {
            // The stored password is decoded by HttpEncode and sent as its MD5 hash.
            requestLogin(BuildConfig.getSharedPreferences("login_phone"),
                    MyMd5.getMD5Code(new HttpEncode().parseDecode(BuildConfig.getSharedPreferences("login_pwd"))));
            return;
        }
        Intent intent = new Intent(mContext, HomeActivity.class);
        intent.putExtra("type", 0);
        startActivity(intent);
    }

    /**
     * Goes to the login screen, finishing this activity and playing the slide_in_right /
     * slide_out_left transition.
     */
    public void toLoginActivity() {
        Intent intent = new Intent(mContext, LoginActivity.class);
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        mContext.startActivity(intent);
        mContext.finish();
        mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Passes the login reply on to HomeActivity. Notice, merchant and agent ids, VIP number and ad
     * picture URL go in a bundle, and four lists go as Serializable extras; each cast throws if a
     * list's run-time type is not Serializable.
     */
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
        intent.putExtra("businessTopList", (Serializable) businessTopList);
        intent.putExtra("businessMiddleList", (Serializable) businessMiddleList);
        intent.putExtra("pageNotice", (Serializable) responseDTO.getHomePageNotice());
        mContext.startActivity(intent);
        mContext.finish();
        mContext.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    /**
     * Only ui_show_text is handled, and it sends the user to LoginActivity rather than showing any
     * text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    toLoginActivity();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Set by a successful login reply and read by toHomeActivity in the same call chain.
     */
    private List<PmsAppBusinessConfig> businessTopList;
    private List<PmsAppBusinessConfig> businessMiddleList;
}
