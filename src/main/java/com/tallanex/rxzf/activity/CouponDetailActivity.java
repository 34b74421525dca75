/*
 * Lists the merchant's coupon records, filtered by a status code chosen through three tabs.
 * onCreate binds views and loads status "0"; each ranking method shows only its own tab's
 * underline and requests again with "0", "1" or "2". getInfo builds a JSON request with mercId and
 * status. NetContent posts it, and in handleResult replaces list and adapter with the reply or
 * shows the empty panel. Progress and text messages go through mHandler.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.CouponDetailAdapter;
import com.tallanex.rxzf.jsondto.CouponDetailDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 优惠券明细
 */
public class CouponDetailActivity extends BaseActivity {
    private Context context;
    TopBarView topBarView;
    ImageView id_tab_line_1;
    ImageView id_tab_line_2;
    ImageView id_tab_line_3;
    ListView listView;
    RelativeLayout rl_empty;

    private CouponDetailAdapter adapter;
    private List<CouponDetailDTO.PmsMerchantCouponBean> list;

    public CouponDetailActivity() {
        context = CouponDetailActivity.this;
    }

    /**
     * Same handling as the coupon list screen: show progress, toast msg.arg1, dismiss progress;
     * unmatched ids are ignored.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (context != null) {
                        HProgress.show(context, null);
                    }
                    break;
                case R.id.ui_show_text:
                    if (context != null) {
                        AppToast.showLongText(context, msg.arg1);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        ButterKnife.inject(this);
        topBarView.setActivity(this);
        topBarView.setTitle("优惠券");
        // Loads status "0", as ranking_1 does, but leaves the underline images as the layout set
        // them.
        getInfo("0");
    }

    /**
     * 按状态获取优惠券明细
     */
    public void getInfo(String status) {
        Map<String, Object> params = new HashMap<String, Object>();
        // mercId comes from the static BuildConfig.MERC_ID and status is the tab's code string;
        // the map is then wrapped as JSON under requestData.
        params.put("mercId", BuildConfig.MERC_ID);
        params.put("status", status);
        String json = MyGson.toJson(params);
        Map<String, String> param = new HashMap<String, String>();
        param.put("requestData", json);
        // A new task is made per call, because each call carries its own parameters.
        NetContent net = new NetContent(mHandler, param);
        net.execute("PmsMerchantCouponAction/GetPmsMerchantCoupon.action");
    }

    public void ranking_1() {
        // Only one underline is visible at a time. The others are INVISIBLE rather than GONE, so
        // they keep their space in the layout.
        id_tab_line_1.setVisibility(View.VISIBLE);
        id_tab_line_2.setVisibility(View.INVISIBLE);
        id_tab_line_3.setVisibility(View.INVISIBLE);
        getInfo("0");
    }

    public void ranking_2() {
        id_tab_line_1.setVisibility(View.INVISIBLE);
        id_tab_line_2.setVisibility(View.VISIBLE);
        id_tab_line_3.setVisibility(View.INVISIBLE);
        getInfo("1");
    }

    public void ranking_3() {
        id_tab_line_1.setVisibility(View.INVISIBLE);
        id_tab_line_2.setVisibility(View.INVISIBLE);
        id_tab_line_3.setVisibility(View.VISIBLE);
        getInfo("2");
    }

    public class NetContent extends NetAsyncTask {

        private Map<String, String> mParams;
        private String result;

        public NetContent(Handler pHandle, Map<String, String> pParams) {
            super(pHandle);
            mParams = pParams;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Returns "0" for any non-null reply and "1" for null; handleResult reads the stored
            // result, not this code.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handleResult() {
            // A null or empty reply changes nothing, so the previous tab's list stays on screen.
            if (result != null && !"".equals(result)) {
                CouponDetailDTO dto = MyGson.fromJson(context, result, CouponDetailDTO.class);
                if (dto != null) {
                    // Unlike the coupon list screen, a nonzero retCode shows no toast here, only
                    // the empty panel.
                    if (dto.getRetCode() == 0) {
                        list = dto.getPmsMerchantCoupon();
                        // With rows, the empty panel is hidden and a new adapter is built from
                        // this reply; otherwise the list view is hidden.
                        if (list != null && list.size() > 0) {
                            rl_empty.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                            adapter = new CouponDetailAdapter(context, list);
                            listView.setAdapter(adapter);
                        } else {
                            rl_empty.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                        }
                    } else {
                        rl_empty.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                    }
                } else {
                    rl_empty.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void handlePreExecute() {
        }
    }
}
