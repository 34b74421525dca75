/*
 * Captures a handwritten signature for a card payment, uploads it as a JPEG, then submits the
 * payment request for the kind of transaction named in the launching Intent's extras. onCreate
 * reads the amount and the card record from those extras, and drow places the SignaturePad into
 * its frame once layout has run. A confirm press renders the pad to a bitmap, and createFile
 * writes it to a cache directory. upLoadSign posts the file, and only a zero retCode from that
 * upload lets toPay pick a request code and requestPay send the matching DTO. NetCotnent parses
 * the reply for that code, opens PaySuccessActivity on success and then finishes this activity
 * whatever the reply was.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
import com.tallanex.rxzf.jsondto.BrushCalorieOfConsumptionRequestDTO;
import com.tallanex.rxzf.jsondto.ComeOnPaymentCardConsumptionRequestDTO;
import com.tallanex.rxzf.jsondto.ComeOnPaymentCardConsumptionResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PayCreditCardAccountResponseDTO;
import com.tallanex.rxzf.jsondto.PayCreditCardSlotCardRequestDTO;
import com.tallanex.rxzf.jsondto.PayPhoneConsumptionRequestDTO;
import com.tallanex.rxzf.jsondto.PayPhoneConsumptionResponseDTO;
import com.tallanex.rxzf.jsondto.PersonalPaymentConsumptionRequestDTO;
import com.tallanex.rxzf.jsondto.PersonalPaymentConsumptionResponseDTO;
import com.tallanex.rxzf.jsondto.UploadFilesResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.HttpMultipartPost;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FileManager;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.CommentTipDialog;
import com.tallanex.rxzf.widget.SignaturePad;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签名获取控制器
 * 
 */
public class SignActivity extends BaseActivity {

    private static final String TAG = "SignActivity";

    /**
     * These four fields are package-visible because the generated injector assigns them directly;
     * ButterKnife.reset in onDestroy sets them back to null.
     */
    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.sign_view)
    FrameLayout mSignView;

    @InjectView(R.id.tv_money)
    TextView mtv_money;
    @InjectView(R.id.confirmPayBtn)
    Button confirmPayBtn;


    /**
     * Signature pad taken from the layout in the first global-layout callback and re-parented into
     * mSignView; it stays null until that callback has run.
     */
    SignaturePad mView;
    /**
     * Extras of the launching Intent. Every request builder and every success Intent reads from
     * it, and toPay needs its CARD_BALANCE key.
     */
    private Bundle mBundle;
    private Context mContext = this;
    private int frameWidth = 0;
    private int frameHeight = 0;
    /**
     * Set only when the signature upload returns retCode 0, so a later confirm press goes straight
     * to toPay without uploading again; an upload error sets it back to false.
     */
    private boolean isUpload = false;
    /**
     * Card-read record from the pos_data extra. onCreate checks its password, and each request
     * branch re-reads it from mBundle and attaches it to its order.
     */
    BrushCalorieOfConsumptionRequestDTO brushCalorie = null;

    /*** 余额消费 */
    private static final int PAY_OK_CODE = 2;
    /*** 充话费 */
    private static final int CHARGE_PHONE_CODE = 3;
    /*** 加油卡充值 */
    private static final int GAS_CODE = 5;
    /*** 个人支付 */
    private static final int PERSON_CODE = 6;
    /**
     * Application singleton supplying latitude, longitude, city code and the location error code
     * used by requestPay and showDialog.
     */
    private InitApplication initApp;

    /**
     * Registers this activity with CloseActivity and with the application's activity list. When
     * the real_pay extra is non-empty, it shows that amount formatted with 元. drow is called last
     * so the pad is placed only after the frame is laid out.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        CloseActivity.add(this);
        initApp= InitApplication.getInstance();
        initApp.addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.sign_title));
        mBundle = getIntent().getExtras();
        if (mBundle != null) {
            final String string = mBundle.getString("real_pay");
            // equals on the literal accepts null, so both an empty and a missing real_pay leave
            // the amount text as it is in the layout.
            if (!"".equals(string) && string != null) {
                mtv_money.setText(FormatTools.getFormatAmt(string)+"元");
            }
        }


        // This is the record the password check inspects; requestPay reads the same extra again
        // when it builds the order.
        brushCalorie= (BrushCalorieOfConsumptionRequestDTO) mBundle.getSerializable("pos_data");
        if(brushCalorie.getPassword().equals("")) {
            // isNoPasswoed marks a payment allowed without a PIN; when it is set, an empty
            // password is accepted and no dialog appears. requestPay clears the flag just before
            // sending, so it covers one transaction.
            if(!InitApplication.isNoPasswoed){
                final CommentTipDialog dialog=new CommentTipDialog(mContext,R.style.mydialog);
                dialog.show();
                // Back cannot dismiss this dialog, so its button, which finishes the activity, is
                // the only way out.
                dialog.setCancelable(false);
                dialog.setTipInfo("提示", "该笔交易没有输入密码，请点击确定重新交易","确定");
                dialog.setClicklistener(new CommentTipDialog.ClickListenerInterface() {
                    @Override
                    public void doClickListener() {
                        SignActivity.this.finish();
                        dialog.dismiss();
                    }
                });
            }

        }



        drow();
    }


    /**
     * Defers placing the pad until mSignView has been measured. The listener removes itself on its
     * first call, so the work runs once. It records the frame's size and looks up signature_pad
     * only if mView is still null. It then empties the frame and adds the pad. Any exception is
     * printed and not rethrown.
     */
    private void drow() {
        mSignView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        mSignView.getViewTreeObserver()
                                .removeGlobalOnLayoutListener(this);
                        Log.d("\n\n",
                                mSignView.getHeight() + ","
                                        + mSignView.getWidth());
                        frameWidth = mSignView.getWidth();
                        frameHeight = mSignView.getHeight();
                        try {
                            if (mView == null) {
                                mView = (SignaturePad) findViewById(R.id.signature_pad);
                                mView.setOnSignedListener(new SignaturePad.OnSignedListener() {

                                    @Override
                                    public void onSigned() {
                                    }

                                    @Override
                                    public void onClear() {
                                    }
                                });
                            }
                            // Removing the frame's children first detaches the pad if it already
                            // sits in this frame; addView throws for a view that still has a
                            // parent.
                            if (mSignView.getChildCount() > 0) {
                                mSignView.removeAllViews();
                            }
                            mSignView.addView(mView);
                            mView.requestFocus();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Clears the injected view fields, then calls the pad's Destroy. An OutOfMemoryError from
        // Destroy is reported through MobclickAgent so it does not end the process.
        super.onDestroy();
        ButterKnife.reset(this);
        if (mView != null) {
            try {
                mView.Destroy();
            } catch (OutOfMemoryError e) {
                MobclickAgent.reportError(mContext, e);
            }
        }
    }

    /**
     * 确认支付
     */
    @OnClick(R.id.confirmPayBtn)
    public void confirmPay() {
        // First press: renders the pad to a bitmap, writes it with createFile and uploads it, and
        // the upload callback then calls toPay. Once isUpload is true, a press calls toPay
        // directly. An OutOfMemoryError while rendering or saving shows a memory toast and sends
        // nothing.
        if (!isUpload) {
            try {
                final Bitmap bitmap = mView.getSignatureBitmap();
                final String strPath = createFile(bitmap);
                AppLog.i(TAG, "图片地址：" + strPath );
                upLoadSign(strPath);
            } catch (OutOfMemoryError e) {
                AppToast.showShortText(mContext, "内存不足,请清理");
                MobclickAgent.reportError(mContext, e);
            }
        }else {
            toPay();
        }
        // Disabling the button after either branch stops repeated taps from starting another
        // upload or payment. Only the upload callback's failure paths and the personal-payment
        // location failure turn it back on.
        confirmPayBtn.setClickable(false);
    }

    /**
     * 清除签名
     */
    @OnClick(R.id.clearBtn)
    public void clearSign() {
        // Wipes the strokes on the pad. isUpload is left as it is, so after a successful upload a
        // redrawn signature is not uploaded again.
        mView.clear();
    }

    /**
     * 用户基本信息
     */
    public void saveSNInfo(boolean flag) {
        // Posts a queryPos report. With flag true it sends the POS serial, the app's MAC address
        // and pos_type; with false those three are empty strings. The other fields are fixed
        // values. The body is JSON wrapped under requestData and sent through NetContent, which
        // only toasts a non-zero retCode.
        Map<String, String> params = new HashMap<String, String>();
        if(flag){
            params.put("sn", mBundle.getString("posSn"));
            params.put("mac", InitApplication.macAddress);
            // Bundle.getInt defaults to 0, so an absent pos_type is sent as "0".
            params.put("androidType",""+ mBundle.getInt("pos_type"));
        }else{
            params.put("sn", "");
            params.put("mac", "");
            params.put("androidType","");
        }

        params.put("type", "1");
        params.put("mobilephone", BuildConfig.CREATE_NAME);
        params.put("phoneType", "00");
        params.put("iosType", "");//IOS类型

        final String requestbody = MyGson.toJson(params);
        Map<String, String> mParams = new HashMap<String, String>();
        mParams.put("requestData", requestbody);
        NetContent mNetTask = new NetContent(mHandler, mParams);
        mNetTask.execute(new String[]{ "PmsPosInfoAction/queryPos.action"});
    }

    /***
     * 请求参数
     *
     * @param code
     */
    private void requestPay(int code) {
        // Builds one of four request DTOs by code. Each fills location from initApp, amounts and
        // order details from mBundle, and the pos_data record as its dto. It then posts the DTO as
        // JSON under requestData to that code's action, through NetCotnent carrying the same code
        // so the reply is parsed by the matching case. A null latitude shows the location dialog
        // and returns before anything is sent.
        String requestbody = "";
        String url = "";
        if (code == PAY_OK_CODE) {// 余额
            // Latitude is the only location value checked; the city code and longitude are copied
            // as they are.
            if (initApp.getLatitude() == null) {
                showDialog();
                return;
            }
            final PayCreditCardSlotCardRequestDTO order = new PayCreditCardSlotCardRequestDTO();
            // 地理位置
            order.setBdCityCode(initApp.getCityCode());
            order.setBdLat(initApp.getLatitude());
            order.setBdLng(initApp.getLontitude());
            // 银行卡
            order.setCreditCardNumber(mBundle
                    .getString("card_num"));
            order.setDealType(mBundle.getString("deal_type"));
            order.setDealGrade(mBundle.getString("deal_grade"));
            order.setPayAmount(mBundle.getString("money"));
            if(mBundle!=null){
                brushCalorie= (BrushCalorieOfConsumptionRequestDTO) mBundle.getSerializable("pos_data");
                if(brushCalorie!=null) {
                    order.setDto(brushCalorie);
                }
            }
            url = "creditCardPaymentsAction/payCreditCardSlotCard.action";

            requestbody = MyGson.toJson(order);
        } else if (code == CHARGE_PHONE_CODE) {// 话费充值
            if (initApp.getLatitude() == null) {
                showDialog();
                return;
            }
            final PayPhoneConsumptionRequestDTO order = new PayPhoneConsumptionRequestDTO();
            order.setBdCityCode(initApp.getCityCode());
            // 地理位置
            order.setBdLat(initApp.getLatitude());
            order.setBdLng(initApp.getLontitude());
            // amount面值 payamount实际金额 "
            order.setAmount(mBundle.getString("denomina"));
            order.setPayamount(mBundle.getString("money"));

            order.setMinutes(mBundle.getString("time"));
            // 运营商
            order.setProdId(mBundle.getString("pro"));
            order.setPhoneNumberType(mBundle
                    .getString("phone_type"));
            order.setMobilePhone(mBundle.getString("phoneNum"));
            order.setDealGrade(mBundle.getString("deal_grade"));
            if(mBundle!=null){
                brushCalorie= (BrushCalorieOfConsumptionRequestDTO) mBundle.getSerializable("pos_data");
                if(brushCalorie!=null) {
                    order.setDto(brushCalorie);
                }
            }

            url = "prepaidphoneAction/payPhoneConsumption.action";
            requestbody = MyGson.toJson(order);
        } else if (code == GAS_CODE) {//加油卡充值
            if (initApp.getLatitude() == null) {
                showDialog();
                return;
            }
            final ComeOnPaymentCardConsumptionRequestDTO order = new ComeOnPaymentCardConsumptionRequestDTO();

            // 地理位置
            order.setBdCityCode(initApp.getCityCode());
            order.setBdLat(initApp.getLatitude());
            order.setBdLng(initApp.getLontitude());

            order.setPayAmount(mBundle.getString("money"));
            order.setComeOnKaka(mBundle.getString("card_num"));
            order.setPhoneNumber(mBundle.getString("phoneNum"));

            order.setDealGrade(mBundle.getString("deal_grade"));
            if(mBundle!=null){
                brushCalorie= (BrushCalorieOfConsumptionRequestDTO) mBundle.getSerializable("pos_data");
                if(brushCalorie!=null) {
                    order.setDto(brushCalorie);
                }
            }

            url = "refuelingCardPrepaidPhoneAction/comeOnPaymetCardConsumption.action";
            requestbody = MyGson.toJson(order);
        }else if(code==PERSON_CODE){
            // Unlike the other three branches, this one re-enables the confirm button when
            // location is missing, so the user can press again after turning location on.
            final  PersonalPaymentConsumptionRequestDTO order=new PersonalPaymentConsumptionRequestDTO();

            if (initApp.getLatitude() == null) {
                showDialog();
                confirmPayBtn.setClickable(true);
                return;
            }else {
                // 地理位置
                order.setBdCityCode(initApp.getCityCode());
                order.setBdLat(initApp.getLatitude());
                order.setBdLng(initApp.getLontitude());
            }
            order.setAmount(mBundle.getString("money"));//金额
            order.setMobilePhone(BuildConfig.CREATE_NAME);//手机号
            order.setReason(mBundle.getString("shopName"));
            order.setPayee("");//收款人
            order.setOrderId(mBundle.getString("orderNum"));
            // Here deal_grade is read with getInt, while the other branches use getString, so for
            // personal payments the extra must be an int; an absent value is sent as "0".
            order.setDealGrade(mBundle.getInt("deal_grade")+"");//交易等级
            order.setGroupNumber(mBundle.getString("rate"));//分组编号，区分费率
            order.setPaymentType(mBundle.getString("spendType"));
            if(InitApplication.isNoPasswoed){
                order.setNosecureType("9");
            }
            if(mBundle!=null){
                brushCalorie= (BrushCalorieOfConsumptionRequestDTO) mBundle.getSerializable("pos_data");
                if(brushCalorie!=null) {
                    // A type extra that is not the empty string is stored on the card record as
                    // its coupon before the record is attached. A missing extra (null) also passes
                    // this check, so the coupon is set to null.
                    if(!"".equals(mBundle.getString("type")))
                        brushCalorie.setCoupon(mBundle.getString("type"));//刷卡代金券
                    order.setDto(brushCalorie);
                }
            }
            url="personalPaymentAction/searchCardTopayUpdatemation.action";
            requestbody = MyGson.toJson(order);

        }
        AppLog.i("刷卡支付请求：", requestbody);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", requestbody);
        // Clearing the flag before sending limits it to this transaction, whatever the reply is.
        InitApplication.isNoPasswoed = false;
        // The code goes to NetCotnent (not NetContent) so its handleResult picks the matching
        // response DTO.
        NetCotnent mNetTask = new NetCotnent(mHandler, code,params);
        mNetTask.execute(new String[]{url});
    }



    /**
     * Tells the user the location could not be obtained and shows initApp's location error code.
     * The dialog's only button dismisses it, and nothing is sent.
     */
    private void showDialog(){
        final CommentTipDialog  dialog = new CommentTipDialog(mContext, R.style.mydialog);
        dialog.show();
        dialog.setTipInfo("获取位置失败", "获取位置权限被禁止，请在手机设置或应用授权管理中打开或重启应用程序或者系统\n（错误码："+initApp.getBaiduErr()+")", "我知道了");
        dialog.setClicklistener(new CommentTipDialog.ClickListenerInterface() {
            @Override public void doClickListener() {
                dialog.dismiss();
            }
        });
    }

    /**
     * 保存签名字符串
     *
     * @param bitmap
     * @return
     */
    private String createFile(Bitmap bitmap) {
        // Compresses the bitmap to JPEG at quality 100 and writes it to a file named by
        // System.currentTimeMillis plus .jpg. It tries the cache directory from
        // initCreatImageCacheDir first and, if that throws IOException, the in-phone cache
        // directory. It returns the written file's path. When both attempts fail, or any other
        // exception occurs on the first one, it shows a toast, reports the error and returns null.
        ByteArrayOutputStream outstr = null;
        try {
            File vFile;
            byte[] mContent;

            String filename = System.currentTimeMillis()
                    + ".jpg";
            outstr = new ByteArrayOutputStream();
            try {
                // 优先写到SD卡
                vFile = new File(FileManager.initCreatImageCacheDir(SignActivity.this),
                        filename);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstr);
                mContent = outstr.toByteArray();
                if (null != mContent) {
                    FileOutputStream outStream = null;
                    outStream = new FileOutputStream(vFile);
                    outStream.write(mContent);
                }
                return vFile.getPath();
            } catch (IOException e) {
                try {
                    // SD卡写不了，写到手机
                    vFile = new File(
                            FileManager.initCreatImageCacheDirInPhone(SignActivity.this), filename);
                    // A fresh byte stream is compressed again, so the fallback file holds one
                    // complete image and does not repeat bytes left in the first stream.
                    outstr = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outstr);
                    mContent = outstr.toByteArray();
                    if (null != mContent) {
                        FileOutputStream outStream = null;
                        outStream = new FileOutputStream(vFile);
                        outStream.write(mContent);
                    }
                    return vFile.getPath();
                } catch (Exception e1) {
                    MobclickAgent.reportError(mContext, e1);
                    AppToast.showShortText(mContext,
                            "上传失败，请检查下存储权限或清理下手机内存");
                }
            } catch (Exception e2) {
                AppToast.showShortText(mContext,
                        "上传失败，请检查下存储权限或清理下手机内存");
                MobclickAgent.reportError(mContext, e2);
            }
        } finally {
            // Only the most recent byte stream is closed here; for a ByteArrayOutputStream, close
            // has no effect on the bytes already taken.
            if (outstr != null) {
                try {
                    outstr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /***
     * 上传
     *
     * @param path
     */
    private void upLoadSign(final String path) {

        // Builds a one-entry upload list that maps the local path to the part name sign.jpg, then
        // posts it to the fileautograph action. The payment continues only from HttpMutipart's
        // handleResult.
        final String requestURL = ActionOfUrl.getURL(
                ActionOfUrl.JsonAction.POST_URL,
                "fileautograph");
        List<Map<String, String>> lstUploadFile = new ArrayList<Map<String, String>>();
        Map<String, String> mapfile = new HashMap<String, String>();
        mapfile.put("path", path);
        mapfile.put("name", "sign.jpg");
        lstUploadFile.add(mapfile);
        HttpMutipart httpmutipart = new HttpMutipart(mContext, lstUploadFile, requestURL);
        httpmutipart.execute();
    }

    /**
     * Upload callback. retCode 0 marks the signature uploaded and goes on to toPay. A non-zero
     * code logs and toasts the server message. An unparseable reply re-enables the button
     * silently, and an empty one toasts sign_photo_fail. All three failure paths turn the confirm
     * button back on for a retry.
     */
    public class HttpMutipart extends HttpMultipartPost {
        public HttpMutipart(Context context, List<Map<String, String>> lstUploadFile,
                            String requestURL) {
            super(context, lstUploadFile, requestURL);
        }
        @Override
        protected void handleResult(String result) {
            if (!"".equals(result) && result != null) {
                final UploadFilesResponseDTO files = MyGson.fromJson(mContext, result,
                        UploadFilesResponseDTO.class);
                if (files != null) {
                    if (files.getRetCode().intValue() == 0) {
                        isUpload = true;
                        toPay();
                    } else {
                        AppLog.umeng(mContext,"签名图片上传失败"+files.getRetMessage());
                        isUpload = false;
                        AppToast.showLongText(mContext, files.getRetMessage());
                        confirmPayBtn.setClickable(true);
                    }
                }else {
                    confirmPayBtn.setClickable(true);
                }
            } else {
                AppToast.showLongText(mContext, getString(R.string.sign_photo_fail));
                confirmPayBtn.setClickable(true);
            }
        }
    }

    /**
     * 获取支付种类
     */
    private void toPay() {
        // Maps the CARD_BALANCE extra to a request code. A013 and A513 both lead to PERSON_CODE.
        // Any other value sends nothing, and the button stays disabled from confirmPay.
        final String balance = mBundle.getString("CARD_BALANCE");
        if (balance.equals("A005")) {// 消费
            requestPay(PAY_OK_CODE);
        } else if (balance.equals("A006")) {// 话费
            requestPay(CHARGE_PHONE_CODE);
        } else if (balance.equals("A010")) {// 加油卡消费
            requestPay(GAS_CODE);
        } else if (balance.equals("A013")) {// 个人支付
            requestPay(PERSON_CODE);
        }else if (balance.equals("A513")) {//代付
            requestPay(PERSON_CODE);
        }
    }

    /**
     * Passed to both network tasks. It reacts to three message ids: show the progress dialog,
     * dismiss it, or toast the value carried in arg1. Any other id is ignored.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:// 显示进度条
                    if (mContext != null)
                        HProgress.show(mContext, null);
                    break;
                case R.id.ui_dismiss_dialog:// 隐藏进度条
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:// 显示提示信息
                    if (mContext != null)
                        AppToast.showLongText(mContext,
                                msg.arg1);
                    break;
                default:
                    break;
            }
        }

    };

    /***
     * 获取返回
     */
    public class NetContent extends NetAsyncTask {

        /**
         * Form fields posted with the request; the only entry is the requestData JSON built by
         * saveSNInfo.
         */
        private Map<String, String> mParams;
        private String result;

        /***
         * @param mParams
         */
        public NetContent(Handler mHandler, Map<String, String> mParams) {
            super(mHandler);
            this.mParams = mParams;
            this.setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... args) throws Exception {
            // The raw reply is kept in result. The method returns "0" if a reply arrived and "1"
            // if not, and handleResult reads result rather than that status.
            result = this.httptask.getRequestbyPOST(
                    ActionOfUrl.JsonAction.POST_URL, args[0], mParams);
            if (result != null) {
                return "0";
            } else
                return "1";
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {
            // For the queryPos report, only a non-zero retCode is shown, as a short toast; success
            // is silent.
            if (result != null && !"".equals(result)) {
                final BaseResponseDTO baseResp = MyGson.fromJson(mContext,result,
                        BaseResponseDTO.class);
                if (baseResp != null) {
                    if (baseResp.getRetCode().intValue() != 0) {
                        AppToast.showShortText(mContext, baseResp.getRetMessage());
                    }
                }
            }
        }
    }

    /***
     * 获取返回
     */
    public class NetCotnent extends NetAsyncTask {

        /**
         * Form fields for the payment POST. mType is the request code that picks the response DTO;
         * its default of 1 matches no case and is overwritten by the constructor.
         */
        private Map<String, String> mParams;
        private String result;
        private int mType = 1;

        /***
         * 获取卡交易信息
         *
         * @param mHandler
         * @param mParams
         */
        public NetCotnent(Handler mHandler, int type, Map<String, String> mParams) {
            super(mHandler);
            this.mParams = mParams;
            this.mType = type;
            this.setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... args) throws Exception {
            result = this.httptask.getRequestbyPOST(
                    ActionOfUrl.JsonAction.POST_URL, args[0], mParams);
            if (result != null) {
                return "0";
            } else
                return "1";
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {
            if (result != null && !"".equals(result)) {
                AppLog.i(TAG,"刷卡支付请求返回："+result);
                // Each case parses the reply as its own response DTO. On retCode 0 it opens
                // PaySuccessActivity with the reply's merchant, amount, order number and trading
                // time, and then adds all of mBundle's extras. Those are added last, so any bundle
                // key with the same name, such as payAmount, overwrites the value put above.
                switch (mType) {
                    case PAY_OK_CODE:
                        final PayCreditCardAccountResponseDTO baseInfo = MyGson.fromJson(
                                mContext, result,
                                PayCreditCardAccountResponseDTO.class);
                        if (baseInfo != null) {
                            if (baseInfo.getRetCode().intValue() == 0) {
                                final Intent inst = new Intent(
                                        mContext,
                                        PaySuccessActivity.class);
                                inst.putExtra("merchatName", baseInfo.getMerchatName());
                                inst.putExtra("payAmount",
                                        baseInfo.getPayAmount());
                                inst.putExtra("orderNumber",
                                        baseInfo.getOrderNumber());
                                inst.putExtra("tradingHours",
                                        baseInfo.getTradingHours());
                                if (baseInfo.getCardNo() != null)
                                    inst.putExtra("cardNO", baseInfo.getCardNo());
                                inst.putExtras(mBundle);
                                startActivity(inst);

                            } else {
                                AppToast.showLongText(mContext,
                                        baseInfo.getRetMessage());
                            }
                        }
                        break;
                    case CHARGE_PHONE_CODE:// 充值话费
                        final PayPhoneConsumptionResponseDTO phoneInfo = MyGson.fromJson(
                                mContext, result,
                                PayPhoneConsumptionResponseDTO.class);
                        if (phoneInfo != null) {
                            if (phoneInfo.getRetCode().intValue() == 0) {
                                final Intent inst = new Intent(mContext,
                                        PaySuccessActivity.class);
                                // For phone recharge, the reply's phone number goes under
                                // merchatName and its amount under payAmount.
                                inst.putExtra("merchatName", phoneInfo.getMobilePhone());
                                inst.putExtra("payAmount",
                                        phoneInfo.getAmount());
                                inst.putExtra("business_name", mBundle.getString("business_name"));
                                inst.putExtra("orderNumber",
                                        phoneInfo.getOrderNumber());
                                inst.putExtra("tradingHours",
                                        phoneInfo.getTradingHours());
                                inst.putExtras(mBundle);
                                startActivity(inst);
                            } else {
                                AppToast.showLongText(mContext,
                                        phoneInfo.getRetMessage());
                            }
                        }
                        break;
                    case GAS_CODE:// 加油卡充值
                        final ComeOnPaymentCardConsumptionResponseDTO oilInfo = MyGson.fromJson(
                                mContext, result,
                                ComeOnPaymentCardConsumptionResponseDTO.class);
                        if (oilInfo != null) {
                            if (oilInfo.getRetCode().intValue() == 0) {
                                final Intent inst = new Intent(mContext,
                                        PaySuccessActivity.class);
                                inst.putExtra("payAmount",
                                        oilInfo.getPayAmount());
                                inst.putExtra("orderNumber",
                                        oilInfo.getOrderNumber());
                                inst.putExtra("tradingHours",
                                        oilInfo.getTradingHours());
                                inst.putExtra("merchatName", oilInfo.getMerchatName());
                                inst.putExtras(mBundle);
                                startActivity(inst);
                            } else {
                                AppToast.showLongText(mContext,
                                        oilInfo.getRetMessage());
                            }
                        }
                        break;
                    case PERSON_CODE:
                        final PersonalPaymentConsumptionResponseDTO personal = MyGson.fromJson(
                                mContext, result,
                                PersonalPaymentConsumptionResponseDTO.class);
                        if (personal != null) {
                            if (personal.getRetCode().intValue() == 0) {
                                // The POS report is sent on both outcomes of a personal payment;
                                // only the success path includes the device serial, MAC address
                                // and type.
                                saveSNInfo(true);
                                final Intent inst = new Intent(mContext,
                                        PaySuccessActivity.class);
                                inst.putExtra("payAmount",
                                        personal.getPayAmount());
                                inst.putExtra("orderNumber",
                                        personal.getOrderNumber());
                                inst.putExtra("tradingHours",
                                        personal.getTradingHours());
                                inst.putExtra("merchatName",
                                        personal.getMerchatName());

                                if (personal.getCardNo()!= null) {
                                    inst.putExtra("cardNO", personal.getCardNo());
                                }
                                if (personal.getAmount() != null) {
                                    inst.putExtra("amount", personal.getAmount());
                                }
                                if (personal.getSalesSlipPath() != null) {
                                    inst.putExtra("salesslip", personal.getSalesSlipPath());
                                }
                                inst.putExtras(mBundle);
                                startActivity(inst);
                            } else {
                                saveSNInfo(false);
                                AppToast.showLongText(mContext,
                                        personal.getRetMessage());
                            }
                        }
                        break;
                }
            }
            if (GetMoneyByCardActivity.instance != null) { // null when the payment did not start there (repayment, recharge...)
                GetMoneyByCardActivity.instance.finish();
            }
            // Runs after every reply, success or failure, and also when the result is empty. A
            // failed payment therefore cannot be retried from this screen, and on success
            // PaySuccessActivity has already been started.
            SignActivity.this.finish();
        }
    }
}
