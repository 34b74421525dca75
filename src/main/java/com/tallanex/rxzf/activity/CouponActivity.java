/*
 * Shows the merchant's coupons. onCreate binds views and makes the top bar's right text open
 * CouponDetailActivity, then getInfo posts a request whose reply NetContent.handleResult turns
 * into the list or the empty panel. The same reply carries a description text that initDialog puts
 * in a dialog; handleResult shows it on its own only when the "coupon" preference is unset, empty
 * or not "1", and showDialog reopens it on demand. The list, adapter and dialog fields are filled
 * only by handleResult, so showDialog returns early until a successful reply has arrived.
 */
package com.tallanex.rxzf.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.CouponAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.CouponDTO;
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
 * 优惠券
 */
public class CouponActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Points at this activity itself; the handler and the inner task use it for toasts, progress
     * and inflating.
     */
    private Context context;
    TopBarView topBarView;
    ListView coupon_list;
    RelativeLayout rl_empty;

    private AlertDialog.Builder builder;
    private Dialog dialog;

    private CouponAdapter adapter;
    private List<CouponDTO.PmsDictionaryBean> list;

    public CouponActivity() {
        context = CouponActivity.this;
    }

    /**
     * Reacts to ui_show_dialog, ui_show_text and ui_dismiss_dialog messages; the text case passes
     * msg.arg1 to AppToast, and other ids are ignored.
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
        setContentView(R.layout.activity_coupon);
        // Fills topBarView, coupon_list and rl_empty, so it must run before those fields are used
        // below.
        ButterKnife.inject(this);
        topBarView.setActivity(this);
        topBarView.setTitle("优惠券");
        topBarView.setRightText("明细");
        topBarView.getmTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CouponDetailActivity.class);
                startActivity(intent);
            }
        });
        InitApplication.getInstance().addActivity(this);
        // The request starts before init wires item clicks; the item listener reads list, which
        // handleResult assigns before any rows exist.
        getInfo();
        init();

    }

    public void init() {
        coupon_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GetMoneyByCardActivity.class);
                // The row position indexes list directly, which matches because the adapter is
                // built from that same list.
                intent.putExtra("money", list.get(position).getValue());
                intent.putExtra("dealGrade", 8);
                intent.putExtra("type",list.get(position).getType() );
                startActivity(intent);
            }
        });
    }

    public void showDialog() {
        // 说明对话框在数据返回后才创建
        if (dialog == null) {
            return;
        }
        dialog.show();
        // Resizing follows show, the same order handleResult uses.
        changeDialogSize();
    }

    /**
     * 获取优惠券
     */
    public void getInfo() {
        // The request body is an empty map serialised to JSON and sent under the single key
        // requestData; the action path given to execute reaches handleNetworkProcess as params[0].
        Map<String, Object> params = new HashMap<String, Object>();
        String json = MyGson.toJson(params);
        Map<String, String> param = new HashMap<String, String>();
        param.put("requestData", json);
        NetContent net = new NetContent(mHandler, param);
        net.execute("PmsMerchantCouponAction/selectCoupon.action");
    }

    /**
     * 说明对话框
     */
    public void initDialog(String ip) {
        // A new dialog is built on every successful reply and replaces any earlier one; its
        // dismiss text routes to this activity's onClick.
        builder = new AlertDialog.Builder(context, R.style.dialog_new);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_coupon_detail, null);
        TextView tv = (TextView) view.findViewById(R.id.notice);
        tv.setText(ip);
        builder.setView(view);
        TextView dialog_dismiss = (TextView) view.findViewById(R.id.dialog_dismiss);
        dialog_dismiss.setOnClickListener(this);
        dialog = builder.create();
    }

    /**
     * 改变弹框宽高
     */
    public void changeDialogSize() {
        // Width wraps content and height is 60% of the display height, truncated to int: a
        // 1920-pixel display gives 1152.
        int height = getWindowManager().getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = (int) (height * 0.6);
        dialog.getWindow().setAttributes(params);
    }

    /**
     * Runs one POST for this screen and holds the raw reply in result between the network step and
     * handleResult.
     */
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
            // Posts to ActionOfUrl.JsonAction.POST_URL with the action path and form parameters;
            // returns "0" for any non-null string, even an empty one, and "1" for null.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handleResult() {
            // A null or empty reply leaves the screen as it was: neither the list nor the empty
            // panel is toggled.
            if (result != null && !"".equals(result)) {
                CouponDTO dto = MyGson.fromJson(context, result, CouponDTO.class);
                if (dto != null) {
                    // A retCode of 0 marks success; any other code shows retMessage as a toast and
                    // the empty panel.
                    if (dto.getRetCode() == 0) {
                        list = dto.getPmsDictionary();
                        // A non-empty list gets a fresh adapter and hides the empty panel; a null
                        // or empty list shows rl_empty instead.
                        if (list != null && list.size() > 0) {
                            adapter = new CouponAdapter(context, list);
                            coupon_list.setAdapter(adapter);
                            rl_empty.setVisibility(View.GONE);
                            coupon_list.setVisibility(View.VISIBLE);
                        } else {
                            rl_empty.setVisibility(View.VISIBLE);
                            coupon_list.setVisibility(View.GONE);
                        }
                        //判断是否是第一次打开
                        initDialog(dto.getCouponDescription());
                        // An unset or empty "coupon" preference is treated as the first visit: it
                        // is set to "1" and the dialog opens. Later the dialog opens on its own
                        // only if the stored value is something other than "1".
                        if (BuildConfig.getSharedPreferences("coupon") == null || "".equals(BuildConfig.getSharedPreferences("coupon"))) {
                            BuildConfig.setSharedPreferences("coupon", "1");
                            dialog.show();
                            changeDialogSize();
                        } else {
                            if ("1".equals(BuildConfig.getSharedPreferences("coupon"))) {

                            } else {
                                dialog.show();
                                changeDialogSize();
                            }
                        }

                    } else {
                        AppToast.showLongText(context, dto.getRetMessage());
                        rl_empty.setVisibility(View.VISIBLE);
                        coupon_list.setVisibility(View.GONE);
                    }
                } else {
                    // dto is null when parsing yields nothing; only the empty panel is shown, with
                    // no toast.
                    rl_empty.setVisibility(View.VISIBLE);
                    coupon_list.setVisibility(View.GONE);
                }
            }
        }

        @Override
        protected void handlePreExecute() {
        }
    }

    @Override
    public void onClick(View v) {
        // Only the dialog's dismiss text is routed here, from initDialog.
        switch (v.getId()) {
            case R.id.dialog_dismiss:
                dialog.dismiss();
                break;
        }
    }
}
