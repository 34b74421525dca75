/*
 * Prepares a quick payment: on each resume it fetches the merchant name and settlement card, the
 * user picks a credit card in ManageCreditCardActivity, and the next button opens AssistActivity
 * with a payment URL. The chosen card number comes back through onActivityResult into clrMerc,
 * which nextBtn requires together with a non-blank amount. Replies come back through a NetCotnent
 * task whose handleResult fills the merchant and settlement views on the UI thread.
 */
package com.tallanex.rxzf.activity.QuickReceipts;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.activity.AssistActivity;
import com.tallanex.rxzf.activity.BaseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.QuickCreditResponseDTO;
import com.tallanex.rxzf.jsondto.QuickReceiptRequestDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.Map;

public class QuickReceiptsActivity extends BaseActivity {
    private static final String TAG = "QuickReceiptsActivity";
    private Context mContext = this;
    private static final int PAY_CODE = 1;
    private static final int INFO_CODE = 2;
    TopBarView mTopBar;
    TextView mTvCreditCard;
    EditText etMoney;
    TextView tvMername;
    TextView tvSettlementCard;

    /*银行卡卡号*/
    private String clrMerc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_receipt);
        // Fills the five view fields and the two click handlers; must run before mTopBar is used.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        mTopBar.setTitle("快捷收款");
        InitApplication.getInstance().addActivity(this);
    }

    public void changeCard() {
        // PAY_CODE is the request code onActivityResult matches to read the chosen card.
        startActivityForResult(new Intent(this, ManageCreditCardActivity.class), PAY_CODE);
    }

    public void nextBtn() {
        // The amount is checked before the card, so with both missing only the amount prompt
        // shows; the trimmed text is sent as is, with no numeric parsing.
        if (etMoney.getText().toString().trim().equals("")) {
            AppToast.showLongText(mContext, "请输入金额");
        } else if (TextUtils.isEmpty(clrMerc)) {
            AppToast.showLongText(mContext, "请选择信用卡");
        } else {
            QuickReceiptRequestDTO data = new QuickReceiptRequestDTO();
            data.setCardNumber(clrMerc);
            data.setPayAmount(etMoney.getText().toString().trim());
            data.setMercId(BuildConfig.MERC_ID);
            String json = MyGson.toJson(data);

            Intent intent = new Intent(mContext, AssistActivity.class);
            intent.putExtra("display", 24);
            String url = ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL,
                    "quick.jsp?");
            // The request JSON, encoded, is appended as the para query value to the URL built from
            // "quick.jsp?".
            intent.putExtra("payurl", url + "&para=" + Uri.encode(json));
            startActivity(intent);
        }


    }

    /**
     * 处理加载框和提示信息的消息
     */
    private Handler mHandler = new Handler() {
        // Shows the progress dialog, shows the string resource in arg1 as a toast, or dismisses
        // the dialog; there is no list refresh state to end on this screen.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:// 显示加载框

                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }

                    break;
                case R.id.ui_show_text:

                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
                case R.id.ui_dismiss_dialog:

                    HProgress.dismiss();
                    break;

            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the card picker, so the merchant name
        // and settlement card are fetched again each time.
        requestPay(INFO_CODE);
    }

    /**
     * 获取商户名称和结算卡
     */
    private void requestPay(int type) {
        if (type == INFO_CODE) {
            // The info request sends no parameters, so mParams is null.
            NetCotnent net = new NetCotnent(mHandler, type, null);
            net.execute("quickMerchantCardAction/credit.action");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a RESULT_OK reply to PAY_CODE carries the bankname and clrMerc extras set when an
        // approved card is tapped; any other result leaves the current choice.
        if (resultCode == RESULT_OK && requestCode == PAY_CODE) {
            String bankname = data.getStringExtra("bankname");
            clrMerc = data.getStringExtra("clrMerc");
            mTvCreditCard.setText(bankname);

        }
    }


    /**
     * The type Net cotnent.
     */
    public class NetCotnent extends NetAsyncTask {

        private int mType = 1;
        private Map<String, String> mParams;
        private String result;

        public NetCotnent(Handler handler, int type,
                          Map<String, String> mParams) {
            super(handler);
            this.mType = type;
            this.mParams = mParams;
            setDialogId(1);

        }

        @Override
        protected void handlePreExecute() {

        }

        /**
         * 用于后台处理具体的server（网络请求）请求过程
         *
         * @param paramVarArgs 请求的action
         * @return "0" 有返回结果, "1" 无返回结果
         * @throws Exception
         * @see NetAsyncTask#handleResult()
         */
        @Override
        protected String handleNetworkProcess(String... paramVarArgs)
                throws Exception {
            // POST网络请求
            // 注意，该方法运行在非ＵＩ线程，在该方法内部不能更新界面
            result = httptask.getRequestbyPOST(
                    ActionOfUrl.JsonAction.POST_URL, paramVarArgs[0], mParams);

            // Any non-null reply, even an empty one, is reported as "0"; handleResult skips empty
            // text itself.
            return result != null ? "0" : "1";
        }

        /**
         * 用于响应后台server（网络请求）请求的返回结果，并根据返回结果显示相应的界面，本方法执行在UI线程
         *
         * @see NetAsyncTask#handleNetworkProcess(String...)
         */
        @Override
        protected void handleResult() {
            // Null or empty replies change nothing on screen.
            if (result != null && !"".equals(result)) {

                switch (mType) {
                    case INFO_CODE:
                        QuickCreditResponseDTO data = MyGson.fromJson(mContext, result,
                                QuickCreditResponseDTO.class);

                        if (data != null) {
                            // On retCode 0 the merchant name and settlement card number fill their
                            // views; otherwise the server's message is shown as a toast.
                            if (data.getRetCode() == 0) {
                                tvMername.setText(data.getMercName());
                                tvSettlementCard.setText(data.getClrMerc());
                            } else {
                                AppToast.showLongText(mContext, data.getRetMessage());
                            }

                        }
                        break;

                }
            }


        }

    }
}
