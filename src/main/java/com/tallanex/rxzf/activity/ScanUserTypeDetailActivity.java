/*
 * Shows the second level of merchant categories under the row picked in ScanUserTypeActivity,
 * which passes that row's code and name as extras. onCreate sends the code as fParentAreaCode
 * through the inner NetContent task, whose handleResult fills list and the ListView. Tapping a row
 * finishes the first-level screen, stores the row's code and a combined label in
 * ScanRegisterActivity's static fields, then finishes this screen.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.UserTypeAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.UserTypeDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanUserTypeDetailActivity extends BaseActivity {

    TopBarView topBarView;

    ListView area_name;

    private Context mContext = this;
    private UserTypeAdapter userTypeAdapter;
    private List<UserTypeDTO.BuilTreeBean> list;
    /**
     * Parent row's code and name from the starting intent; getStringExtra gives null when an extra
     * is absent.
     */
    private String code;
    private String name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_user_type_detail);
        ButterKnife.inject(this);
        CloseActivity.add(this);
        topBarView.setActivity(this);
        topBarView.setTitle("选择商户类别");
        code = getIntent().getStringExtra("code");
        name = getIntent().getStringExtra("name");
        // Same endpoint as the first level, but the parent code is the tapped row's code, so the
        // reply lists that row's entries.
        requestArea(code);

        init();
    }

    public void init() {
        //选择商户类别，结果写回注册页
        area_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Closes the first-level list too, so both category screens leave in one tap; this
                // relies on instance still being set.
                ScanUserTypeActivity.instance.finish();
                ScanRegisterActivity.mccCode = list.get(position).getFCode();
                // The label joins the parent name and the row name with no separator, e.g. parent
                // "A" and row "B" give "AB".
                ScanRegisterActivity.mccString = name+list.get(position).getFName();
                finish();

            }
        });
    }

    /**
     * 网络请求
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Progress dialog and toast requests arrive here as messages keyed by resource ids in
            // what.
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
            }
        }
    };

    /**
     * 请求商户类别数据
     */
    private void requestArea(String code) {
        Map<String, String> params = new HashMap<>();
        Map<String, String> func = new HashMap<>();
        func.put("fParentAreaCode", code);

        String mapJson = MyGson.toJson(func);
        params.put("requestData", mapJson);

        new NetContent(mHandler2, 1, params).execute("cloudMerchantScanAction/merchantScanMCC.action");
    }

    /**
     * 网络请求
     */
    public class NetContent extends NetAsyncTask {

        private int mType = 1;

        private Map<String, String> mParams;
        private String result;

        public NetContent(Handler pHandler, int type, Map<String, String> params) {
            super(pHandler);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... address) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, address[0], mParams);
            if (result != null) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected void handleResult() {
            // A null or empty reply is dropped silently, leaving whatever the ListView already
            // shows.
            if (result != null && !"".equals(result)) {
                if (mType == 1) {
                    Object obj = MyGson.fromJson(mContext, result, UserTypeDTO.class);
                    if (null != obj) {
                        UserTypeDTO oj = (UserTypeDTO) obj;
                        if (oj.getRetCode() == 0) {
                            // list is replaced on every successful reply, and item clicks read
                            // from it by position.
                            list = oj.getBuilTree();
                            if (list != null) {
                                // With no entries no new adapter is set, so there are no new rows
                                // to tap and nothing is written back.
                                if (list.size() > 0) {
                                    userTypeAdapter = new UserTypeAdapter(mContext, list);
                                    area_name.setAdapter(userTypeAdapter);
                                }
                            }
                        } else {
                            // A nonzero retCode shows retMessage as a long toast and keeps the
                            // ListView as it was.
                            AppToast.showLongText(mContext, oj.getRetMessage());
                        }
                    }
                }
            }
        }
    }
}
