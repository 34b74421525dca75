/*
 * Shows one order's details. The order number arrives in the launching intent's extras under
 * "orderNum". onResume posts a detail query for it through the inner NetCotnent task, and
 * handleResult fills the state, amounts, time, delivery block and item list from the parsed
 * response. mBundle is shared state: handleResult adds the receiver phone, deal grade, shop name
 * and a transaction code, and nextBtn adds the paid amount and forwards the whole bundle to
 * RepaymentsDetailsActivity. setState maps the numeric status onto the state label and onto the
 * next button.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.orderDeialAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.DpOrderDetail;
import com.tallanex.rxzf.jsondto.DpOrderDetailRequestDTO;
import com.tallanex.rxzf.jsondto.DpOrderDetailResponseDTO;
import com.tallanex.rxzf.jsondto.DpOrderMain;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.utils.StringTools;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: OrderDetialActivity
 * @Description: 订单详情
 *
 */

public class OrderDetialActivity extends BaseActivity {
    /**
     * Stays true until a response with retCode 0 arrives, so the detail query repeats on each
     * resume only until one load succeeds.
     */
    private boolean isFirstInto=true;
    TopBarView mTopBar;
    TextView order_state;//订单状态
    TextView order_num;//订单编号
    TextView order_cost;//订单金额(商品原价)
    TextView overbooking_num;//超市账号
    TextView order_time;//订单生成时间
    EditText fact_price;//实付金额

    TextView tv_name;//姓名
    TextView tv_phone;//电话
    TextView tv_address;//详细地址
    LinearLayout sendInfo;

    ListView order_list;//订单信息
    Button nextBtn;//下一步
    /**
     * Extras of the launching intent. Fields from the response are added to it, and nextBtn
     * forwards it whole.
     */
    private Bundle mBundle;
    private orderDeialAdapter mAdapter;
    private String orderId;
    private static final int INFO_CODE=1;
    private Context mContext = this;
    private List<DpOrderDetail> list;
    /**
     * Read by setState, so it must be assigned before that call.
     */
    private Short status;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list_item);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setLeftVisible(true);
        mTopBar.setTitle(getResources().getString(R.string.order_detial));
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            // Without extras, orderId stays null and onResume never queries.
            orderId = mBundle.getString("orderNum");
            order_num.setText(orderId);//订单编号
        }
        order_list.setEnabled(false);

    }

    /**
     * 请求数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The query needs a non-empty orderId and a still-set isFirstInto. After one successful
        // load, later resumes (for example, coming back from the payment screen) do not refetch,
        // while a failed or rejected load is retried on the next resume.
        if (orderId!=null&&!"".equals(orderId) && isFirstInto ){
            request(INFO_CODE);
        }
    }

    /**
     * Passed to NetCotnent through the NetAsyncTask constructor. It shows or dismisses the
     * HProgress dialog, or toasts msg.arg1, depending on msg.what.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (mContext != null)
                        HProgress.show(mContext, null);
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (mContext != null)
                        AppToast.showLongText(mContext, msg.arg1);
                    break;
            }
        }
    };

    /**
     * 请求数据
     */
    private void request(int type){
        DpOrderDetailRequestDTO data=new DpOrderDetailRequestDTO();
        data.setMark(0);
        data.setOrderId(orderId);
        data.setPageNum(1);
        // A single page of up to 1000 detail rows is requested, so every item of an ordinary order
        // comes back in one call.
        data.setPageSize(1000);
        String requestData= MyGson.toJson(data);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", requestData);
        // The request DTO travels as JSON under the single form key "requestData".
        new NetCotnent(mHandler,type,params).execute("myShopAction/searchOrderDetail.action");
    }


    public class NetCotnent extends NetAsyncTask {
        private String result;
        private int mType = INFO_CODE;
        private Map<String, String> mParams;

        public NetCotnent(Handler h, int type, Map<String, String> prams) {
            super(h);
            mParams = prams;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            String url = params[0];
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, url,
                    mParams);
            // The code only reports whether the POST produced a body: "0" for any non-null result,
            // "1" for null. The body itself stays in result for handleResult.
            return (result != null) ? "0" : "1";
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {
            // A null or empty body leaves the screen as it was, and isFirstInto stays set.
            if (result == null || result.equals(""))
                return;
            switch (mType) {
                case INFO_CODE:
                    DpOrderDetailResponseDTO data = null;
                    data = MyGson.fromJson(mContext, result, DpOrderDetailResponseDTO.class);
                    if (data != null) {
                        if (data.getRetCode() == 0) {
                            // Only this branch clears the flag. A null parse or a non-zero retCode
                            // leaves it set.
                            isFirstInto=false;
                            list=data.getList();
                            DpOrderMain orderMain=data.getOrderMain();
                            status=orderMain.getStatus();
                            setState();
                            overbooking_num.setText(orderMain.getPaymentMobile());//超市账号采用的paymentMobile
                            // Amounts become strings by concatenation, are formatted by
                            // FormatTools and get a fixed symbol prefix. fact_price is an
                            // EditText, so nextBtn reads whatever value is in it when the button
                            // is clicked.
                            order_cost.setText("\uffe5"+ FormatTools.getFormatAmt(orderMain.getOriginalAmount()+""));
                            fact_price.setText("\uffe5"+FormatTools.getFormatAmt(orderMain.getFactAmount()+""));//实付金额

                            order_time.setText(orderMain.getOrderTime());//下单时间
                            // These keys join the "orderNum" extra already in mBundle, and all of
                            // them reach the payment screen when nextBtn forwards the bundle.
                            mBundle.putString("phoneNum",orderMain.getReceiveMobile());
                            mBundle.putInt("deal_grade",orderMain.getWholesaleRatail());
                            mBundle.putString("shopName",orderMain.getShopName());
                            mBundle.putString("CARD_BALANCE","A013");//交易代码

                            mAdapter=new orderDeialAdapter(mContext);
                            mAdapter.setDatas(list);
                            order_list.setAdapter(mAdapter);
                            // Runs after setAdapter, once the adapter already holds list.
                            ImageUtil.setListViewHeightBasedOnChildren(order_list);

                            //配送方式为 1 时不显示配送信息
                            if(orderMain.getDeliveryMethod()==1){
                                // Nothing in this class makes sendInfo visible again once it is
                                // hidden.
                                sendInfo.setVisibility(View.GONE);
                            }else{
                                tv_name.setText(orderMain.getTgName());
                                tv_phone.setText(orderMain.getTgMobile());
                                tv_address.setText(orderMain.getTgAddress());
                            }
                        } else {
                            AppToast.showLongText(mContext, data.getRetMessage());
                        }
                    }
                    break;
            }
        }
    }



    public void nextBtn(View view) {
        String money=fact_price.getText().toString();//获取实付金额
        // Emptiness is tested on StringTools.remove$(money) rather than on the raw text. That same
        // value is stored under both "money" and "real_pay". An empty value only shows the
        // empty_money toast, and the screen stays open.
        if(money!=null&&!"".equals(StringTools.remove$(money))){
            Intent intent = new Intent(mContext, RepaymentsDetailsActivity.class);
            mBundle.putString("money", StringTools.remove$(money));
            mBundle.putString("real_pay", StringTools.remove$(money));
            mBundle.putString("CARD_BALANCE", "A013");
            mBundle.putString("business_name", getString(R.string.person_pay));//该界面是待买家付款交易
            intent.putExtras(mBundle);
            startActivity(intent);
        }else{//金额为空
            AppToast.showLongText(mContext,getString(R.string.empty_money));
        }

    }

    /**
     * Status 1 sets the first state text and relabels nextBtn. Status 2 sets the second text and
     * hides nextBtn. Any other value, such as 0 or 3, sets the third text and also hides it, so
     * only status 1 leaves the button available.
     */
    private void setState(){
        if(status==1){
            order_state.setText("\u7b49\u5f85\u4e70\u5bb6\u4ed8\u6b3e");
            nextBtn.setText("\u7acb\u5373\u4ed8\u6b3e");
        }else if(status==2){
            order_state.setText("\u5df2\u5b8c\u6210");
            nextBtn.setVisibility(View.GONE);
        }else{
            order_state.setText("\u5df2\u5173\u95ed");
            nextBtn.setVisibility(View.GONE);
        }
    }

}
