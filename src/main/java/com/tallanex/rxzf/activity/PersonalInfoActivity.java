/*
 * Shows the merchant's personal screen, with the login phone, balances, level, authentication
 * status and device status, plus links to related screens. onCreate inflates the layout, binds the
 * views, registers the activity with InitApplication and shows the phone stored under login_phone
 * in "ouda.preferences". Every onResume starts two POST tasks through NetCotnent, one for merchant
 * info and one for red packets. handleResult parses only the merchant-info reply; it writes the
 * values into the views and into static BuildConfig fields, and AUTHENTICATION_STATE then decides
 * which screen the authentication click opens. The back key must be pressed twice within three
 * seconds to broadcast "finish".
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.AccessPersonalInformationRequestDTO;
import com.tallanex.rxzf.jsondto.AccessPersonalInformationResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息界面
 *
 */
public class PersonalInfoActivity extends FragmentActivity {
    /**
     * Type codes passed to requestPersonInFo and kept by NetCotnent as mType; handleResult has a
     * branch only for INFO_CODE.
     */
    private static final int INFO_CODE = 1;
    private static final int AUTHENT_CODE = 2;
    private static final int RED_CODE = 3;
    private static final String TAG = PersonalInfoActivity.class.getSimpleName();
    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.updataPsw)
    LinearLayout mUpdataPsw;
    @InjectView(R.id.info_tv_username)
    TextView minfo_tv_username;

    @InjectView(R.id.tv_money)
    TextView mtv_money;
    @InjectView(R.id.tv_merclevel)
    TextView mtv_merclevel;
    @InjectView(R.id.rl_no_card)
    RelativeLayout mRlNoCard;
    @InjectView(R.id.tv_nocard_balance)
    TextView mNOCardBalance;
    @InjectView(R.id.myStore)
    LinearLayout mMyStore;
    @InjectView(R.id.authentication_state)
    TextView state;
    @InjectView(R.id.user_authentication)
    LinearLayout muser_authentication;
    @InjectView(R.id.user_pos)
    LinearLayout muser_pos;
    @InjectView(R.id.merchantPos_state)
    TextView tvMerchatPosState;
    /**
     * The activity itself, used by the handler and the task for toasts, the progress dialog and
     * Gson error handling.
     */
    private Context mContext = this;
    private boolean isFirstInto = true;
    /**
     * Last status text from a successful merchant-info reply; onResume shows it right away, so a
     * returning user sees the previous value while the new request runs.
     */
    private String mercStsMessage;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; it starts at 0, so
     * the first press always shows the hint.
     */
    private long preTime;  

    /**
     * A no-argument Handler binds to the looper of the thread that builds the activity, so these
     * UI messages run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void   handleMessage(final Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (mContext != null) {
                        // msg.arg1 is handed to AppToast as the text to show.
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    // Dismissing needs no context, so this case has no null check.
                    HProgress.dismiss();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_findhair);
        ButterKnife.inject(this);
        mTopBar.setActivity(PersonalInfoActivity.this);

        InitApplication.getInstance().addActivity(this);

        mTopBar.setLeftVisible(false);
        mTopBar.setTitle(getResources().getString(R.string.main_userinfo));
        // Same file and key that requestPersonInFo reads; an empty string is shown when no login
        // phone is stored.
        SharedPreferences sp = getSharedPreferences("ouda.preferences", Context.MODE_PRIVATE);
        minfo_tv_username.setText(sp.getString("login_phone", ""));


    }

    /**
     * 初期数据请求
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Running on every resume refreshes the balances after returning from the draw or
        // authentication screens; the two tasks run independently, so their order of completion is
        // not fixed.
        requestPersonInFo(INFO_CODE);
        requestPersonInFo(RED_CODE);
        // On the first resume mercStsMessage is still null, which a TextView shows as empty text.
        state.setText(mercStsMessage);
    }

    /**
     * 个人信息请求
     */
    private void requestPersonInFo(final int type) {
        // Any type other than INFO_CODE or RED_CODE starts no request.
        switch (type) {
            case INFO_CODE:
                AccessPersonalInformationRequestDTO dataDto = new AccessPersonalInformationRequestDTO();
                SharedPreferences sp = getSharedPreferences("ouda.preferences", Context.MODE_PRIVATE);
                dataDto.setMobilePhone(sp.getString("login_phone", ""));
                // The phone is serialized to JSON and sent as the single form parameter
                // "requestData".
                String body = MyGson.toJson(dataDto);
                Map<String, String> params = new HashMap<String, String>();
                params.put("requestData", body);
                // The action path becomes params[0] in handleNetworkProcess.
                new NetCotnent(mHandler, type, params).execute("ViewKyMerchantinfoAction/merchantQuery.action");
                break;
            case RED_CODE:
                // The red-packet request carries no form parameters.
                new NetCotnent(mHandler, type, null).execute("TAppRedPacketAction/selectRedPacket.action");
                break;
        }
    }

    /**
     * 跳转提现界面
     */
    @OnClick(R.id.tv_toDraws)
    public void toDraws() {
        // 提现页面
        Intent info = new Intent(this, DrawingsDetailActivity.class);
        String level = mtv_merclevel.getText().toString().trim();
        info.putExtra("CARD_BALANCE", "no_card_draw");
        // Strips the " ¥" prefix that handleResult adds, so " ¥12.50" is passed on as "12.50".
        info.putExtra("balance", mNOCardBalance.getText().toString().replace(" ¥", ""));
        info.putExtra("level", level);
        startActivity(info);
    }

    //跳转到我的代言店
    @OnClick(R.id.myStore)
    public void store() {
        Intent intent = new Intent(this, MyStoreActivity.class);
        startActivity(intent);
    }

    //跳转设备信息
    @OnClick(R.id.user_pos)
    public void pos() {
        Intent intent = new Intent(this, PosListActivity.class);
        startActivity(intent);
    }

    /**
     * 点击跳到修改密码
     */
    @OnClick(R.id.updataPsw)
    public void updataPsw() {
        Intent update = new Intent(this, UpdatePswActivity.class);
        startActivity(update);
    }

    //认证
    @OnClick(R.id.user_authentication)
    public void authentication() {
        // AUTHENTICATION_STATE is set from mercSts in handleResult. "10" opens
        // AuthenticaVagreeActivity, "60" opens AuthenticationAfterActivity with the phone as an
        // extra, and any other value opens it without the phone.
        if (BuildConfig.AUTHENTICATION_STATE.equals("10")) {
            startActivity(new Intent(this, AuthenticaVagreeActivity.class));
        } else if (BuildConfig.AUTHENTICATION_STATE.equals("60")) {
            Intent intent = new Intent(this, AuthenticationAfterActivity.class);
            intent.putExtra("phone", minfo_tv_username.getText().toString());
            startActivity(intent);
        } else {
            startActivity(new Intent(this, AuthenticationAfterActivity.class));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the bound view fields are null; handleResult checks state for null, so a task
        // that finishes later skips its view updates.
        ButterKnife.reset(this);
    }

    protected void replaceFragment(int id, Fragment fg) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // commitAllowingStateLoss does not throw when called after onSaveInstanceState, but a
        // change made then may be lost when the state is restored.
        transaction.replace(id, fg).commitAllowingStateLoss();
    }

    /**
     * Declared as an inner class so it can read and update the activity's views and fields
     * directly.
     */
    public class NetCotnent extends NetAsyncTask {

        private int mType = INFO_CODE;
        private Map<String, String> mParams;
        /**
         * Written by the background step and read later by handleResult.
         */
        private String result;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            this.mType = type;
            this.mParams = params;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Posts to the fixed URL with the action path and form map. It returns "0" when a
            // reply string came back and "1" when it is null, and handleResult checks result again
            // on its own.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result != null) {
                return "0";
            } else
                return "1";
        }

        @Override
        protected void handleResult() {
            // Empty replies are ignored, and a null state means the views were already reset in
            // onDestroy.
            if (result != null && !"".equals(result) && state != null) {
                switch (mType) {
                    case INFO_CODE:
                        AccessPersonalInformationResponseDTO retDTO = MyGson
                                .fromJson(mContext, result, AccessPersonalInformationResponseDTO.class);
                        if (retDTO != null) {
                            if (retDTO.getRetCode() == 0) {
                                // Concatenating with "" turns mercSts into a string, so a value of
                                // 60 becomes "60" for the check in authentication.
                                BuildConfig.AUTHENTICATION_STATE = retDTO.getMercSts() + "";
                                mercStsMessage = retDTO.getMercStsMessage();
                                if (mercStsMessage != null) {
                                    state.setText(mercStsMessage);
                                }
                                // The back reason is kept in a static field, so it outlives this
                                // activity instance.
                                BuildConfig.BACK_MASSAGE = retDTO.getBackReason();

                                if (retDTO.getBalance() != null) {
                                    // The same " ¥" prefix is added to the no-card balance and
                                    // stripped again by toDraws.
                                    mtv_money.setText(" ¥" + FormatTools.getFormatAmt(retDTO.getBalance()));
                                }

                                if (retDTO.getMercLevel() != null) {
                                    mtv_merclevel.setText(retDTO.getMercLevel());
                                }
                                if (retDTO.getWechatbalance() != null) {
                                    // The no-card row is only ever made visible here and is never
                                    // hidden again.
                                    mRlNoCard.setVisibility(View.VISIBLE);
                                    mNOCardBalance.setText(" ¥" + FormatTools.getFormatAmt(retDTO.getWechatbalance()));
                                }
                                // An empty or null device status hides the view, and because later
                                // replies only call setText it stays hidden.
                                if (!TextUtils.isEmpty(retDTO.getMerchantPos())) {
                                    tvMerchatPosState.setText(retDTO.getMerchantPos());
                                }else{
                                    tvMerchatPosState.setVisibility(View.GONE);
                                }
                                isFirstInto = false;
                            } else {
                                // A non-zero retCode shows the server's message and leaves the
                                // views unchanged.
                                AppToast.showLongText(mContext, retDTO.getRetMessage());
                            }
                        }

                        break;
                }
            }
        }
    }
    
    /**
     * 连续点击两次退出
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Example: a press at t=10000 shows the hint and records preTime; a press at 12000 is
        	// 2000 ms later, under 3000, so it broadcasts "finish".
        	if (System.currentTimeMillis() - preTime < 3000) {
        		sendBroadcast(new Intent().setAction("finish"));
            } else {
            	Toast.makeText(PersonalInfoActivity.this, "再按一次退出", Toast.LENGTH_SHORT).show();
                preTime = System.currentTimeMillis();
                // Returning true consumes the first press, so the activity does not close on it.
                return true;
            }
        }
        // Reached by other keys and by the second back press, which then gets the default back
        // handling.
        return super.onKeyDown(keyCode, event);

    }
}
