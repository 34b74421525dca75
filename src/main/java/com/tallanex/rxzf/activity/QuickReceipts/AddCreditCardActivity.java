/*
 * Screen where a quick-payment merchant adds a credit card. On each resume it loads the cardholder
 * name and ID number, the verify button requests an SMS code, and the photo button opens
 * CameraActivity. Submit validates the form, uploads the hand-held ID photo once, and then posts
 * the card details with the returned picture URL. Server replies arrive in
 * NetCotnent.handleResult, which switches on the request type (INFO_CODE, VERIFIED_CODE,
 * ADD_CODE). The photo upload goes through HttpMutipart, which stores picUrl, chains into
 * requestAddCard and sets isUpload. mList is shared between onActivityResult, which fills it, and
 * upLoadPic, which sends it.
 */
package com.tallanex.rxzf.activity.QuickReceipts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.activity.BaseActivity;
import com.tallanex.rxzf.activity.CameraActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.AddCreditCardReponse;
import com.tallanex.rxzf.jsondto.AddCreditRequest;
import com.tallanex.rxzf.jsondto.CaptchaValidationRequestDTO;
import com.tallanex.rxzf.jsondto.CaptchaValidationResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.QuickCreditResponseDTO;
import com.tallanex.rxzf.jsondto.UploadFilesResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.HttpMultipartPost;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.utils.TimeCount;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 快捷通商户添加信用卡
 *
 */
public class AddCreditCardActivity extends BaseActivity {
    /**
     * 获取持卡人信息的请求类型
     */
    private static final int INFO_CODE = 2;
    /**
     * Request type for the SMS verification code; it routes the reply to the VERIFIED_CODE branch
     * of NetCotnent.handleResult.
     */
    private static final int VERIFIED_CODE = 3;

    private Activity mContext = this;
    private TimeCount mTime;

    private InitApplication initApp;
    private static final String TAG = "AddCreditCardActivity";
    /**
     * Besides naming the photo kind, this value is the index into mList where that photo's path
     * map is stored.
     */
    private static final int type_8 = 0;// 手持身份证的类型值
    private int type;// 记录当前拍照的类型值
    /**
     * Serves both as the startActivityForResult request code in takePhoto and as the add-card
     * request type in requestAddCard and NetCotnent.
     */
    private final static int ADD_CODE = 1;

    /**
     * Holds one slot per required photo, starting as a single null entry from onCreate. A slot
     * becomes a map with path and name keys after a photo returns, and upLoadPic refuses to upload
     * while any slot is still null.
     */
    private ArrayList<Map<String, String>> mList;

    private String mPhotoUri;

    /**
     * Phone number captured when the verify button is pressed; requestVerified sends this stored
     * value, not the current text of etPhone.
     */
    private String mUsernameStr = "";

    @InjectView(R.id.topbar)
    TopBarView mTopBar;

    @InjectView(R.id.user_name)
    TextView tvUserName;
    @InjectView(R.id.user_id)
    TextView tvUserId;

    @InjectView(R.id.et_bank_num)
    EditText etCardNum;
    @InjectView(R.id.et_phone_num)
    EditText etPhone;
    @InjectView(R.id.et_identify_code)
    EditText etIdentifyCode;
    @InjectView(R.id.et_cvn2)
    EditText etCvn2;
    @InjectView(R.id.et_term)
    EditText et_term;
    @InjectView(R.id.verifiedBtn)
    Button mVerifiedBtn;

    @InjectView(R.id.photo_eight)
    ImageView mphoto_five;
    @InjectView(R.id.takePhotoEight)
    ImageView mTakePhotoFive;//上传举身份证照


    /**
     * Once set to true it is never reset in this class, so a photo retaken later is not uploaded
     * again and the earlier picUrl is reused.
     */
    private boolean isUpload = false;//标记是否已经上传了图片，点击提交的时候先判断是否上传了图片，只有在图片没有上传的时候才去上传图片，
    // 得到url之后才去请求添加多归属卡，否则直接走添加多归属卡的接口
    private String picUrl;//上传成功的图片的url

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_add_credit);
        // 初始化使用ButterKnife
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(AddCreditCardActivity.this);
        mTopBar.setTitle("添加信用卡");

        initApp = InitApplication.getInstance();

        // The single null placeholder makes mList size 1, so mList.set(type_8, ...) in
        // onActivityResult has a slot to replace; without it, set would throw
        // IndexOutOfBoundsException.
        mList = new ArrayList<>();
        mList.add(null);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from CameraActivity, so the holder name and
        // ID are fetched again each time the camera closes.
        requestAddCard(INFO_CODE);

    }

    @OnClick(R.id.takePhotoEight)
    public void takePicEight() {
        // The type is recorded before the camera opens, so onActivityResult knows which mList slot
        // and which preview the returned path belongs to.
        type = type_8;
        takePhoto();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result without an intent, whatever its request or result code, only shows this toast
        // and returns.
        if (data == null) {
            Toast.makeText(mContext, "照片返回失败，请检查存储权限之后重试", Toast.LENGTH_LONG).show();
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == ADD_CODE) {
            mPhotoUri = data.getStringExtra("path");
            if (mPhotoUri != null) {
                File file = new File(mPhotoUri);
                // 判断当前路径文件是否存在
                if (file != null && file.exists()) {
                    Map<String, String> pathMap = new HashMap<>();
                    pathMap.put("path", mPhotoUri);
                    // Only type_8 receives a file name; any other type value would store a map
                    // holding just the path.
                    if (type == type_8) {
                        pathMap.put("name", "handadd.jpg");
                    }
                    mList.set(type, pathMap);
                } else {
                    Toast.makeText(mContext, "文件不存在", Toast.LENGTH_LONG).show();
                }

                // The preview is decoded whether or not the existence check passed; a null bitmap
                // leaves the previous preview in place.
                int maxLen = 640;
                Bitmap photo = ImageUtil.getLocalThumbImg(mPhotoUri, 320, maxLen, "jpg");
                if (photo != null && type == type_8) {
                    mphoto_five.setImageBitmap(photo);
                }

            } else {
                Toast.makeText(mContext, "照片返回失败，请重试", Toast.LENGTH_LONG).show();
                return;
            }
        }
    }

    /**
     * 提交按钮
     */
    public void submitBtn() {
        // The checks run in order and stop at the first failure, so each tap shows at most one
        // message. The fields after the card number are only tested for being empty, without
        // trimming.
        if (etCardNum.getText().toString().equals("")) {
            AppToast.showLongText(this, getString(R.string.inputCardOne));
        } else if (!FormatTools.validateCreditCard(etCardNum.getText().toString())) {
            AppToast.showLongText(this, getString(R.string.error_cardnum));
        } else if (etPhone.getText().toString().equals("")) {
            AppToast.showLongText(mContext, "请输入手机号");
        } else if (etIdentifyCode.getText().toString().equals("")) {
            AppToast.showLongText(this, getString(R.string.verifiedEditStr));
        } else if (etCvn2.getText().toString().equals("")) {
            AppToast.showLongText(mContext, "请输入卡背面末三位");
        } else if (et_term.getText().toString().equals("")) {
            AppToast.showLongText(mContext, "请输入有效期");
        } else {
            // Every field check has passed; the card request is sent from upLoadPic, either
            // directly or after the photo upload.
            upLoadPic();//有增添图片的操作

        }

    }

    /**
     * 上传图片
     */
    private void upLoadPic() {
        // After one successful upload, the photo step is skipped and the stored picUrl is sent
        // with the current card fields.
        if (isUpload) {
            requestAddCard(ADD_CODE);
        } else {
            // Every photo slot must be filled; with the single slot, the hand-held ID photo must
            // have been taken and found on disk.
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) == null) {
                    AppToast.showLongText(mContext, getString(R.string.info_complete_photo));
                    return;
                }
            }
            // The card number goes into the query string as clrMerc; for card 4111111111111111 the
            // link becomes loan/quickUpload?clrMerc=4111111111111111.
            String mlink = "loan/quickUpload";
            mlink += "?clrMerc=" + etCardNum.getText().toString();
            String rul = ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL, mlink);
            Map<String, String> map = new HashMap<String, String>();
            String jsonE;


            // A non-empty BuildConfig.CREATE_NAME takes precedence over the phone number saved in
            // shared preferences under login_phone.
            if (!TextUtils.isEmpty(BuildConfig.CREATE_NAME)) {
                map.put("mobilePhone", BuildConfig.CREATE_NAME);
            } else {
                map.put("mobilePhone", BuildConfig.getSharedPreferences("login_phone"));
            }

            jsonE = MyGson.toJson(map);
            Map<String, String> param = new HashMap<String, String>();
            param.put("requestData", jsonE);
            // paramList is a new list holding the photo maps, with the requestData map appended
            // last; appending to it does not grow mList.
            List<Map<String, String>> paramList = new ArrayList<Map<String, String>>();
            paramList.addAll(mList);
            paramList.add(paramList.size(), param);
            // The reply to this upload is handled in HttpMutipart.handleResult, which goes on to
            // request the card addition.
            new HttpMutipart(mContext, paramList, rul, "file").execute();
        }
    }

    /**
     * 调用相机
     */
    private void takePhoto() {
        Intent intent = new Intent(this, CameraActivity.class);
        startActivityForResult(intent, ADD_CODE);
    }

    /**
     * Receives dialog and text messages sent to the handler that each NetCotnent is built with.
     * mContext is set to this and never reassigned, so the null checks pass while the activity
     * exists.
     */
    private Handler mHandler = new Handler() {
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
    };


    @OnClick(R.id.verifiedBtn)
    public void onLoginClicked(View v) {

        // The number is stored here so that requestVerified sends the same value that checkPhone
        // accepted.
        mUsernameStr = etPhone.getText().toString();

        if (!FormatTools.checkPhone(mUsernameStr)) {
            AppToast.showLongText(mContext, getString(R.string.correct_phone));
        } else {
            if (!etPhone.getText().toString().equals("")) {// 清空验证码输入框
                etIdentifyCode.setText("");
            }
            //请求验证码
            requestVerified(VERIFIED_CODE);
        }
    }

    /**
     * 获取验证码的请求
     *
     * @param type 请求类型
     */
    private void requestVerified(int type) {
        // The type argument does not change the request body; it only selects how NetCotnent
        // handles the reply.
        CaptchaValidationRequestDTO modifyLoginPwdReq = new CaptchaValidationRequestDTO();
        modifyLoginPwdReq.setMobilePhone(mUsernameStr);
        modifyLoginPwdReq.setMark(1);
        String jsonE = MyGson.toJson(modifyLoginPwdReq);
        AppLog.i("获取验证码请求：", jsonE);
        Map<String, String> pmap = new HashMap<String, String>();
        pmap.put("requestData", jsonE);
        new NetCotnent(mHandler, type, pmap).execute("ziLianYunFuAction/captchaValidation.action");


    }

    /**
     * Handles two request types and ignores any other. INFO_CODE sends no parameters, while
     * ADD_CODE sends the form fields as JSON under requestData.
     */
    private void requestAddCard(int type) {
        if (type == ADD_CODE) {
            AddCreditRequest req = new AddCreditRequest();
            req.setClrMerc(etCardNum.getText().toString().trim());//信用卡卡号
            req.setCvn2(etCvn2.getText().toString().trim());
            req.setMobilePhone(etPhone.getText().toString().trim());
            req.setMercId(BuildConfig.MERC_ID);//商户号
            // The verification code is sent untrimmed, unlike the other fields.
            req.setMessageAuthenticationCode(etIdentifyCode.getText().toString());//验证码
            req.setPeriod(et_term.getText().toString().trim());//有效期
            // A missing picUrl only shows a warning; the request is still sent, without a picture
            // URL.
            if (!TextUtils.isEmpty(picUrl)) {
                req.setPicUrl(picUrl);//图片
            } else {
                AppToast.showLongText(mContext, "未获取到图片路径");
            }

            String json = MyGson.toJson(req);
            Map<String, String> pmap = new HashMap<String, String>();
            pmap.put("requestData", json);
            new NetCotnent(mHandler, type, pmap).execute("quickMerchantCardAction/insertBank.action");
        } else if (type == INFO_CODE) {
            new NetCotnent(mHandler, type, null).execute("quickMerchantCardAction/credit.action");
        }


    }

    /**
     * Each request uses one instance. The constructor fixes the request type and parameters,
     * handleNetworkProcess stores the raw response body in result, and handleResult then parses it
     * according to mType.
     */
    public class NetCotnent extends NetAsyncTask {
        private String result;
        /**
         * The ADD_CODE default is always replaced by the constructor argument.
         */
        private int mType = ADD_CODE;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type, Map<String, String> pamas) {
            super(handler);
            mType = type;
            mParams = pamas;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // params[0] is the action path passed to execute. The returned "0" or "1" only reports
            // whether any response arrived; the body itself is kept in result.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);

            if (result != null) {
                return "0"; // success
            } else {
                return "1"; // fail
            }
        }

        @Override
        protected void handleResult() {
            // A null or empty response, or an unknown type, gives no feedback to the user here.
            if (result != null && !"".equals(result)) {
                switch (mType) {
                    case ADD_CODE:
                        AddCreditCardReponse creditCardResponse = MyGson.fromJson(mContext, result, AddCreditCardReponse.class);
                        if (creditCardResponse != null) {
                            // In each branch a retCode of 0 counts as success and any other code
                            // shows the server's retMessage; the intValue call requires the
                            // response to carry a code.
                            if (creditCardResponse.getRetCode().intValue() == 0) {
                                AppToast.makeToast(mContext, "添加成功");
                                Intent intent = new Intent();
                                // On success the caller receives RESULT_OK with an empty intent,
                                // and this screen closes.
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                AppToast.showLongText(mContext, creditCardResponse.getRetMessage());
                            }

                        }
                        break;
                    case INFO_CODE:
                        QuickCreditResponseDTO quickCreditResponseDTO = MyGson.fromJson(mContext, result, QuickCreditResponseDTO.class);
                        if (quickCreditResponseDTO != null) {
                            if (quickCreditResponseDTO.getRetCode().intValue() == 0) {
                                tvUserName.setText(quickCreditResponseDTO.getSettlementname());
                                tvUserId.setText(quickCreditResponseDTO.getCrpIdNo());
                            } else {
                                AppToast.showLongText(mContext, quickCreditResponseDTO.getRetMessage());
                            }
                        }
                        break;
                    case VERIFIED_CODE:
                        AppLog.i(TAG, "获取验证码返回：" + result);
                        CaptchaValidationResponseDTO modifyLoginPwdRep = MyGson.fromJson(mContext, result, CaptchaValidationResponseDTO.class);
                        if (modifyLoginPwdRep != null) {
                            if (modifyLoginPwdRep.getRetCode().intValue() == 0) {// 获取验证码成功
                                AppToast.showLongText(mContext, getString(R.string.verified_success));
                                // The TimeCount is created once around the verify button and
                                // restarted on each later successful code request.
                                if (mTime == null) {
                                    mTime = new TimeCount(mVerifiedBtn);
                                }
                                mTime.start();
                            }
                            // 获取验证码失败
                            else {
                                AppToast.showLongText(mContext, modifyLoginPwdRep.getRetMessage());
                            }
                        }
                        break;

                }
            }
        }

        @Override
        protected void handlePreExecute() {
        }

    }

    /**
     * On a successful upload it stores the returned URL and immediately submits the card, so the
     * add request follows the upload without another tap.
     */
    public class HttpMutipart extends HttpMultipartPost {

        public HttpMutipart(Context context, List<Map<String, String>> paramList, String url, String filePath) {
            super(context, paramList, url, filePath);
        }

        @Override
        protected void handleResult(String result) {
            if (!"".equals(result) && result != null) {
                UploadFilesResponseDTO rp = MyGson.fromJson(mContext, result, UploadFilesResponseDTO.class);
                if (rp != null) {
                    if (rp.getRetCode().intValue() == 0) {
                        picUrl = rp.getUrl();//上传图片结束之后的回调

                        //在这里进行请求添加快捷商户添加多归属卡
                        requestAddCard(ADD_CODE);
                        // isUpload is set after requestAddCard has only started its request, so if
                        // adding the card then fails, the next submit skips the upload and reuses
                        // this picUrl.
                        isUpload = true;

                    } else {
                        AppLog.umeng(mContext, "认证图片上传失败" + rp.getRetMessage());
                        AppToast.showLongText(mContext, rp.getRetMessage());
                    }

                }
            } else {
                AppToast.showLongText(mContext, getString(R.string.upload_photo_fail));
            }
        }
    }

}
