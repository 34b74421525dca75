/*
 * Lists regions fetched from the server and opens ScanCityActivity for the one the user taps.
 * onCreate publishes the instance, asks for the regions whose parent code is "1" and sets the item
 * click listener. NetContent.handleResult fills list and the adapter on the UI side. A tap writes
 * the chosen code into ScanRegisterActivity.provinceCode and passes the code and name to the next
 * screen.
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

public class ScanProvinceActivity extends BaseActivity {
    TopBarView topBarView;
    ListView area_name;
    private Context mContext = this;
    /**
     * Assigned only from a response with retCode 0; the adapter and the click handler both index
     * into this same list.
     */
    private List<ScanAreaDTO.BuilTreeBean> list;
    private AreaAdapter areaAdapter;
    /**
     * Points at the most recently created instance until that instance is destroyed.
     */
    public static ScanProvinceActivity instance = null;


    /**
     * Created on the main thread, so the progress dialog and toasts sent by the task are handled
     * on the UI thread.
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
                default:
                    break;
            }
        }

        ;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_province);
        // Published before the views are bound, so other screens can reach this instance through
        // the static field.
        instance = this;
        ButterKnife.inject(this);
        CloseActivity.add(this);
        topBarView.setActivity(this);
        topBarView.setTitle("选择地区");
        // The request runs asynchronously, so init() sets the listener before any items exist;
        // taps become possible only after the adapter is set.
        requestArea("1");
        init();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference only if it still points here, so a newer instance that
        // replaced it stays published.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    public void init() {

        area_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position maps straight into list, which is valid because the adapter was
                // built from this same list.
                String code = list.get(position).getFAreaCode();
                // The static field is written before the next screen starts, so it holds the
                // province code when that screen runs.
                ScanRegisterActivity.provinceCode = code;
                Intent intent = new Intent(mContext, ScanCityActivity.class);
                intent.putExtra("code", list.get(position).getFAreaCode());
                intent.putExtra("name", list.get(position).getFAreaName());
                startActivity(intent);

            }
        });

    }

    private void requestArea(String provinceCode) {
        // 请求
        String url = "";// 请求路径
        String requestData = "";
        Map<String, String> params;

        url = "cloudMerchantScanAction/merchantScanRegion.action";

        Map<String, String> mPrams1 = new HashMap<String, String>();
        // Body is JSON with fParentAreaCode set to the given code, sent under the form field
        // requestData.
        mPrams1.put("fParentAreaCode", provinceCode);
        requestData = MyGson.toJson(mPrams1);
        params = new HashMap<String, String>();
        params.put("requestData", requestData);
        NetContent netContent = new NetContent(mHandler2, 1, params);
        netContent.execute(url);
    }

    public class NetContent extends NetAsyncTask {
        private String result;
        private int mType = 1;
        private Map<String, String> mParams;

        public NetContent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            mParams = params;
            mType = type;
            this.setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Returns "1" when no body came back and "0" otherwise; the body is kept in result for
            // handleResult.
            result = httptask.getRequestbyPOST(
                    ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result == null) {
                return "1";
            } else {
                return "0";
            }
        }

        @Override
        protected void handleResult() {
            // A missing or empty body is dropped without a message.
            if (result == null || "".equals(result)) {
                return;
            }
            switch (mType) {
                case 1:
                    ScanAreaDTO accountAreaInfoDTO = MyGson.fromJson(mContext, result, ScanAreaDTO.class);
                    if (accountAreaInfoDTO != null) {
                        // retCode is compared as a number here, and any non-zero code shows the
                        // server's message.
                        if (accountAreaInfoDTO.getRetCode() == 0) {
                            list = accountAreaInfoDTO.getBuilTree();
                            // An empty or null list leaves any adapter already shown unchanged.
                            if (list != null && list.size() > 0) {
                                areaAdapter = new AreaAdapter(mContext, list);
                                area_name.setAdapter(areaAdapter);
                            }
                        } else {
                            AppToast.showLongText(mContext, accountAreaInfoDTO.getRetMessage());
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void handlePreExecute() {

        }

    }


}
