/*
 * Shows one of several screens chosen by the integer "display" extra: version info (0), a
 * shareable QR code built from agent and merchant ids (2), a service counselor card with dial
 * buttons (3), or an assist panel (4). onCreate binds views, registers the activity and toggles
 * visibility for the chosen mode. onResume fills the counselor card, either from intent extras or
 * by posting a getAgentInfo request through NetCotnent, whose progress messages go to mHandler.
 * The dial handlers read mobilephoneNum and phoneNum, which both paths write, and clean runs
 * DeleteTask to clear cached files off the main thread.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.GetAgentInfoResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.ConfigManager;
import com.tallanex.rxzf.utils.FileManager;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.utils.LPhone;
import com.tallanex.rxzf.utils.QrCodeUtils;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.File;
import java.util.Map;

public class AboutOursActivity extends BaseActivity {
    /**
     * Refers to this activity and is used as the Context for toasts, dialogs and JSON parsing from
     * the inner classes.
     */
    private Activity mContext = this;

    TopBarView mTopBar;
    TextView mTv_title;
    TextView mTv_info;
    ImageView mIvQrCode;
    RelativeLayout mRvUserName;
    TextView mShareQrcoce;
    LinearLayout mCounselor;
    TextView mTvCounselorName;
    TextView mTvCounselorMobilePhone;
    TextView mTvCounselorPhone;
    TextView minfo_tv_username;
    LinearLayout mCompany_phone;
    LinearLayout mAssist;
    ImageView ivOfficialAccount;

    /**
     * Mode read once from the "display" extra in onCreate (default 0) and checked again in
     * onResume.
     */
    private int display;
    private String mobilephoneNum;
    private String phoneNum;
    /**
     * Stays true until a getAgentInfo reply has retCode 0, so onResume reloads the counselor card
     * on every resume until then.
     */
    private boolean isFirstInto = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_ours);
        // Binds the view fields and click handlers; every view access below depends on this
        // running first.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        //增加到Activity栈------------------
        InitApplication app = InitApplication.getInstance();
        app.addActivity(this);

        // A missing extra gives 0, the version screen. Each mode is tested by its own if, so
        // values other than 0, 2, 3 and 4 leave the inflated layout as it is.
        display = getIntent().getIntExtra("display", 0);
        if (display == 0) {
            mTopBar.setTitle(getResources().getString(R.string.copyright));
            String versionName = ConfigManager.getVersionName();
            // Example: with versionName 2.1, the text is the version label, then the app name,
            // then "(2.1)".
            mTv_info.setText(getString(R.string.version) + getString(R.string.app_name) + "(" + versionName + ")");
        }
        if (display == 2) {
            mTopBar.setTitle(getResources().getString(R.string.qrcode));
            mTv_info.setVisibility(View.GONE);
            ivOfficialAccount.setVisibility(View.GONE);
            mCompany_phone.setVisibility(View.GONE);
            mRvUserName.setVisibility(View.VISIBLE);
            mShareQrcoce.setVisibility(View.VISIBLE);
            String userName;
            // A non-empty CREATE_NAME takes precedence; otherwise the phone saved under
            // "login_phone" is shown.
            if (!TextUtils.isEmpty(BuildConfig.CREATE_NAME)) {
                minfo_tv_username.setText(BuildConfig.CREATE_NAME);
            } else {
                userName = BuildConfig.getSharedPreferences("login_phone");
                minfo_tv_username.setText(userName);
            }
            mTv_title.setText("");
            String agentNumber = getIntent().getStringExtra("agent_number");
            String MercId = getIntent().getStringExtra("merc_id");
            // The QR code is made only when both ids are present. Otherwise a failure toast
            // appears and the image is hidden.
            if (!TextUtils.isEmpty(agentNumber) && !TextUtils.isEmpty(MercId)) {
                // Example: agent_number A1 and merc_id M9 give the path
                // dzgResign.html?agentNumber=A1&mercId=M9, which getURL combines with POST_URL;
                // the values are inserted as given.
                String url = ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL,"dzgResign.html"+"?"+"agentNumber"+"="+agentNumber+"&"+"mercId"+"="+MercId);
                try {
                    // Encodes url as a QR bitmap using the qr_pay drawable. A WriterException
                    // skips the sizing, the file save and the share listener, so the image shows
                    // no bitmap.
                    Bitmap bitmap = QrCodeUtils.Create2DCode(url,AboutOursActivity.this,R.drawable.qr_pay);
                    mIvQrCode.setImageBitmap(bitmap);
                    //调整图片大小
                    ViewGroup.LayoutParams pa = mIvQrCode.getLayoutParams();
                    // Sets a 300 dp square, converted to pixels for this screen's density.
                    pa.height = LPhone.dp2px(mContext, 300);
                    pa.width = LPhone.dp2px(mContext, 300);
                    mIvQrCode.setLayoutParams(pa);
                    // This cast requires mIvQrCode's parent to be a LinearLayout. setMargins takes
                    // pixels, here 30 on the left and right, and the centring applies within that
                    // parent.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mIvQrCode.getLayoutParams();
                    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                    layoutParams.setMargins(30,0,30,0);
                    mIvQrCode.setLayoutParams(layoutParams);

                    // The bitmap is written to a file once, so each share click reuses the same
                    // path; filePath is final so the listener can read it.
                    final String filePath = new ImageUtil().createFile(bitmap,AboutOursActivity.this);
                    mIvQrCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Offers the saved image to any app that accepts an image through
                            // ACTION_SEND, with the file URI as the stream.
                            Intent share_intent = new Intent(Intent.ACTION_SEND);
                            share_intent.setType("image/*");
                            share_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            share_intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
                            startActivity(share_intent);
                        }
                    });
                } catch (WriterException e) {
                    e.printStackTrace();

                }
            }else {
                AppToast.showLongText(mContext,"产生二维码失败");
                mIvQrCode.setVisibility(View.GONE);
            }

        }

        // Modes 3 and 4 hide the same five views and differ only in the title and which panel is
        // revealed; the counselor text is filled later in onResume.
        if (display == 3) {
            mTopBar.setTitle(getResources().getString(R.string.server_counselor));
            mCounselor.setVisibility(View.VISIBLE);
            mTv_info.setVisibility(View.GONE);
            mIvQrCode.setVisibility(View.GONE);
            ivOfficialAccount.setVisibility(View.GONE);
            mTv_title.setVisibility(View.GONE);
            mCompany_phone.setVisibility(View.GONE);
        }
        if (display == 4) {
            mTopBar.setTitle(getResources().getString(R.string.assist));
            mAssist.setVisibility(View.VISIBLE);
            mTv_info.setVisibility(View.GONE);
            mIvQrCode.setVisibility(View.GONE);
            ivOfficialAccount.setVisibility(View.GONE);
            mTv_title.setVisibility(View.GONE);
            mCompany_phone.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the counselor mode loads data here. When the caller passes corporateName, the
        // extras are shown directly and isFirstInto is never cleared, so they are reapplied on
        // every resume; otherwise the network request runs.
        if (isFirstInto) {
            if (display == 3) {
                if (TextUtils.isEmpty(getIntent().getStringExtra("corporateName"))) {
                    request(1);
                } else {
                    // Each line is a label string, a tab, then the value. A missing mobile or
                    // landline extra prints as "null" through string concatenation and leaves that
                    // dial field null, so its button then does nothing.
                    mTvCounselorName.setText(getString(R.string.counselor_name) + "\t" + getIntent().getStringExtra("corporateName"));
                    mobilephoneNum = getIntent().getStringExtra("mobile");
                    phoneNum = getIntent().getStringExtra("landline");
                    mTvCounselorMobilePhone.setText(getString(R.string.counselor_mobile_phone_num) + "\t" + mobilephoneNum);
                    mTvCounselorPhone.setText(getString(R.string.counselor_phone_num) + "\t" + phoneNum);
                }
            }
        }
    }

    /**
     * Dials a fixed company number, so no emptiness check is needed here.
     */
    void companyPhone() {
        String companyPhone = "4000000000";
        telPhone(companyPhone);
    }

    /**
     * mobilephoneNum comes from the caller's "mobile" extra or from the agent info response.
     */
    void counselorMobilePhone() {
        // Before any number is known, or when its source gave none, the tap is ignored instead of
        // opening an empty dialer.
        if (TextUtils.isEmpty(mobilephoneNum)) {
            return;
        }
        telPhone(mobilephoneNum);
    }

    /**
     * Same guard as counselorMobilePhone, for the landline from the "landline" extra or from
     * getLandlineNum.
     */
    void counselorPhone() {
        if (TextUtils.isEmpty(phoneNum)) {
            return;
        }
        telPhone(phoneNum);
    }

    /**
     * Opens AssistActivity with its own display extra set to 0.
     */
    void change() {
        Intent intent = new Intent(AboutOursActivity.this, AssistActivity.class);
        intent.putExtra("display", 0);
        startActivity(intent);
    }

    public void clean() {
        // DeleteTask.doInBackground does not read this argument. The task shows a blocking
        // progress dialog, clears the files and reports the outcome by toast.
        new DeleteTask().execute("");
    }

    private void telPhone(String phoneNum) {
        // ACTION_DIAL only fills the number into the dialer; the user still has to place the call.
        startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phoneNum)));
    }

    private void request(int type) {
        // Posts to the getAgentInfo action with no parameters; mHandler receives the task's text
        // and dialog messages.
        new NetCotnent(mHandler, type, null).execute("commonAction/getAgentInfo.action");
    }

    /**
     * Network task for the agent info lookup. handleNetworkProcess runs the POST and keeps the raw
     * body in result, and handleResult then updates the counselor card from it.
     */
    public class NetCotnent extends NetAsyncTask {
        private String result;
        private int mType = 1;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            this.mParams = params;
            this.mType = type;
            setDialogId(1);
        }


        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // httptask is inherited from NetAsyncTask, and params[0] is the action path passed to
            // execute. The returned "0" or "1" tells the base class whether a body came back.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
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
            // A null or empty body, or a null parsed response, leaves the card unchanged and shows
            // no message.
            if (result != null && !"".equals(result)) {
                GetAgentInfoResponseDTO response = MyGson.fromJson(mContext, result, GetAgentInfoResponseDTO.class);
                if (response != null) {
                    // On retCode 0, only non-empty fields overwrite the card and the dial numbers,
                    // so an empty landline keeps any earlier value. Any other code shows the
                    // server's message.
                    if (response.getRetCode() == 0) {
                        isFirstInto = false;
                        if (!TextUtils.isEmpty(response.getAgentName())) {
                            mTvCounselorName.setText(getString(R.string.counselor_name) + "\t" + response.getAgentName());
                        }
                        if (!TextUtils.isEmpty(response.getPhoneNum())) {
                            mobilephoneNum = response.getPhoneNum();
                            mTvCounselorMobilePhone.setText(getString(R.string.counselor_mobile_phone_num) + "\t" + mobilephoneNum);
                        }
                        if (!TextUtils.isEmpty(response.getLandlineNum())) {
                            phoneNum = response.getLandlineNum();
                            mTvCounselorPhone.setText(getString(R.string.counselor_phone_num) + "\t" + phoneNum);
                        }
                    } else {
                        AppToast.showLongText(mContext, response.getRetMessage());
                    }
                }
            }
        }
    }

    class DeleteTask extends AsyncTask<String, Integer, String> {

        //主线程中运行，在task执行前执行
        @Override
        protected void onPreExecute() {
            // Shows a progress dialog that the user cannot cancel; it stays up until onPostExecute
            // dismisses it.
            HProgress.promptNoCancel(mContext, "正在删除缓存文件，请稍后。。。。。。");
        }

        //子线程不可更新UI操作，在task执行时候运行
        @Override
        protected String doInBackground(String... params) {
            try {
                // Any exception from clearing the files is turned into "fail" instead of
                // propagating.
                FileManager.clean(mContext);
                return "success";
            } catch (Exception e) {
                return "fail";
            }
        }

        //后台主线程中运行，在doInBackground(Params...)执行完毕被调用，并将结果传递给该方法
        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the toast in both outcomes.
            HProgress.dismiss();
            if ("success".equals(result)) {
                AppToast.showLongText(mContext, "删除成功，请退出应用后，清理内存，重启应用");
            } else {
                AppToast.showLongText(mContext, "删除失败");
            }
        }
    }

    /**
     * Created during construction on the main thread, so messages from NetCotnent's base class are
     * handled on the UI thread. ui_show_text passes arg1 to AppToast, and the dialog cases show or
     * hide the shared progress dialog.
     */
    private Handler mHandler = new Handler() {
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
            }
        }
    };
}
