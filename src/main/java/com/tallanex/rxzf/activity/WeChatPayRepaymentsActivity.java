/*
 * Shows a WeChat payment amount, gets a payment QR code from the server, displays it and then
 * polls the server to learn whether the payment went through. onCreate reads the amount and the
 * merchant details from the intent extras, and onResume asks for the QR code while isFirstInto is
 * still true. Each request runs in a NetCotnent task: the background step posts the form and keeps
 * the response in the task's result field, and handleResult then acts according to the request
 * type. A QR code reply that carries codeUrl leads to a POS apply or update request and starts
 * polling. A positive poll opens PaySuccessActivity. Polling runs on plain threads that each sleep
 * 15 seconds, and the count field limits how many are started.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.WriterException;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.ApplyPosRequestDTO;
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.WeChatPayRequestDTO;
import com.tallanex.rxzf.jsondto.WeChatPayResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppManager;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.utils.QrCodeUtils;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

public class WeChatPayRepaymentsActivity extends BaseActivity {
    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.tv_money)
    TextView mTvMoney;
    @InjectView(R.id.iv_QrCode)
    ImageView mIvQrCoce;
    @InjectView(R.id.ll_payQrCode)
    LinearLayout mllPayQrCoce;

    /**
     * Holds the QR image. The background task sets it by decoding a JPEG response, or handleResult
     * sets it by rendering codeUrl, and share() writes it to a file.
     */
    private Bitmap bitmap;
    private static final String TAG = "WeChatPayRepaymentsActivity";
    /**
     * Request type codes. Each one picks an endpoint in request() and a branch in handleResult().
     */
    private static final int SWIP_CARD = 1;
    private static final int QRCODE_CODE = 2;
    private static final int SUCESS_CODE = 3;
    private static final int CANCEL_CODE = 4;
    private static final int APPLY_POS = 5;
    private static final int UPDATE_APPLY_POS = 6;
    /**
     * This is the activity itself. request() and the poll branch check it and cast it back to
     * Activity to test isFinishing.
     */
    private Context mContext = this;
    private Bundle bundle;
    private String payAmount;//支付的钱数
    private String mOrderNum;//订单号
    /**
     * Cleared once a codeUrl QR code has been rendered or a POS apply or update succeeds, so that
     * later onResume calls do not fetch a new code.
     */
    private boolean isFirstInto = true;//是否是第一次进入

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wechat_repayments);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(WeChatPayRepaymentsActivity.this);

        // The launching intent must carry extras. "money" is read here, and "address",
        // "merchantName" and "phoneNum" are read later in request().
        bundle = getIntent().getExtras();
        payAmount = bundle.getString("money");
        mTvMoney.setText(payAmount + "元");
        mTopBar.setTitle("微信收款");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate and again each time the activity returns to the front, so
        // this flag is the only thing that stops repeated QR requests.
        if (isFirstInto) {
            request(QRCODE_CODE);
        }
    }

    @OnClick(R.id.iv_QrCode)
    public void share() {
        // 生成图片并分享出去

        ImageUtil imageUtil = new ImageUtil();
        String path = imageUtil.createFile(bitmap,this);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        // The flag lets the app that receives the share read the attached stream.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
        startActivity(shareIntent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.reset(this);
    }

    /**
     * 封装请求参数
     *
     * @param method
     */
    private void request(int method) {
        // Polls call this method after a 15-second wait, so the activity may already be finishing,
        // and no request is sent then.
        if (mContext == null) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        // The apply and update requests both need the order number from the QR reply. They return
        // early so they do not fall through to the WeChat request below.
        if (method == APPLY_POS) {
            if (TextUtils.isEmpty(mOrderNum)) {
                AppToast.showLongText(mContext, "没有订单号");
                return;
            }
            ApplyPosRequestDTO applyPosRequestDTO = new ApplyPosRequestDTO();
            // An apply request sends the full merchant details from the extras, while an update
            // request sends only the order number.
            applyPosRequestDTO.setAddress(bundle.getString("address"));//地址
            applyPosRequestDTO.setMerchantName(bundle.getString("merchantName"));//商户名称
            applyPosRequestDTO.setAgentNumber(BuildConfig.AGENT_NUNBER);//代理商号
            applyPosRequestDTO.setPhoneNum(bundle.getString("phoneNum"));//手机号
            applyPosRequestDTO.setOrderNum(mOrderNum);//订单号
            String requestData = MyGson.toJson(applyPosRequestDTO);
            Map<String, String> params = new HashMap<String, String>();
            params.put("requestData", requestData);
            NetCotnent cotnent = new NetCotnent(mHandler, APPLY_POS, params);
            cotnent.execute("pmsPosApplyAction/applyPos.action");
            return;
        } else if (method == UPDATE_APPLY_POS) {
            if (TextUtils.isEmpty(mOrderNum)) {
                AppToast.showLongText(mContext, "没有订单号");
                return;
            }
            ApplyPosRequestDTO applyPosRequestDTO = new ApplyPosRequestDTO();
            applyPosRequestDTO.setOrderNum(mOrderNum);//订单号
            String requestData = MyGson.toJson(applyPosRequestDTO);
            Map<String, String> params = new HashMap<String, String>();
            params.put("requestData", requestData);
            NetCotnent cotnent = new NetCotnent(mHandler, UPDATE_APPLY_POS, params);
            cotnent.execute("pmsPosApplyAction/updateApplyInfo.action");
            return;
        }
        // The remaining types all send the WeChat DTO, with the phone number given as the creation
        // name.
        WeChatPayRequestDTO requestDTO = new WeChatPayRequestDTO();
        requestDTO.setCreationName(bundle.getString("phoneNum"));//手机号
        requestDTO.setPayAmount(payAmount);
        String url = "";
        // The QR request sends the amount. The query and close requests send the order number with
        // the amount set to an empty string. Any other method leaves url as "".
        if (method == QRCODE_CODE) {
            url = "quickpay/pay/wechatOrder/unifineOrder";
        } else if (method == SUCESS_CODE) {
            requestDTO.setOrderNum(mOrderNum);//订单号
            requestDTO.setPayAmount("");
            url = "quickpay/pay/wechatOrder/queryUnifineOrder";
        } else if (method == CANCEL_CODE) {
            requestDTO.setOrderNum(mOrderNum);//订单号
            requestDTO.setPayAmount("");
            url = "quickpay/pay/wechatOrder/closeorder";
        }
        String requestData = MyGson.toJson(requestDTO);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", requestData);
        // The method is passed as the task type, so the reply reaches the matching branch in
        // handleResult.
        NetCotnent cotnent = new NetCotnent(mHandler, method, params);
        cotnent.execute(url);
    }

    /**
     * 每间隔15秒请求一次，请求查询微信支付是否成功
     */
    private int time = 15000;
    /**
     * Counts the polls that have been started. The check runs before the increment, so calls made
     * with count from 0 to 10 go ahead: at most 11 polls, about 165 seconds of waiting. Nothing in
     * this class resets it.
     */
    private int count = 0;

    /**
     * Each call starts a new thread that sleeps for time ms and then sends a success query. The
     * result branch, or a network exception, calls this method again, so the polls form a chain
     * and do not run side by side.
     */
    private void toRequstIsSucess() {
        if (count > 10) {
            return;
        }
        count++;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                    request(SUCESS_CODE);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Receives UI messages from the network tasks: show or dismiss the progress dialog, or show a
     * toast made from msg.arg1. An exception in a non-poll request sends the ui_show_text message
     * with the timeout string resource.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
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

    /**
     * One instance handles one request. mType picks the branch in handleResult, and result carries
     * the response from the background step to handleResult.
     */
    public class NetCotnent extends NetAsyncTask {
        private Map<String, String> mParams;
        private String result;
        private int mType = 1;

        public NetCotnent(Handler uiHandler, int type, Map<String, String> params) {
            super(uiHandler);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected void onPreExecute() {
            // Success polls skip the base class's pre-execute step. Every other request type runs
            // it.
            if (mType != SUCESS_CODE) {
                super.onPreExecute();
            }
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            try {
                // Posts mParams to POST_URL, with params[0] as the action path given to execute().
                HttpResponse response = httptask.getRequestStreambyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
                // A JPEG reply is the QR image itself, and its order number arrives in the
                // "orderNum" header. Setting result to "success" only stops handleResult from
                // returning early. Any other content type is read as JSON text.
                if (response.getEntity().getContentType().getValue().contains("image/jpeg")) {
                    bitmap = BitmapFactory.decodeStream(response.getEntity().getContent());
                    response.getEntity().consumeContent();
                    Header[] headers = response.getAllHeaders();
                    for (Header header : headers) {
                        if ("orderNum".equals(header.getName())) {
                            mOrderNum = header.getValue();
                            AppLog.i(TAG,"微信订单号" + header.getValue());
                        }
                    }
                    result = "success";
                } else {
                    result = EntityUtils.toString(response.getEntity());
                }
            } catch (Exception e) {
                if (mType == SUCESS_CODE) {
                    toRequstIsSucess();
                } else {
                    AppManager.updateUI(uiHandler, R.id.ui_show_text, R.string.exception_timeout);
                }
            }
            // Returns "0" when a response was read and "1" when it was not.
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // A null or empty result, for example after a network exception, ends handling with no
            // message.
            if (result == null || "".equals(result)) {
                return;
            }
            switch (mType) {
                case SWIP_CARD:
                    WeChatPayResponseDTO responseDTO = MyGson.fromJson(mContext, result, WeChatPayResponseDTO.class);
                    if (responseDTO == null) {
                        return;
                    }
                    // Both retCode and responseCode must be 0 for the payment to count as a
                    // success.
                    if (responseDTO.getRetCode() == 0 && responseDTO.getResponseCode() == 0) {
                        Intent intent = new Intent(mContext, PaySuccessActivity.class);
                        intent.putExtra("payAmount", payAmount);
                        startActivity(intent);
                    } else {
                        if (!TextUtils.isEmpty(responseDTO.getResponseMsg())) {
                            AppToast.showLongText(mContext, responseDTO.getResponseMsg());
                        }
                        if (!TextUtils.isEmpty(responseDTO.getRetMessage())) {
                            AppToast.showLongText(mContext, responseDTO.getRetMessage());
                        }
                    }
                    break;
                case QRCODE_CODE:
                    // A non-null bitmap is taken to be the image already decoded from a JPEG
                    // reply. In that case the order number came from the header, and polling
                    // starts straight away without a POS request.
                    if (bitmap != null) {
                        try {
                            mIvQrCoce.setImageBitmap(bitmap);
                            toRequstIsSucess();
                        } catch (Exception e) {
                            AppToast.showLongText(mContext, "获取二维码失败");
                        }

                    } else {
                        try {
                            WeChatPayResponseDTO weChateDTO = MyGson.fromJson(mContext, result, WeChatPayResponseDTO.class);
                            if (weChateDTO.getResponseCode() == 0) {
                                // The result object must contain codeUrl. It is turned back into
                                // JSON and read as a String map, so that codeUrl and orderNum can
                                // be taken from it by key.
                                if ((weChateDTO.getResult() != null) && (weChateDTO.getResult().toString().contains("codeUrl"))) {
                                    isFirstInto = false;
                                    Gson gson = new Gson();
                                    String jsons = gson.toJson(weChateDTO.getResult());
                                    Map<String, String> data = gson.fromJson(jsons, new TypeToken<Map<String, String>>() {
                                    }.getType());
                                    // Renders codeUrl as a QR code with the qr_pay drawable. A
                                    // WriterException thrown here is caught below and gives its
                                    // own toast.
                                    bitmap = QrCodeUtils.Create2DCode(data.get("codeUrl"), mContext, R.drawable.qr_pay);
                                    mIvQrCoce.setImageBitmap(bitmap);
                                    mOrderNum = data.get("orderNum");
                                    // A non-empty address sends the full apply request, and no
                                    // address sends the update request. If either succeeds, the
                                    // pay layout is shown.
                                    if (!TextUtils.isEmpty(bundle.getString("address"))) {
                                        request(APPLY_POS);
                                    } else {
                                        request(UPDATE_APPLY_POS);
                                    }
                                    // Polling starts right after the POS request is sent, so the
                                    // two run at the same time.
                                    toRequstIsSucess();
                                } else {
                                    AppToast.showLongText(mContext, "二维码数据异常");
                                }
                            } else {
                                if (!TextUtils.isEmpty(weChateDTO.getResponseMsg())) {
                                    AppToast.showLongText(mContext, weChateDTO.getResponseMsg());
                                }
                                if (!TextUtils.isEmpty(weChateDTO.getRetMessage())) {
                                    AppToast.showLongText(mContext, weChateDTO.getRetMessage());
                                }
                            }
                        } catch (WriterException e) {
                            AppToast.showLongText(mContext, "产生二维码失败");
                        } catch (Exception e) {
                            AppToast.showLongText(mContext, "二维码数据异常");
                        }

                    }
                    break;
                case SUCESS_CODE:
                    // The activity may have finished during the 15-second wait. Returning here
                    // schedules no further poll, which ends the chain.
                    if (mContext == null) {
                        return;
                    }
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                    WeChatPayResponseDTO succDto = MyGson.fromJson(mContext, result, WeChatPayResponseDTO.class);
                    // On success, PaySuccessActivity opens with the amount and the order number.
                    // Any other outcome, including a reply that cannot be parsed, schedules the
                    // next poll.
                    if (succDto != null && succDto.getRetCode() == 0 && succDto.getResponseCode() == 0) {
                        Intent intent = new Intent(mContext, PaySuccessActivity.class);
                        intent.putExtra("payAmount", payAmount);
                        intent.putExtra("orderNumber", mOrderNum);
                        startActivity(intent);
                    } else {
                        toRequstIsSucess();
                    }
                    break;
                case CANCEL_CODE:
                    WeChatPayResponseDTO cancelDTO = MyGson.fromJson(mContext, result, WeChatPayResponseDTO.class);
                    if (!TextUtils.isEmpty(cancelDTO.getResponseMsg())) {
                        AppToast.showLongText(mContext, cancelDTO.getResponseMsg());
                    }
                    if (!TextUtils.isEmpty(cancelDTO.getRetMessage())) {
                        AppToast.showLongText(mContext, cancelDTO.getRetMessage());
                    }
                    // The activity closes after the close-order reply, whatever its messages say.
                    finish();
                    break;
                case APPLY_POS:
                    BaseResponseDTO applyPosDto = MyGson.fromJson(mContext, result, BaseResponseDTO.class);
                    if (applyPosDto != null) {
                        if (applyPosDto.getRetCode() == 0) {
                            // A successful apply also clears isFirstInto, so returning to the
                            // activity does not fetch a new QR code.
                            isFirstInto = false;
                            mllPayQrCoce.setVisibility(View.VISIBLE);
                        } else {
                            AppToast.showLongText(mContext, applyPosDto.getRetMessage());
                        }
                    }
                    break;
                case UPDATE_APPLY_POS:
                    BaseResponseDTO updataApplyPosDto = MyGson.fromJson(mContext, result, BaseResponseDTO.class);
                    if (updataApplyPosDto != null) {
                        if (updataApplyPosDto.getRetCode() == 0) {
                            isFirstInto = false;
                            mllPayQrCoce.setVisibility(View.VISIBLE);
                        } else {
                            AppToast.showLongText(mContext, updataApplyPosDto.getRetMessage());
                        }
                    }
                    break;
            }
        }

        @Override
        protected void handlePreExecute() {
        }

    }

}
