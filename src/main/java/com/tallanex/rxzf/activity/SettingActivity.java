/*
 * Shows the current merchant's profile and balance, fetched again on every resume, and routes taps
 * to other activities or dialogs. Requests run through the inner NetContent task. Its handleResult
 * parses the reply according to the request type; for the profile reply it stores the return code,
 * name, status and balance in activity fields. Most click handlers read that stored code, and the
 * value 69 makes them show a login prompt instead of navigating, so their behaviour follows the
 * latest profile reply. Logout sends an exit request, clears the shared creation name and opens
 * the login screen, and a quick double back press quits the app.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
import com.tallanex.rxzf.jsondto.ExitRequestDTO;
import com.tallanex.rxzf.jsondto.GetAgentInfoResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.NewSettingDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.SystemUtil;
import com.tallanex.rxzf.utils.UpdateApk;
import com.tallanex.rxzf.widget.SelectPopupWindow;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * The activity itself is the click listener for the call dialog's cancel and confirm buttons,
 * which onClick below handles.
 */
public class SettingActivity extends FragmentActivity implements View.OnClickListener{
    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.exitBtn)
    Button mExitBtn;
    @InjectView(R.id.aboutOurs)
    TextView aboutOurs;
    @InjectView(R.id.feedback)
    RelativeLayout mFeedback;
    @InjectView(R.id.phone)
    LinearLayout mPhone;
    @InjectView(R.id.assist_layout)
    LinearLayout assist_layout;
    @InjectView(R.id.info_layout)
    RelativeLayout info_layout;
    @InjectView(R.id.info_tv_username)
    TextView info_tv_username;
    @InjectView(R.id.info_phone_number)
    TextView info_phone_number;
    @InjectView(R.id.state)
    TextView state;
    @InjectView(R.id.register_login_text)
    TextView register_login_text;
    @InjectView(R.id.account_money)
    TextView account_money;
    @InjectView(R.id.custom_call)
    TextView custom_call;

    /**
     * mContext is this activity. It is used where a Context or Activity is needed inside the
     * anonymous classes and the inner task.
     */
    private Activity mContext=this;
    /**
     * Holds the balance string from the last profile reply with code 0, 70 or 71, and feedback()
     * forwards it to the next screen. It is null until such a reply arrives.
     */
    private String drawingMoney;
    private SelectPopupWindow mQuitWindow;
    private Dialog dialog;
    private AlertDialog.Builder builder;
    /**
     * Holds the time of the last back press that showed the exit hint. It starts at 0, so the
     * first press is always far more than 3000 ms later and only shows the hint.
     */
    private long preTime;
    private final static int EXIT_CODE = 1;
    private final static int PHONE_CODE = 2;
    /**
     * logout clears this flag so that text messages reaching mHandler afterwards no longer show
     * toasts.
     */
    private boolean isShowToast = true;
    /**
     * Stays true until an agent-info reply succeeds. While it is true, onResume resets aboutOurs
     * to the counselor string.
     */
    private boolean isFirstInto = true;
    private LinearLayout user_zhuxiao,user_quanxian;
    private String landline;

    /**
     * Holds the return code of the latest profile reply and is 0 before any reply arrives. Click
     * handlers branch on it, and 69 blocks them with a login prompt.
     */
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // inject must follow setContentView because the injector looks views up in the inflated
        // layout. mTopBar is null before this line.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setLeftVisible(false);
        mTopBar.setTitle(getResources().getString(R.string.main_setting));

        // The injector does not bind these two views, so they are looked up by hand here.
        user_zhuxiao = (LinearLayout)findViewById(R.id.user_zhuxiao);
        user_quanxian = (LinearLayout)findViewById(R.id.user_quanxian);

        user_zhuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingActivity.this,AboutOursActivity.class);
                startActivity(intent);

            }
        });
        user_quanxian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same login gate as the annotated handlers, using code from the
                // latest profile reply.
                if(code == 69){
                    AppToast.showShortText(mContext, "请您先登录！");
                }else{
                    Intent intent = new Intent(SettingActivity.this,FeedBackActivity.class);
                    startActivity(intent);
                }

            }
        });

    }

    /**
     * Builds a fresh dialog on each call and keeps it in dialog, which onClick dismisses. Both
     * buttons report to this activity's onClick.
     */
    public void showCallDialog(){
        builder=new AlertDialog.Builder(mContext,R.style.dialog_new);
        View view= LayoutInflater.from(mContext).inflate(R.layout.layout_call_dialog, null);
        TextView cancel_text=(TextView)view.findViewById(R.id.cancel_text);
        TextView phone_text=(TextView)view.findViewById(R.id.phone_text);
        phone_text.setText(BuildConfig.PHONE);
        cancel_text.setOnClickListener(this);
        TextView ok=(TextView)view.findViewById(R.id.sure_text);
        ok.setOnClickListener(this);
        builder.setView(view);
        dialog=builder.create();
        dialog.show();
    }

    /**
     * With code 69 this opens login. Otherwise a null, empty or "10" userState opens
     * AliyunOCRActivity, and any other non-empty state opens NewAuthenticatingResultActivity. For
     * example, code 0 with userState "20" reaches the result screen.
     */
    @OnClick(R.id.state_layout)
    public void toAuthenticating(){
        if(code == 69){
            startActivity(new Intent(mContext, LoginActivity.class));
        }else{
            if(userState==null||"".equals(userState)){
                startActivity(new Intent(mContext, AliyunOCRActivity.class));
            }else{
                if(!"10".equals(userState)){
                    startActivity(new Intent(mContext, NewAuthenticatingResultActivity.class));
                }else{
                    startActivity(new Intent(mContext, AliyunOCRActivity.class));
                }
            }
        }

    }

    /**
     * Holds the status string from the profile reply, which is also copied to
     * BuildConfig.AUTHENTICATION_STATE. It stays null until a reply with code 0, 70 or 71 arrives.
     */
    private String userState;

    /**
     * The quit popup is created once and reused, and its item clicks go to itemsOnClick.
     */
    @OnClick(R.id.exitBtn)
    public void exit(View view) {
        if (mQuitWindow == null) {
            mQuitWindow = new SelectPopupWindow(mContext, itemsOnClick);
        }
        mQuitWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);



    }
    /**
     * Passes the stored balance as the "balance" extra. If no profile reply has filled
     * drawingMoney yet, that extra is null.
     */
    @OnClick(R.id.feedback)
    public void feedback() {

        if(code == 69){
            AppToast.showShortText(mContext,"请您先登录！");
        }else{
            Intent intent = new Intent(this, DrawingsDetailActivity.class);
            intent.putExtra("CARD_BALANCE", "no_card_draw");
            intent.putExtra("balance", drawingMoney);
            intent.putExtra("level", "");
            startActivity(intent);
        }
    }

    /**
     * Creates a new UpdateApk on every tap and passes mHandler both to the constructor and to
     * versionRequest.
     */
    @OnClick(R.id.updata_version)
    public void updateVersion() {
        UpdateApk appVersion = new UpdateApk(mContext, false, false, mHandler);
        appVersion.versionRequest(mHandler);
    }

    /**
     * With code 69 this shows a login toast, and an empty or "10" status opens the OCR screen.
     * Otherwise code 71 opens CardAuthenticatingActivity and code 70 opens AddCardActivity. With
     * code 0 and a status other than "10", no branch matches and the tap does nothing.
     */
    @OnClick(R.id.about)
    public void about() {
        if(code == 69){
            AppToast.showShortText(mContext,"请您先登录！");
        }else{
                if (userState == null || "".equals(userState)) {
                    startActivity(new Intent(mContext, AliyunOCRActivity.class));
                } else {
                    if ("10".equals(userState)) {
                        startActivity(new Intent(mContext, AliyunOCRActivity.class));
                    } else {
                        if (code == 71) {
                            startActivity(new Intent(mContext, CardAuthenticatingActivity.class));
                        } else if (code == 70) {
                            startActivity(new Intent(mContext, AddCardActivity.class));
                        }
                    }
                }
        }
    }
    /**
     * Passes the userName stored from the profile reply as the "name" extra. It is null if no
     * profile reply has filled it.
     */
    @OnClick(R.id.assist_layout)
    public void assist_layout(){
        if(code == 69){
            AppToast.showShortText(mContext,"请您先登录！");
        }else{
            Intent intent = new Intent(SettingActivity.this,PosListActivity.class);
            intent.putExtra("name",userName);
            startActivity(intent);
        }

    }



    private String userName;



    @OnClick(R.id.get_xieyi)
    public void phone() {
        showCallDialog();

    }
    @OnClick(R.id.user_instruct_layout)
    public void instruct() {
        if(code == 69){
            AppToast.showShortText(mContext,"请您先登录！");
        }else{
            Intent i=new Intent(SettingActivity.this,UpdatePswActivity.class);
            startActivity(i);
        }

    }
    /**
     * Opens the same AboutOursActivity as user_zhuxiao, but with display set to 2 and the merchant
     * and agent numbers read from BuildConfig.
     */
    @OnClick(R.id.my_qrcode)
    public void createQrCode() {
        if(code==69){
            AppToast.showShortText(mContext, "请您先登录！");
        }else{
            Intent intent = new Intent(SettingActivity.this,AboutOursActivity.class);
            intent.putExtra("display",2);
            // The merchant and agent numbers the login kept (the home tabs get no extras).
            intent.putExtra("merc_id",BuildConfig.MERC_ID);
            intent.putExtra("agent_number",BuildConfig.AGENT_NUNBER);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches the profile on every resume, so returning from another screen refreshes code,
        // status and balance before the next tap is gated.
        requestPersonInfo();
        custom_call.setText(BuildConfig.PHONE);
        // Once an agent-info reply has set aboutOurs to the landline, isFirstInto stays false and
        // later resumes keep that text.
        if(isFirstInto){
            aboutOurs.setText(getResources().getString(R.string.server_counselor));
        }

    }



    /**
     * requestExit reads BuildConfig.CREATE_NAME synchronously while building its request, so it
     * must run before the name is cleared. Swapping the two would send an empty name.
     */
    public void logout() {
        isShowToast = false;
        requestExit(EXIT_CODE);
        Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
        BuildConfig.CREATE_NAME="";
        startActivity(intent);
    }

    /**
     * Posts the exit request as type 10, so handleResult parses a BaseResponseDTO and shows a
     * toast only for a nonzero return code.
     */
    private void requestExit(int type) {
        ExitRequestDTO req = new ExitRequestDTO();
        req.setCreationName(BuildConfig.CREATE_NAME);
        req.setTimeStamp(SystemUtil.getTimeStamp());
        String requestData = MyGson.toJson(req);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", requestData);
        new NetContent(mHandler, 10, params).execute("pmsMerchantInfoAction/merchantLoginOut.action");
    }

    /**
     * Sends no parameters, and the reply is handled under the given type. Only PHONE_CODE has a
     * matching case.
     */
    private void requestPhone(int type){
        new NetContent(mHandler,type,null).execute("commonAction/getAgentInfo.action");
    }

    /**
     * Each instance runs one POST. result is filled during the network step and read by
     * handleResult, which dispatches on mType: 10 for exit, 3 for the profile, or the type passed
     * to requestPhone.
     */
    public class NetContent extends NetAsyncTask {
        private int mType = 1;
        private Map<String, String> mParams;
        private String result;

        public NetContent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            this.mParams = params;
            this.mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {

            // params[0] is the action path given to execute, and it is posted to
            // ActionOfUrl.JsonAction.POST_URL. mParams may be null, as it is when requestPhone
            // makes the request.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);

            // The "1"/"0" return only reports whether any reply arrived. The body itself stays in
            // result.
            if (result == null) {
                return "1";
            } else {
                return "0";
            }
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {
            // A null or empty reply skips all parsing, so fields and views keep their previous
            // values.
            if (result != null && !"".equals(result)) {
                switch (mType) {
                    case 10:
                        BaseResponseDTO response = MyGson.fromJson(mContext, result, BaseResponseDTO.class);
                        if (response != null) {
                            // A zero return code needs no action. Any other code shows the
                            // server's message.
                            if (response.getRetCode() == 0) {
                            } else {
                                AppToast.showLongText(mContext, response.getRetMessage());
                            }
                        }
                        break;
                    case PHONE_CODE:
                        GetAgentInfoResponseDTO rsp = MyGson.fromJson(mContext,result,GetAgentInfoResponseDTO.class);
                        if(rsp!=null){
                            if(rsp.getRetCode()==0){
                                // Clearing isFirstInto stops onResume from overwriting this
                                // landline text.
                                isFirstInto = false;
                                landline = rsp.getCorporationLandline();
                                aboutOurs.setText("联系我们  "+landline);
                            }else{
                                AppToast.showLongText(mContext,rsp.getRetMessage());
                            }
                        }
                        break;
                    case 3:
                    NewSettingDTO response3 = MyGson.fromJson(mContext,result,NewSettingDTO.class);
                    if (response3 != null){
                        // code is stored before the inner switch, so even an unrecognised return
                        // code replaces the last one and changes how the click handlers behave.
                        code = response3.getRetCode();
                        switch (response3.getRetCode()){
                            // Codes 0, 70 and 71 fill the same fields in the same way. They differ
                            // only in how about() later routes on code.
                            case 0:
                                register_login_text.setVisibility(View.GONE);
                                info_tv_username.setVisibility(View.VISIBLE);
                                info_phone_number.setVisibility(View.VISIBLE);
                                userName = response3.getAstName();
                                info_tv_username.setText(response3.getAstName());
                                info_phone_number.setText(response3.getVipStatus());
                                userState = response3.getMercSts();
                                BuildConfig.AUTHENTICATION_STATE = response3.getMercSts();
                                drawingMoney = response3.getAccount();
                                account_money.setText(response3.getAccount()+"元");
                                // The status label changes only for a non-empty status: "10" gives
                                // one label and any other value gives the other. A null or empty
                                // status keeps the previous label.
                                if(response3.getMercSts()!=null&&!"".equals(response3.getMercSts())){
                                    if("10".equals(response3.getMercSts())){
                                        state.setText("未认证");
                                    }else{
                                        state.setText("已认证");
                                    }
                                }
                                mExitBtn.setVisibility(View.VISIBLE);
                                break;
                            case 70:
                                register_login_text.setVisibility(View.GONE);
                                info_tv_username.setVisibility(View.VISIBLE);
                                info_phone_number.setVisibility(View.VISIBLE);
                                userName = response3.getAstName();
                                info_tv_username.setText(response3.getAstName());
                                info_phone_number.setText(response3.getVipStatus());
                                userState = response3.getMercSts();
                                BuildConfig.AUTHENTICATION_STATE = response3.getMercSts();
                                drawingMoney = response3.getAccount();
                                account_money.setText(response3.getAccount()+"元");
                                if(response3.getMercSts()!=null&&!"".equals(response3.getMercSts())){
                                    if("10".equals(response3.getMercSts())){
                                        state.setText("未认证");
                                    }else{
                                        state.setText("已认证");
                                    }}
                                mExitBtn.setVisibility(View.VISIBLE);

                                break;
                            case 71:
                                register_login_text.setVisibility(View.GONE);
                                info_tv_username.setVisibility(View.VISIBLE);
                                info_phone_number.setVisibility(View.VISIBLE);
                                userName = response3.getAstName();
                                info_tv_username.setText(response3.getAstName());
                                info_phone_number.setText(response3.getVipStatus());
                                userState = response3.getMercSts();
                                drawingMoney = response3.getAccount();
                                BuildConfig.AUTHENTICATION_STATE = response3.getMercSts();
                                account_money.setText(response3.getAccount()+"元");
                                if(response3.getMercSts()!=null&&!"".equals(response3.getMercSts())){
                                    if("10".equals(response3.getMercSts())){
                                        state.setText("未认证");
                                    }else{
                                        state.setText("已认证");
                                    }}
                                mExitBtn.setVisibility(View.VISIBLE);

                                break;
                            // Code 69 hides the exit button and user fields and masks the balance.
                            // It leaves userName, userState and drawingMoney as any earlier reply
                            // set them.
                            case 69:
                                mExitBtn.setVisibility(View.GONE);
                                register_login_text.setVisibility(View.VISIBLE);
                                info_tv_username.setVisibility(View.GONE);
                                info_phone_number.setVisibility(View.GONE);
                                account_money.setText("***元");
                                state.setText("未登录");
                                break;
                            // Any other code shows the server message and leaves the views
                            // unchanged.
                            default:
                                AppToast.showLongText(mContext, response3.getRetMessage());
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Created with the no-argument constructor, so it is bound to the looper of the thread that
     * builds the activity. It handles a text toast whose string resource id is in arg1, gated by
     * isShowToast, and shows or hides the progress dialog.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (isShowToast) {
                        if (mContext != null) {
                            AppToast.showLongText(mContext, msg.arg1);
                        }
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
        };
    };

    /**
     * 获取个人信息
     */
    public void requestPersonInfo() {
        // Sends the shared BuildConfig.CREATE_NAME as creationName inside a JSON string under
        // "requestData". The reply is handled as type 3 in handleResult.
        Map<String, String> req = new HashMap<String, String>();
        req.put("creationName", BuildConfig.CREATE_NAME);
        String requestData = MyGson.toJson(req);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", requestData);
        new NetContent(mHandler, 3, params).execute("pmsMerchantInfoAction/merchantWhether.action");
    }

    /**
     * Only the quit item logs out. Any other item in the popup just dismisses it.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            if (mQuitWindow != null) {
                mQuitWindow.dismiss();
            }
            if (v.getId() == R.id.quitBtn) {
                logout();
            }
        }
    };

    /**
     * showCallDialog sets dialog before these buttons exist, so it is non-null when they are
     * clicked.
     */
    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.cancel_text:
                dialog.dismiss();
                break;
            case R.id.sure_text:
                // The dial action opens the dialer with the number filled in rather than placing
                // the call.
                startActivity(new Intent("android.intent.action.DIAL",Uri.parse("tel:"+BuildConfig.PHONE)));
                dialog.dismiss();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two back presses within 3000 ms quit the app. A press at 10000 ms shows the hint and
        // stores 10000. A press at 12500 (2500 ms later) clears the creation name, broadcasts
        // "finish" and quits, while a press at 14000 shows the hint again.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long curTime = System.currentTimeMillis();
            if (curTime - preTime < 3000) {
                BuildConfig.CREATE_NAME = "";
                Intent i = new Intent().setAction("finish");
                sendBroadcast(i);
                AppToast.quitApp(this);
            } else {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                preTime = curTime;
                // Returning true consumes the press, so the default back handling does not close
                // the activity.
                return true;
            }
        }
        // Reached for other keys and after the quitting branch, which then falls through to the
        // default handling.
        return super.onKeyDown(keyCode, event);
    }
}
