/*
 * Shows a payment QR code for the amount passed in the launching Intent, then polls the server
 * until the payment is confirmed. On the first resume, request(QRCODE_CODE) posts an order.
 * NetCotnent.handleResult draws the returned code URL as a bitmap, keeps the order number and
 * calls toRequstIsSucess. That method sleeps on a new thread and then sends a SUCESS_CODE inquiry.
 * Each inquiry that does not return retCode "0" schedules another one until the count limit is
 * reached, while a "0" opens PaySuccessActivity. The top bar's right text opens a share board that
 * shares the QR bitmap.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PmsNoCardResultDTO;
import com.tallanex.rxzf.jsondto.PmsNoCardTransInfoDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.QrCodeUtils;
import com.tallanex.rxzf.widget.TopBarView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ScanPayActivity extends BaseActivity {
    TopBarView mTopBar;
    TextView mwxMoney;
    private String url;
    private Bitmap bitmap;
    /**
     * Always this activity, so the null checks on it only guard the instance itself.
     */
    private Context mContext = this;
    /**
     * toRequstIsSucess schedules a poll only while this is false, and a freshly built QR code
     * resets it to false.
     */
    private Boolean mStop = false;
    /**
     * Type of the last call to request(), including calls from polling threads; mHandler reads it
     * to decide whether an error text becomes a toast or another poll.
     */
    private int requestType;
    private String payAmount;// 金额
    private String mOrderNum;// 用于判断下单成功后返回键需提示
    /**
     * Request-type codes for request() and NetCotnent; SWIP_CARD is also the request code checked
     * in onActivityResult.
     */
    private static final int SWIP_CARD = 1;
    /**
     * Cleared only when a non-empty QR-code response arrives, so a failed or empty response lets
     * the next onResume place the order again.
     */
    private boolean isFirstInto = true;
    private static final int QRCODE_CODE = 2;
    private static final int SUCESS_CODE = 3;
    private static final int CANCEL_CODE = 4;
    private Bundle bundle;
    private int payType;
    private static final String TAG = "WeChatPay";
    ImageView mIvQrCoce;

    /**
     * Built while the activity is constructed on the main thread, so the progress and toast
     * messages sent by the tasks are handled on the UI thread.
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
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (mContext != null) {
                        // When the last issued request was a payment
                        // poll, its error text is not shown; another poll is scheduled instead.
                        if (requestType == SUCESS_CODE) {
                            toRequstIsSucess();
                        } else {
                            AppToast.showLongText(mContext, msg.arg1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };
    private ShareAction mShareAction;
    /**
     * Delay in milliseconds before each poll: 15000 for the first poll, and 5000 from the second
     * poll on.
     */
    private int time = 15000;
    /**
     * Polls scheduled so far; this class never resets it, so all QR codes shown by one instance
     * share the same limit.
     */
    private int count = 0;
    private UMShareListener mShareListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_pay);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        mTopBar.setTitle("扫码支付");
        mTopBar.setRightText("分享");
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);
        bundle = getIntent().getExtras();
        payAmount = bundle.getString("mPayMoney");
        payType = bundle.getInt("type");
        // Sharing is possible only after a QR bitmap has been produced; before that a tap does
        // nothing.
        mTopBar.getmTvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bitmap != null) {
                    mShareAction.open();
                }

            }
        });
        // The listener keeps only a weak reference, so a pending share callback does not keep this
        // activity alive.
        mShareListener = new CustomShareListener(this);

        // The board offers five platforms, and the click callback chooses the content to send for
        // each one.
        mShareAction = new ShareAction(ScanPayActivity.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                // The two copy buttons only show a toast, SMS sends fixed text, and every other
                // choice shares the QR bitmap as an image.
                if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                    Toast.makeText(ScanPayActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                    Toast.makeText(ScanPayActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                } else if (share_media == SHARE_MEDIA.SMS) {
                    new ShareAction(ScanPayActivity.this).withText("来自分享面板标题").setPlatform(share_media).setCallback(mShareListener).share();
                } else {
                    UMImage image = new UMImage(ScanPayActivity.this, bitmap);
                    new ShareAction(ScanPayActivity.this).withMedia(image).setPlatform(share_media).setCallback(mShareListener).share();
                }

            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume until a QR-code response has been received, so returning from
        // another screen does not create a second order.
        if (isFirstInto) {
            request(QRCODE_CODE, null);
        }

    }


    @SuppressWarnings({"rawtypes", "unchecked"})
    public class NetCotnent extends NetAsyncTask {
        private String result;
        private int mType = 1;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int pType, Map<String, String> params) {
            super(handler);
            mParams = params;
            mType = pType;
            this.setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Posts mParams to POST_URL with the action path from request(). It returns "1" when
            // there is no body and "0" otherwise, and it keeps the body in result for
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
            // A missing or empty body ends the work here, and no poll is scheduled from this
            // method.
            if (result == null || "".equals(result)) {
                return;
            }
            switch (mType) {
                case QRCODE_CODE:
                    // Cleared before parsing, so a response with an error code still stops
                    // onResume from placing another order.
                    isFirstInto = false;
                    // 生成二维码
                    PmsNoCardResultDTO pmsNoCardInfoDTO00 = MyGson
                            .fromJson(mContext, result,
                                    PmsNoCardResultDTO.class);
                    if (pmsNoCardInfoDTO00 != null) {
                        // Only retCode "0" counts as success; any other code shows the server's
                        // message and does not start polling.
                        if ("0".equals(pmsNoCardInfoDTO00.getRetCode())) {
                            try {
                                url = pmsNoCardInfoDTO00.getCodeUrl();
                                // If building or showing the code throws, a toast is shown and
                                // polling is never started, because toRequstIsSucess comes last in
                                // this block.
                                bitmap = QrCodeUtils.Create2DCode(url, mContext, R.drawable.qr_pay);
                                mIvQrCoce.setImageBitmap(bitmap);
                                mwxMoney.setText("¥" + FormatTools.getFormatAmt(payAmount));
                                // This order number is sent with every later payment inquiry.
                                mOrderNum = pmsNoCardInfoDTO00.getOrderNum();
                                mStop = false;//启动请求
                                toRequstIsSucess();//二维码付款是否成功
                            } catch (Exception e) {
                                AppToast.showLongText(mContext, "产生二维码失败");
                            }
                        } else {
                            AppToast.showLongText(mContext, pmsNoCardInfoDTO00.getRetMessage());
                        }
                    }
                    break;
                case SUCESS_CODE:
                    if (mContext == null) {
                        return;
                    }
                    // Ignores a poll result that arrives after the activity began finishing, so
                    // PaySuccessActivity is not started from a closing screen.
                    if (((Activity) mContext).isFinishing()) {
                        return;
                    }
                    final PmsNoCardResultDTO pmsNoCardInfoDTO0 = MyGson
                            .fromJson(mContext, result,
                                    PmsNoCardResultDTO.class);
                    // Success starts PaySuccessActivity and schedules no further poll; any other
                    // answer, including an unparsable one, schedules the next poll.
                    if (pmsNoCardInfoDTO0 != null && pmsNoCardInfoDTO0.getRetCode() != null && "0".equals(pmsNoCardInfoDTO0.getRetCode())) {
                        Intent intent = new Intent(mContext, PaySuccessActivity.class);
                        intent.putExtra("payAmount", payAmount);
                        intent.putExtra("orderNumber", mOrderNum);
                        startActivity(intent);
                    } else {
                        toRequstIsSucess();
                    }

                    break;
                default:
                    break;
            }

        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected void onPreExecute() {
            // The base pre-execute step runs only for non-poll requests, so background inquiries
            // skip it.
            if (mType != SUCESS_CODE) {
                super.onPreExecute();
            }
        }

    }

    /**
     * 请求接口开始
     */
    private void request(int requstType, String result) {
        // Stored before the finishing check, so mHandler sees the latest type even when no request
        // is sent.
        requestType = requstType;
        if (mContext == null) {
            return;
        }
        if (((Activity) mContext).isFinishing()) {
            return;
        }
        String url = "";// 请求路径
        String requestData = "";
        // When this extra equals "A022", the payment inquiry also carries the merchant id.
        String mCardBalance = bundle.getString("CARD_BALANCE");

        String flag = bundle.getString("flag");
        // The request type chooses both the action path and the JSON body; each body is sent as
        // the single form field requestData.
        switch (requstType) {
            case QRCODE_CODE:
                PmsNoCardTransInfoDTO pmsNoCardTransInfoDTO = new PmsNoCardTransInfoDTO();
                // payType 1 picks one channel and every other value picks the other. A non-empty
                // flag extra sends either channel to the recharge action, otherwise each channel
                // has its own action and dealgrade value.
                if (payType == 1) {//微信
                    if (!TextUtils.isEmpty(flag)) {
                        //充值
                        pmsNoCardTransInfoDTO.setMercId(BuildConfig.MERC_ID);
                        pmsNoCardTransInfoDTO.setType(payType);//WEICHAT
                        url = "pmsVipTransInfoAction/recharge.action";
                    } else {
                        pmsNoCardTransInfoDTO.setMercId(BuildConfig.MERC_ID);
                        pmsNoCardTransInfoDTO.setDealgrade("6");
                        url = "pmsNoCardTransInfoAction/weChatNocardInfo.action";
                    }
                } else {//支付宝
                    if (!TextUtils.isEmpty(flag)) {
                        //充值
                        pmsNoCardTransInfoDTO.setMercId(BuildConfig.MERC_ID);
                        pmsNoCardTransInfoDTO.setType(payType);//ALIPAY
                        url = "pmsVipTransInfoAction/recharge.action";
                    } else {
                        pmsNoCardTransInfoDTO.setDealgrade("7");
                        url = "pmsNoCardTransInfoAction/AlipayNocardInfo.action";
                    }

                }
                // Clearing type, amount and rate are added for every channel and flag combination.
                pmsNoCardTransInfoDTO.setClearType(bundle.getString("clear_type"));
                pmsNoCardTransInfoDTO.setPayAmount(payAmount);
                pmsNoCardTransInfoDTO.setTypeNo(bundle.getString("rate"));
                requestData = MyGson.toJson(pmsNoCardTransInfoDTO);

                break;
            case SUCESS_CODE:
                PmsNoCardTransInfoDTO pmsNoCardTransInfoDTO3 = new PmsNoCardTransInfoDTO();
                if ("A022".equals(mCardBalance)) {
                    pmsNoCardTransInfoDTO3.setMercId(BuildConfig.MERC_ID);
                }
                pmsNoCardTransInfoDTO3.setOrderNum(mOrderNum);
                requestData = MyGson.toJson(pmsNoCardTransInfoDTO3);
                url = "pmsNoCardTransInfoAction/paymentInquiry.action";
                break;
            // Other types, SWIP_CARD and CANCEL_CODE among them, leave url and requestData empty,
            // and a task is still executed with them.
            default:
                break;
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("requestData", requestData);
        // A new task is created for every call, because an AsyncTask-style task can run only once.
        NetCotnent task = new NetCotnent(mHandler, requstType, map);
        task.execute(url);
    }


    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful SWIP_CARD result is handled; its "result" extra is logged and passed
        // to request() with the SWIP_CARD type.
        if (requestCode == SWIP_CARD && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            AppLog.i(TAG, "微信条形码\t" + bundle.getString("result"));
            request(SWIP_CARD, bundle.getString("result"));
        }
    }

    /**
     * 退出订单
     */
    private void toSetBackOnClick() {
        // The back-button confirmation is installed only once an order number exists, and the
        // click handler checks that again when it runs.
        if (TextUtils.isEmpty(mOrderNum)) {
            return;
        }
        mTopBar.getmTopBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(mOrderNum)) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        mContext);
                builder.setMessage(Html.fromHtml("确认退出微信订单"));
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(
                            DialogInterface dialog,
                            int which) {

                        // Confirming sends a CANCEL_CODE request.
                        request(CANCEL_CODE, null);

                    }
                });

                builder.setNegativeButton("取消", null);
                builder.show();//在按键响应事件中显示此对话框


            }
        });
    }

    /**
     * 下单成功轮询查询接口
     */
    private void toRequstIsSucess() {
        // count starts at 0 and at most 16 polls are scheduled (count 0 to 15). The first waits 15
        // s, then count reaching 1 drops the delay to 5 s, so the last poll is sent about 15 + 15
        // × 5 = 90 s after the first was scheduled.
        if (count <= 15 && !mStop) {
            if (count == 1) {
                time = 5000;
            }
            count++;
            // Each poll sleeps on its own thread, and then request() builds and executes the
            // inquiry from that thread; an interrupt prints the trace and ends the chain.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(time);
                        request(SUCESS_CODE, null);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        }
    }


    /**
     * Toasts the outcome of a share only while the activity can still be reached through the weak
     * reference.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<ScanPayActivity> mActivity;

        private CustomShareListener(ScanPayActivity activity) {
            mActivity = new WeakReference<ScanPayActivity>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ScanPayActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }

            // Saving to WeChat favorites gets its own message; the platforms listed below get no
            // success toast at all.
            if (platform.name().equals("WEIXIN_FAVORITE")) {
                Toast.makeText(activity, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST

                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                    Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ScanPayActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // The same platform list is excluded from the failure toast; for the others the
            // throwable's message is also logged when one exists.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST

                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                Toast.makeText(activity, platform + " 分享失败,请查看是否安装该应用", Toast.LENGTH_SHORT).show();
                if (t != null) {
                    AppLog.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ScanPayActivity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            // Cancellation is reported for every platform, without the exclusion list.
            Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    }
}
