/*
 * Lists the areas under the code passed in the intent and ends the picking flow when one is
 * chosen. The request, parsing and binding follow the same path as ScanCityActivity: onCreate
 * sends the parent code, NetContent keeps the raw response, and handleResult fills list and sets
 * an AreaAdapter on area_name. Tapping a row finishes the province and city screens through their
 * static instance fields. It then stores the picked code and full address text in
 * ScanRegisterActivity statics and finishes itself.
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

public class ScanCountyActivity extends BaseActivity {
    @InjectView(R.id.topBarView)
    TopBarView topBarView;
    @InjectView(R.id.area_name)
    ListView area_name;
    private String code;//地区编码
    private String name;//地区名字
    /**
     * Row data for area_name. Click positions index into it, because the adapter is built from
     * this same list.
     */
    private List<ScanAreaDTO.BuilTreeBean> list;
    private AreaAdapter areaAdapter;
    private Context mContext = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_scan_county);
        // Must run before topBarView and init() are used, since the view fields stay null until
        // injection fills them.
        ButterKnife.inject(this);
        CloseActivity.add(this);
        topBarView.setActivity(ScanCountyActivity.this);
        topBarView.setTitle("选择地区");

        Intent intent = getIntent();
        code = intent.getStringExtra("code");
        // Holds the address text built so far, with the city name already appended by the previous
        // screen.
        name = intent.getStringExtra("name");
        requestArea(code);
        init();
    }

    //条目点击事件
    public void init() {
        // Rows exist only after a successful, non-empty response, so the listener cannot fire
        // before list is filled.
        area_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both static instance fields must be non-null when a row is tapped; a null one
                // would throw here before anything is stored. ScanCityActivity.instance becomes
                // null once that screen is destroyed.
                ScanProvinceActivity.instance.finish();
                ScanCityActivity.instance.finish();
                ScanRegisterActivity.countyCode = list.get(position).getFAreaCode();
                // Appends the county name with no separator. For example, name "XY" with county
                // "Z" gives the address "XYZ".
                ScanRegisterActivity.addressString = name + list.get(position).getFAreaName();
                // Finishing last closes this screen after the values are already written for
                // ScanRegisterActivity to read.
                finish();

            }
        });
    }

    //区域请求
    private void requestArea(String code) {
        Map<String, String> mRequestData = new HashMap<String, String>();
        // Sends the code as fParentAreaCode, serialized to JSON inside the single requestData form
        // field.
        mRequestData.put("fParentAreaCode", code);
        String requestData = MyGson.toJson(mRequestData);
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("requestData", requestData);
        NetContent netContent = new NetContent(mHandler2, 1, mParams);
        netContent.execute("cloudMerchantScanAction/merchantScanRegion.action");
    }

    /**
     * Maps the dialog show and dismiss ids to the progress dialog, and ui_show_text to a long
     * toast whose text is msg.arg1. Other ids are ignored.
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
    public class NetContent extends NetAsyncTask {
        private Map<String, String> mParams;
        private int mType = 1;
        private String result;

        public NetContent(Handler handle, int mType, Map<String, String> params) {
            super(handle);
            mParams = params;
            this.mType = mType;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // The action path from execute arrives as params[0] and is posted with POST_URL and
            // mParams.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);


            // Returns "0" for any non-null body; server errors are judged later from retCode.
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
            // A null or empty response, or a type other than 1, is skipped without telling the
            // user.
            if (result != null && !"".equals(result) && mType == 1) {
                ScanAreaDTO scanAreaDTO = MyGson.fromJson(mContext, result, ScanAreaDTO.class);
                if (scanAreaDTO != null) {
                    // A retCode of 0 binds the rows; any other code shows retMessage as a long
                    // toast.
                    if (scanAreaDTO.getRetCode() == 0) {
                        list = scanAreaDTO.getBuilTree();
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
