/*
 * Hosts the main screen: a TabHost of four embedded activities (pay, personal info, card list,
 * settings), switched by a bottom RadioGroup, with the static type holding the selected tab index.
 * onCreate binds views, builds the tabs, requests runtime permissions, prompts for GPS and creates
 * the APK updater. onResume reselects the tab, shows the login notice once and, on the first
 * resume only, checks the install-from-unknown-sources permission before asking the updater for a
 * version check. mHandler is passed to the updater and to NetCotnent, and turns progress and toast
 * messages into UI calls.
 */
package com.tallanex.rxzf.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PmsAppBusinessConfig;
import com.tallanex.rxzf.jsondto.PmsAppNotice;
import com.tallanex.rxzf.jsondto.UrlResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.permission.PermissionCallbacks;
import com.tallanex.rxzf.permission.PermissionTools;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.UpdateApk;
import com.tallanex.rxzf.widget.AdPopUpDialog;
import com.tallanex.rxzf.widget.CommentTipDialog;
import com.tallanex.rxzf.widget.CommomAlertDialog;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class HomeActivity extends ActivityGroup implements PermissionCallbacks {
    /**
     * Static, so it is shared by every instance. It is set from the launch intent and by the radio
     * listener, then read in onResume to pick the tab; it runs 0 to 3, matching the order of
     * addTab.
     */
    public static int type = 0;
    @InjectView(R.id.tabhost)
    TabHost mTabHost;
    @InjectView(R.id.radiogroup)
    RadioGroup mRadioGroup;
    @InjectView(R.id.radio_home)
    RadioButton radio_home;
    @InjectView(R.id.radio_setting)
    RadioButton radio_setting;

    /**
     * Cleared on the first onResume, so the ad dismissal and the install-permission/version check
     * run once per instance.
     */
    private boolean mFirstEnter = true;
    private long mExitTime = 0;
    private Activity mContext = this;
    private List<PmsAppBusinessConfig> businessTopList;
    private List<PmsAppBusinessConfig> businessMiddleList;
    private List<PmsAppNotice> homePageImg;
    private String targetUrl;
    private List<PmsAppBusinessConfig> list;
    private InputMethodManager mInputManager;// 软键盘管理类
    private ActionClickReceiver mActionClickReceiver;
    public static final String CLICK_RECEIVED_ACTION = "click_action";

	/* updateVersions */
    UpdateApk updateApk = null;
    AdPopUpDialog adDialog;
    private PermissionTools permissionTools;
    // 8.0安装权限处理
    private boolean haveInstallPermission;
    /**
     * Becomes true only once a notice is actually shown; while LoginActivity.notice is null, every
     * onResume tries again.
     */
    private boolean isShow = false;

    /**
     * Message what values are resource ids. Show progress needs a live mContext, dismiss needs
     * none, and show text passes msg.arg1 to AppToast as a long toast.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case R.id.ui_show_dialog:
                    if (null != mContext)
                        HProgress.show(mContext, null);
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:// 只是用在需要弹出一个提牌的东西
                    if (null != mContext)
                        AppToast.showLongText(mContext, msg.arg1);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        InitApplication.getInstance().addActivity(this);
        ButterKnife.inject(this);
        // Stored statically so other classes can reach this activity.
        BuildConfig.HOME_CONTEXT = this;

        // 创建TabHost
        mTabHost.setup(getLocalActivityManager());
        mTabHost.getTabWidget().setStripEnabled(false);

        // Example: launching with extra type=3 selects the settings tab on the first onResume and
        // checks radio_setting; a missing extra gives 0, the pay tab.
        type = getIntent().getIntExtra("type", 0);

        // Tabs can only be added after setup with the LocalActivityManager above, because each
        // tab's content is an activity intent.
        addTabIntent();

        // 获取软键盘管理类
        mInputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Maps each radio id to the tab index of the same order used in addTabIntent, so userinfo
        // is 1 and card list is 2. It also updates type, so the choice survives a pause and
        // resume.
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_home:
                        type = 0;
                        mTabHost.setCurrentTab(0);
                        break;
                    case R.id.radio_userinfo:
                        type = 1;
                        mTabHost.setCurrentTab(1);
                        break;
                    case R.id.radio_card_list:
                        type = 2;
                        mTabHost.setCurrentTab(2);
                        break;
                    case R.id.radio_setting:
                        type = 3;
                        mTabHost.setCurrentTab(3);
                        break;
                }
            }
        });


        //申请权限
        permissionTools = new PermissionTools.Builder(mContext).setRequestCode(99).setOnPermissionCallbacks(this).build();
        // Request code 99 routes results to this class's PermissionCallbacks methods.
        permissionTools.requestPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);

        //检测GPS
        openGPSSetting();

        // Created here because onResume, which always follows onCreate, calls versionRequest on
        // it.
        updateApk = new UpdateApk(mContext, false, true, mHandler);


    }

    /**
     * 检测GPS是否打开
     */
    private boolean checkGpsIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked; network location being enabled does not count.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * open gps交互
     **/
    private void openGPSSetting() {
        // The dialog cannot be dismissed by back or an outside touch, so the user must choose
        // cancel or confirm.
        if (!checkGpsIsOpen()) {
            new AlertDialog.Builder(this).setTitle("打开GPS").setMessage("是否去打开GPS")
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent gpsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request code 20 is not handled in onActivityResult, so returning
                            // from location settings triggers nothing here.
                            startActivityForResult(gpsIntent, 20);
                        }
                    }).setCancelable(false).show();
        }
    }

    /**
     * Posts to the fixed POST_URL with the action path from execute's first argument plus mParams.
     * handleNetworkProcess reports "0" if any body came back and "1" if it was null, and
     * handleResult then parses the body.
     */
    public class NetCotnent extends NetAsyncTask {
        private int mType = 1;
        private String result;
        private Map<String, String> mParams;

        public NetCotnent(Handler backHandler, int type, Map<String, String> params) {
            super(backHandler);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // params[0] is the path passed to execute, for example the advertisement path in
            // request().
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (null != result) {
                return 0 + "";
            } else {
                return 1 + "";
            }
        }

        @Override
        protected void handleResult() {
            // Only a non-empty body is parsed. targetUrl is overwritten only when the DTO carries
            // a non-empty URL, so a failed or empty reply keeps the previous value.
            if (null != result && !"".equals(result)) {
                UrlResponseDTO urlResponseDTO = MyGson.fromJson(mContext, result, UrlResponseDTO.class);
                if (null != urlResponseDTO)
                    if (null != urlResponseDTO.getTargetUrl() && !urlResponseDTO.getTargetUrl().equals("")) {
                        targetUrl = urlResponseDTO.getTargetUrl();
                    }
            }
        }

        @Override
        protected void handlePreExecute() {
        }
    }

    private void request() {
        NetCotnent task = new NetCotnent(mHandler, 0, null);
        task.execute("/pmsAppNoticeAction/advertisementPage.action");
    }

    /**
     * Runs after onCreate and after each return from a tab, settings screen or dialog activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mTabHost.setCurrentTab(type);
        if (!isShow) {
            showDialog();
        }
        // Only tabs 0 and 3 re-check their radio button here; for 1 and 2 the group keeps its
        // current checked state.
        switch (type) {
            case 0:
                radio_home.setChecked(true);
                break;
            case 3:
                radio_setting.setChecked(true);
                break;
        }
        if (mFirstEnter) {
            mFirstEnter = false;
            if (null != adDialog) {
                adDialog.dismiss();
            }
            // From Android O, installing a downloaded APK needs the unknown-sources permission.
            // Without it the user is sent to settings, and the version check waits for
            // onActivityResult; older versions check at once.
            if(Build.VERSION.SDK_INT>= Build.VERSION_CODES.O){
                haveInstallPermission = getPackageManager().canRequestPackageInstalls();
                if(!haveInstallPermission){
                    new CommomAlertDialog(mContext,R.style.dialog_new,"需要打开允许来自此来源，请去设置中开启此权限", new CommomAlertDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Cancelling only leaves the dialog open; the listener acts on confirm
                            // alone.
                            if(confirm){
                                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    startInstallPermissionSettingActivity();
                                }
                                dialog.dismiss();
                            }
                        }
                    }).setTitle("安装权限").show();
                }else{
                    updateApk.versionRequest(mHandler);
                }
            }else{
                updateApk.versionRequest(mHandler);
            }


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the unknown-sources settings screen, code 10086, starts the
        // deferred version check.
        if (resultCode == RESULT_OK && requestCode == 10086) {
            updateApk.versionRequest(mHandler);
        }
    }

    private void startInstallPermissionSettingActivity() {
        // The package URI opens the unknown-sources setting for this app only, and request code
        // 10086 ties the result back to onActivityResult.
        Uri packageUri = Uri.parse("package:"+getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageUri);
        startActivityForResult(intent,10086);
    }

    /**
     * Shows the notice from LoginActivity in a non-cancelable dialog. A close value equal to zero
     * gives a button that just dismisses it; any other value gives a button that finishes this
     * activity.
     */
    private void showDialog() {
        PmsAppNotice  notice = LoginActivity.notice;
        final CommentTipDialog dialog = new CommentTipDialog(mContext, R.style.mydialog);
        if (notice != null) {
            isShow = true;
            dialog.show();
            dialog.setCancelable(false);
            // compareTo is used rather than equals, so 0 and 0.00 both count as zero.
            if (notice.getClose().compareTo(new BigDecimal(0)) == 0) {
                dialog.setTipInfo("公告", notice.getContent(), "确定");
                dialog.setClicklistener(new CommentTipDialog.ClickListenerInterface() {

                    @Override
                    public void doClickListener() {
                        dialog.dismiss();
                    }
                });
            } else {
                dialog.setTipInfo("公告", notice.getContent(), "退出");
                dialog.setClicklistener(new CommentTipDialog.ClickListenerInterface() {

                    @Override
                    public void doClickListener() {
                        finish();
                    }
                });
            }
        }
    }


    /**
     * The ad dialog is dismissed whenever the screen leaves the foreground, so it is not left
     * attached while paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (null != adDialog) {
            adDialog.dismiss();
        }
    }

    /**
     * @Description: 设置广播
     */
    public void registerMessageReceiver() {
        // The receiver is held in a field so onDestroy can unregister it; until this method runs
        // the field stays null.
        mActionClickReceiver = new ActionClickReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 places this receiver early among receivers of the same action.
        filter.setPriority(1000);
        filter.addAction(CLICK_RECEIVED_ACTION);
        registerReceiver(mActionClickReceiver, filter);
    }

    /**
     * On the click action, toggles the soft keyboard through mInputManager, which onCreate sets
     * before any registration can happen.
     */
    public class ActionClickReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (CLICK_RECEIVED_ACTION.equals(intent.getAction())) {
                int uid = intent.getIntExtra("uid", 0);
                // 呼出软键盘
                mInputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("hhy", "HomeActivityDestroy");
        // Unregisters only if registerMessageReceiver ran, since the field is otherwise null.
        if (null != mActionClickReceiver) {
            unregisterReceiver(mActionClickReceiver);
        }
        if (null != adDialog) {
            adDialog.dismiss();
        }
    }

    /**
     * The indicator text is the tab index as a string, since the RadioGroup serves as the visible
     * tab bar.
     */
    private TabHost.TabSpec build_TabSpec(String tag, String title, Intent intent) {
        return mTabHost.newTabSpec(tag).setIndicator(title).setContent(intent);
    }

    private void addTabIntent() {
        TabHost.TabSpec tabSpec1;
        TabHost.TabSpec tabSpec2;
        TabHost.TabSpec tabSpec3;
        TabHost.TabSpec tabSpec4;

        Intent payIntent = new Intent(this, HomePayActivity.class);
        Intent cardListIntent = new Intent(this, BindingCardActivity.class);
        Intent personalInfoIntent = new Intent(this, PersonalInfoActivity.class);
        Intent settingIntent = new Intent(this, SettingActivity.class);
        // Order matters: tab indices 0 to 3 must match the radio listener and the values of type.
        tabSpec1 = build_TabSpec("tab1", "0", payIntent);
        tabSpec2 = build_TabSpec("tab2", "1", personalInfoIntent);
        tabSpec3 = build_TabSpec("tab3", "2", cardListIntent);
        tabSpec4 = build_TabSpec("tab4", "3", settingIntent);

        mTabHost.addTab(tabSpec1);
        mTabHost.addTab(tabSpec2);
        mTabHost.addTab(tabSpec3);
        mTabHost.addTab(tabSpec4);
    }

    /**
     * Both permission callbacks are empty, so granting or denying the request with code 99 changes
     * nothing on this screen.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }
}
