/*
 * Shows the details of one phone top-up bill. onCreate reads the order id from the intent extra
 * "orderId", and onResume posts that id as JSON to the bill-details action until one reply
 * succeeds. The request runs in the inner NetAsyncTask subclass, which keeps the raw reply in a
 * field, then parses it in handleResult and fills the injected text views and the status icon. The
 * Handler answers ui_show_text, ui_show_dialog and ui_dismiss_dialog messages with a toast or by
 * showing or dismissing the progress dialog.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyBillDetailsRequestDTO;
import com.tallanex.rxzf.jsondto.MyBillDetailsResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class BillPhoneDetailsActivity extends BaseActivity {

    private static final String TAG = "BillPhoneDetailsActivity";

    private Context mContext = this;
    /**
     * Stays true until a reply with retCode 0 arrives, so every onResume before that sends the
     * request again.
     */
    private boolean isFrist = true;
    private String orderId;
    private static final int REQUEST_CODE = 1;

    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.phone_mode)
    TextView mphone_mode;
    @InjectView(R.id.trade_money)
    TextView mtrade_money;
    @InjectView(R.id.img_state)
    ImageView mimg_state;
    @InjectView(R.id.trade_type)
    TextView mtrade_type;
    @InjectView(R.id.trade_time)
    TextView mtrade_time;
    @InjectView(R.id.trade_num)
    TextView mtrade_num;
    @InjectView(R.id.denomination)
    TextView mdenomination;
    @InjectView(R.id.phone_num)
    TextView mphone_num;
    @InjectView(R.id.order_state)
    TextView morder_state;
    @InjectView(R.id.pay_type)
    TextView mpay_type;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.details_phone);
        // Must follow setContentView, since the views are looked up in that layout, and must come
        // before mTopBar is used on the next line.
        ButterKnife.inject(this);
        mTopBar.setActivity(BillPhoneDetailsActivity.this);
        // 将Activity添加到列表中
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.bill_detials));
        // Read here so that it is set before onResume sends the first request; it is null when the
        // extra is absent.
        orderId = getIntent().getStringExtra("orderId");
    }

    /**
     * ui_show_text toasts msg.arg1, ui_show_dialog shows the progress dialog, and
     * ui_dismiss_dialog hides it; other message codes are ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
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
            }
        }
    };

    /**
     * mType picks how handleResult parses the reply, and only type 1 is handled. result is written
     * by the network step and read later by handleResult.
     */
    public class NetCotnent extends NetAsyncTask {
        private int mType = 1;
        private String result;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type,
                          Map<String, String> params) {
            super(handler);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected String handleNetworkProcess(String... arg0) throws Exception {

            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, arg0[0],
                    mParams);
            if (result == null) {
                return "1";
            } else {
                return "0";
            }
        }

        @Override
        protected void handleResult() {
            // A missing or empty reply leaves the views unchanged and isFrist true, so the next
            // onResume retries.
            if (result == null || "".equals(result)) {
                return;
            }
            if (mType == 1) {
                MyBillDetailsResponseDTO responseDTO = MyGson.fromJson(mContext,
                        result, MyBillDetailsResponseDTO.class);
                if (responseDTO != null) {
                    // retCode 0 means success; any other code only toasts the server's retMessage
                    // and keeps isFrist true.
                    if (responseDTO.getRetCode() == 0) {
                        isFrist = false;
                        mphone_mode.setText(responseDTO.getPhoneNumberType());
                        // Amounts get the "元" suffix by string concatenation, so an amount of 50
                        // shows as "50元".
                        mtrade_money.setText(responseDTO.getPayAmount() + "元");
                        mtrade_type.setText(responseDTO.getTradeType());
                        mphone_num.setText(responseDTO.getPrepaidPhoneNumber());
                        mdenomination.setText(responseDTO.getAmount() + "元");
                        mtrade_num.setText(responseDTO.getOrderId());
                        mtrade_time.setText(responseDTO.getTradeTime());
                        mpay_type.setText(responseDTO.getPaymentType());
                        morder_state.setText(responseDTO.getTradeStatus());
                        String statecode = responseDTO.getStatusCode();
                        // The abnormal icon is set first, so it stays in place when statusCode is
                        // null; otherwise setImage replaces it.
                        mimg_state.setImageResource(R.drawable.abnormal);
                        if (statecode != null) {
                            setImage(statecode);
                        }
                    } else {
                        AppToast.showLongText(mContext, responseDTO.getRetMessage());
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A request is sent on resume only until one reply has succeeded.
        if (isFrist) {
            request(1);
        }
    }

    /**
     * Wraps the JSON of the order-id DTO in a single "requestData" form parameter. type is passed
     * to the task, where it selects the parsing branch; only 1 is used here.
     */
    private void request(int type) {
        MyBillDetailsRequestDTO recordDto = new MyBillDetailsRequestDTO();
        recordDto.setOrderId(orderId);

        String requestData = MyGson.toJson(recordDto);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", requestData);
        NetCotnent netTask = new NetCotnent(mHandler, type, params);
        netTask.execute("myBillAction/myBillDetails.action");
    }

    /**
     * "1" shows clock1 and "2" shows complete_small. Any other non-null code, such as "3", shows
     * wrong.
     */
    private void setImage(String stateCode) {
        if (stateCode.equals("1")) {
            mimg_state.setImageResource(R.drawable.clock1);
        } else if (stateCode.equals("2")) {
            mimg_state.setImageResource(R.drawable.complete_small);
        } else {
            mimg_state.setImageResource(R.drawable.wrong);
        }


    }

}
