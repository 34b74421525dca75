/*
 * Binds a POS machine serial number to the merchant shown on screen. The phone and name come from
 * the app's BuildConfig constants. The serial is typed or filled in by the CaptureActivity scanner
 * through onActivityResult. submit posts the three values as a form plus a JSON copy through
 * NetContent. The response is shown in an AlertDialog, and only a success dialog's button finishes
 * the activity. mHandler is handed to the task and reacts to toast and progress messages. Camera
 * permission is checked on each resume, using a flag that skips the resume caused by the
 * permission prompt.
 */
package com.tallanex.rxzf.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;
import com.zxing.activity.CaptureActivity;

import java.util.HashMap;
import java.util.Map;

public class ConfigPOSActivity extends BaseActivity {
    /**
     * Request-type tag for NetContent; handleResult parses the response only when the task's type
     * equals this value.
     */
    public static final int CONFIG = 0x01;
    TopBarView mTopBar;

    TextView tv_merchant_phone;

    TextView tv_merchant_name;

    EditText tv_merchant_sn;

    private AlertDialog.Builder builder;

    /**
     * The activity itself, used as the Context for toasts, progress and dialogs raised from the
     * handler and from task callbacks.
     */
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_config_pos);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setFinishAll(true);
        mTopBar.setTitle("商户配置");

        // These values come from com.tallanex.rxzf.utils.BuildConfig, not the Android build class,
        // and submit reads them back from the views.
        tv_merchant_phone.setText(BuildConfig.CREATE_NAME);
        tv_merchant_name.setText(BuildConfig.SHORT_NAME);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the scanner can ask again if permission was refused. The resume
        // that follows the prompt itself does not ask again. The outcome is not handled here.
        checkCameraPermission();
    }

    /**
     * Request code 11002 is the one onActivityResult handles.
     */
    public void scanSN() {
        startActivityForResult(new Intent(ConfigPOSActivity.this, CaptureActivity.class), 11002);
    }

    /**
     * The serial is required; phone and name are sent as displayed without checks.
     */
    public void submit() {
        String phone = tv_merchant_phone.getText().toString().trim();
        String name = tv_merchant_name.getText().toString().trim();
        String sn = tv_merchant_sn.getText().toString().trim();
        if("".equals(sn)){
            AppToast.showShortText(this, "机具号不能为空！");
            return;
        }
        Map<String, String> requestBody = new HashMap<>();
        requestBody.put("mobilephone", phone);
        requestBody.put("sn", sn);
        requestBody.put("mercName", name);
        // toJson runs before requestData is added, so the JSON holds only mobilephone, sn and
        // mercName, and the map then carries four entries.
        requestBody.put("requestData", MyGson.toJson(requestBody));

        // The action path becomes params[0] in handleNetworkProcess.
        new NetContent(mHandler, CONFIG, requestBody).execute("PmsPosInfoAction/machineBinding.action");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11002:
                // A cancelled scan leaves the field unchanged; a successful one overwrites any
                // typed serial with the qr_scan_result extra.
                if (RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();
                    String scanResult = bundle.getString("qr_scan_result");
                    tv_merchant_sn.setText(scanResult);
                }
                break;
        }
    }

    // 请求权限
    private static String[] cameraPermission = {Manifest.permission.CAMERA};
    /**
     * True only between a permission request and the next resume check.
     */
    private boolean mCameraPermissionAsked;
    /**
     * Example trace: the first resume without the grant requests it and sets the flag. The
     * prompt's own resume clears the flag without asking. A later resume asks again if the
     * permission is still denied.
     */
    private void checkCameraPermission() {
        if (mCameraPermissionAsked) {
            mCameraPermissionAsked = false;
        } else if (ActivityCompat.checkSelfPermission(this,  Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            mCameraPermissionAsked = true;
            ActivityCompat.requestPermissions(this, cameraPermission, 0x01);
        }
    }

    /**
     * Created as a field on the UI thread, so it handles messages on that thread's looper. The
     * what codes are resource ids: one shows the arg1 toast, one shows progress and one dismisses
     * it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Runs the binding request. handleNetworkProcess keeps the raw response in result, and
     * handleResult turns it into a dialog.
     */
    private class NetContent extends NetAsyncTask {
        private Map<String, String> mParams;
        private String result;
        private int mType = CONFIG;

        public NetContent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            this.mType = type;
            this.mParams = params;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Posts mParams to POST_URL together with the action path. The return value is "0"
            // when any response came back and "1" when it is null.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            return (result != null) ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // A null or empty response shows nothing from this method.
            if (result != null && !"".equals(result)) {
                if (CONFIG == mType) {
                    BaseResponseDTO dto =
                            MyGson.fromJson(mContext, result, BaseResponseDTO.class);
                    if (dto != null){
                        // A retCode of 0 means success and offers a button that finishes the
                        // screen. Any other code shows the server's message and stays. A null dto
                        // shows nothing.
                        if(dto.getRetCode() == 0){

                            builder = new AlertDialog.Builder(mContext);
                            builder.setTitle("配置成功，请返回");
                            builder.setIcon(R.drawable.complete);
                            builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            builder.show();
                        }else{
                            builder = new AlertDialog.Builder(mContext);
                            builder.setTitle(dto.getRetMessage());
                            builder.setIcon(R.drawable.fail_icon);
                            builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.show();
                        }
                    }
                }
            }
        }

        @Override
        protected void handlePreExecute() {

        }

    }

}
