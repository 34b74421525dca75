/*
 * Shows the list of areas under the region code passed in the intent, and lets the user pick one
 * to go a level deeper. onCreate reads the code and name extras, starts a POST request for the
 * children of that code, and installs the row click listener. The inner NetContent task keeps the
 * raw response; in handleResult it parses the response into list and binds an AreaAdapter to
 * area_name. Tapping a row records the code in ScanRegisterActivity and opens ScanCountyActivity.
 * The static instance lets that next screen finish this one, and mHandler2 turns the task's
 * messages into progress dialog and toast calls.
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
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.AreaAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.ScanAreaDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScanCityActivity extends BaseActivity {
    @InjectView(R.id.topBarView)
    TopBarView topBarView;
    @InjectView(R.id.area_name)
    ListView area_name;
    private String code;//地区编码
    private String name;//地区名字
    /**
     * Row data for area_name. Positions passed to the click listener index into this list, because
     * the adapter is built from the same list.
     */
    private List<ScanAreaDTO.BuilTreeBean> list;
    private AreaAdapter areaAdapter;
    /**
     * Captured when the activity is constructed. The handler, the inner task and the click
     * listener use it for dialogs, toasts, adapters and intents.
     */
    private Context mContext = this;
    /**
     * Set in onCreate so ScanCountyActivity can finish this screen once a county is picked. It
     * holds the most recently created instance until that instance is destroyed.
     */
    public static ScanCityActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scan_city);
        ScanCityActivity.this.instance = this;
        // Must run before topBarView and init() are used, because both view fields stay null until
        // injection fills them.
        ButterKnife.inject(this);
        CloseActivity.add(this);
        topBarView.setActivity(ScanCityActivity.this);
        topBarView.setTitle("选择地区");

        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        name = intent.getStringExtra("name");
        requestArea(code);
        init();
    }

    @Override
    protected void onDestroy() {
        // Clears the static only while it still points at this object, so destroying an older
        // instance does not drop a newer one's reference.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    //条目点击事件
    public void init() {
        // The listener can only fire once rows exist, and rows appear only after a successful,
        // non-empty response has set the adapter.
        area_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stores the chosen code in a static field of ScanRegisterActivity before the
                // county screen opens.
                ScanRegisterActivity.cityCode = list.get(position).getFAreaCode();
                Intent intent = new Intent(mContext, ScanCountyActivity.class);
                intent.putExtra("code", list.get(position).getFAreaCode());
                // Builds the address text by plain concatenation with no separator. For example,
                // name "X" with area name "Y" becomes "XY", and the county screen appends its own
                // pick to this.
                intent.putExtra("name", name + list.get(position).getFAreaName());
                startActivity(intent);

            }
        });
    }

    //区域请求
    private void requestArea(String code) {
        // The filter map is serialized to JSON and sent as the single form field requestData.
        Map<String, String> mRequestData = new HashMap<String, String>();
        mRequestData.put("fParentAreaCode", code);
        String requestData = MyGson.toJson(mRequestData);
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("requestData", requestData);
        // Type 1 is the only value for which handleResult parses anything. mHandler2 receives the
        // task's UI messages.
        NetContent netContent = new NetContent(mHandler2, 1, mParams);
        // The action path reaches handleNetworkProcess as params[0], where it is posted together
        // with POST_URL and mParams.
        netContent.execute("cloudMerchantScanAction/merchantScanRegion.action");
    }

    /**
     * Handles the message ids sent by the task. The show and dismiss ids drive the progress
     * dialog, and ui_show_text shows a long toast whose text is passed as msg.arg1. Any other id
     * is ignored.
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
     * Declared as an inner class, so handleResult writes straight into the activity's list,
     * adapter and view fields.
     */
    public class NetContent extends NetAsyncTask {
        private Map<String, String> mParams;
        private int mType = 1;
        /**
         * Raw response kept from the network step for handleResult; it is null when the POST
         * returned nothing.
         */
        private String result;

        public NetContent(Handler handle, int mType, Map<String, String> params) {
            super(handle);
            mParams = params;
            this.mType = mType;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);


            // The returned status only says whether a body came back; server errors are judged
            // later from retCode.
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
            // A null or empty response, or any type other than 1, is skipped with no message to
            // the user.
            if (result != null && !"".equals(result) && mType == 1) {
                ScanAreaDTO scanAreaDTO = MyGson.fromJson(mContext, result, ScanAreaDTO.class);
                // If the DTO is null, nothing is shown.
                if (scanAreaDTO != null) {
                    // A retCode of 0 means success; any other code shows the server's retMessage
                    // as a toast.
                    if (scanAreaDTO.getRetCode() == 0) {
                        list = scanAreaDTO.getBuilTree();
                        // A null or empty list leaves the ListView unchanged, so no rows can be
                        // tapped.
                        if (list != null && list.size() > 0) {
                            areaAdapter = new AreaAdapter(mContext, list);
                            area_name.setAdapter(areaAdapter);
                        }

                    } else {
                        AppToast.showLongText(mContext, scanAreaDTO.getRetMessage());
                    }
                }
            }
        }
    }
}
