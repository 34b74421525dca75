/*
 * Shows the first level of merchant categories for scan registration. onCreate binds the views,
 * posts a request with parent code "1" through the inner NetContent task and wires item clicks.
 * handleResult parses the reply into list and fills the ListView. Tapping a row opens
 * ScanUserTypeDetailActivity with that row's code and name. The static instance lets that detail
 * screen close this one, and mHandler2 turns progress and toast messages into UI calls.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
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

/**
 * 扫码注册 选择商户类别
 *
 */
public class ScanUserTypeActivity extends BaseActivity {

    TopBarView topBarView;

    ListView area_name;

    private Context mContext = this;
    /**
     * Set in onCreate and cleared in onDestroy; the detail screen uses it to finish this screen once a
     * category is picked.
     */
    public static ScanUserTypeActivity instance;
    private UserTypeAdapter userTypeAdapter;
    /**
     * Rows from the last successful reply; item clicks index into it by position, so it must match
     * what the adapter was built from.
     */
    private List<UserTypeDTO.BuilTreeBean> list;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_user_type);
        instance = this;
        // Must run before topBarView is used below, because injection is what assigns topBarView
        // and area_name.
        ButterKnife.inject(this);
        CloseActivity.add(this);
        topBarView.setActivity(this);
        topBarView.setTitle("选择商户类别");

        // Sends "1" as fParentAreaCode; the detail screen sends the tapped row's code the same way
        // to fetch its entries.
        requestArea("1");

        init();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points at this object, so a newer instance
        // set in its own onCreate is not wiped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void init(){
        //选择商户类别
        area_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            //传递 code  name 到下一级
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent areaIntent = new Intent(mContext, ScanUserTypeDetailActivity.class);
                // position maps straight into list because the adapter was built from that same
                // list in handleResult.
                areaIntent.putExtra("code", list.get(position).getFCode());
                areaIntent.putExtra("name", list.get(position).getFName());
                startActivity(areaIntent);

            }
        });
    }

    /**
     * 网络请求
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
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

        // For code "1" the map {fParentAreaCode=1} becomes JSON and is sent as the single
        // requestData form value.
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
                // "0" marks that a reply arrived and "1" that none did; parsing waits for
                // handleResult, which reads the stored result.
                return "0";
            }
            return "1";
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected void handleResult() {
            // A null or empty reply is ignored with no message, leaving the list as it was.
            if (result != null && !"".equals(result)) {
                if (mType == 1) {
                    Object obj = MyGson.fromJson(mContext, result, UserTypeDTO.class);
                    if (null != obj) {
                        UserTypeDTO oj = (UserTypeDTO) obj;
                        if (oj.getRetCode() == 0) {
                            list = oj.getBuilTree();
                            if (list != null) {
                                // A missing or empty category list leaves the ListView without a
                                // new adapter, so there is nothing new to tap.
                                if (list.size() > 0) {
                                    userTypeAdapter = new UserTypeAdapter(mContext, list);
                                    area_name.setAdapter(userTypeAdapter);
                                }
                            }
                        } else {
                            // Any nonzero retCode shows the server's retMessage instead of
                            // touching the ListView.
                            AppToast.showLongText(mContext, oj.getRetMessage());
                        }
                    }
                }
            }
        }
    }

}
