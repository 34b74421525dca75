package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.AuthenticatingResultAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.NewAuthenticatingResultDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.Map;

/**
 * Overview of the merchant's authentication steps (real name, settlement card, terminal, credit
 * cards, QR merchant), listed by AuthenticatingResultAdapter, whose buttons open the next step.
 * It reloads on every return, so a finished step shows at once.
 */
public class NewAuthenticatingResultActivity extends BaseActivity {

    private Activity mContext = this;
    private ExpandableListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_auth_result);
        InitApplication.getInstance().addActivity(this);
        TopBarView topbar = (TopBarView) findViewById(R.id.topbar);
        topbar.setActivity(this);
        topbar.setTitle("认证结果");
        mListView = (ExpandableListView) findViewById(R.id.auth_result_list);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new NetContent(mHandler, null).execute("pmsMerchantInfoAction/authenticationResult.action");
    }

    public class NetContent extends NetAsyncTask {

        private Map<String, String> mParams;
        private String result;

        public NetContent(Handler handler, Map<String, String> params) {
            super(handler);
            mParams = params;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... url) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, url[0], mParams);
            return result != null ? "0" : "1";
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {
            if (result == null || "".equals(result)) {
                return;
            }
            BaseResponseDTO base = MyGson.fromJson(mContext, result, BaseResponseDTO.class);
            if (base == null) {
                return;
            }
            if (base.getRetCode() != 0) {
                AppToast.showLongText(mContext, base.getRetMessage());
                return;
            }
            NewAuthenticatingResultDTO dto = MyGson.fromJson(mContext, result, NewAuthenticatingResultDTO.class);
            if (dto == null || dto.getDto() == null) {
                return;
            }
            // The adapter keeps no observers, so new data needs a new adapter.
            mListView.setAdapter(new AuthenticatingResultAdapter(mContext, dto.getDto()));
            for (int i = 0; i < dto.getDto().size(); i++) {
                mListView.expandGroup(i);
            }
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    HProgress.show(mContext, null);
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    AppToast.showLongText(mContext, msg.arg1);
                    break;
            }
        }
    };
}
