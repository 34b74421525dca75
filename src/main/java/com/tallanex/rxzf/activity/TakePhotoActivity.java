/*
 * Collects up to six identity and business photos from a camera screen, previews them, and submits
 * them with the applicant's details for real-name authentication. Each capture button sets type
 * and starts CameraActivity. onActivityResult then stores the returned path in mList at index type
 * and shows a thumbnail in the matching preview. conplete first posts the filled slots as a
 * multipart upload; on success it sends the text details from the launching intent together with
 * the location. isUpload remembers the finished upload so a retry only resends the details, and a
 * success reply opens AuthenticatingActivity.
 */
package com.tallanex.rxzf.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.RealNameAuthenticationUploadFilesRequestDTO;
import com.tallanex.rxzf.jsondto.RealNameAuthenticationUploadFilesResponseDTO;
import com.tallanex.rxzf.jsondto.UploadFilesResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.HttpMultipartPost;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.widget.ShowPhotoPopup;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 拍照提交手持身份证、身份证、银行卡、营业执照图片
 *
 */
public class TakePhotoActivity extends BaseActivity {
    private Context mContext = this;
    /**
     * Request code for the camera screen; onActivityResult acts only on this code.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    private String mPhotoUri;
    /**
     * Slot that the pending camera result belongs to; it is set just before the camera starts and
     * read when the result arrives.
     */
    private int type;
    TopBarView mTopBar;
    /**
     * Six slots indexed by the type constants, where null means that photo has not been taken;
     * each filled slot maps "path" to the local file and "name" to the upload file name.
     */
    private ArrayList<Map<String, String>> mList;
    /**
     * Becomes true once the multipart upload succeeds, so later completes skip straight to sending
     * the details.
     */
    private boolean isUpload = false;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;

    ImageView mphoto_one;
    ImageView mphoto_two;
    ImageView mphoto_three;
    ImageView mphoto_fore;
    ImageView mphoto_five;
    ImageView mphoto_six;

    ImageView mTakePhotoOne;
    ImageView mTakePhotoTwo;
    ImageView mTakePhotoThree;
    ImageView mTakePhotoFive;
    ImageView mTakePhotoFore;
    ImageView mTakePhotoSix;

    Button mTakePhotoConpleteBtn;//上传


    private static final int type_0 = 0;//手持身份证
    private static final int type_1 = 1;//身份证正面
    private static final int type_2 = 2;//身份证反面
    private static final int type_3 = 3;//银行卡正面
    private static final int type_4 = 4;//银行卡反面
    private static final int type_5 = 5;//商户营业执照/事业单位法人代码证
    /**
     * Travels through NetCotnent as its type; that task's handleResult processes the reply only
     * when the type equals this value.
     */
    private static final int NEXT_CODE = 2;//认证接口凭证标识

    /**
     * Both storage permissions are requested together whenever write access is missing.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private static final String TAG = "TakePhotoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authenticationbyphoto);
        // Injection has to come before the mTopBar calls below, because the bound fields stay null
        // until the injector fills them.
        ButterKnife.inject(TakePhotoActivity.this);
        mTopBar.setActivity(this);
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);
        myPermission();//检查写入权限
        mTopBar.setTitle(getResources().getString(R.string.authentication_photo));
        // Pre-filling six nulls lets mList.set(type, ...) write any slot in any order; calling set
        // on an empty list would throw IndexOutOfBoundsException.
        mList = new ArrayList<Map<String, String>>();
        for (int i = 0; i < 6; i++) {
            mList.add(null);
        }

    }

    /**
     * The preview handlers map previews to slots 0 through 5 in order; a tap on an untaken slot
     * does nothing.
     */
    public void photo_one(View view){
        showBigPhoto(view,0);
    }

    public void photo_two(View view){
        showBigPhoto(view,1);
    }

    public void photo_three(View view){
        showBigPhoto(view,2);
    }

    public void photo_four(View view){
        showBigPhoto(view,3);
    }

    public void photo_five(View view){
        showBigPhoto(view,4);
    }

    public void photo_six(View view){
        showBigPhoto(view,5);
    }


    /**
     * 手持身份证
     */
    public void takePicOne(){
        type = type_0;
        takePhoto();
    }

    /**
     * 身份证正面
     */
    public void takePicTwo() {
        type = type_1;
        takePhoto();
    }

    /**
     * 身份证反面
     */
    public void takePicThree(){
        type = type_2;
        takePhoto();
    }

    /**
     * 银行卡反面
     */
    public void takePicFive(){
        // The fifth button fills slot 4, the bank card back, while takePicFore fills slot 3; the
        // previews mphoto_fore and mphoto_five follow the same two slots.
        type = type_4;
        takePhoto();
    }

    /**
     * 银行卡正面
     */
    public void takePicFore() {
        type = type_3;
        takePhoto();
    }

    /**
     * 商户营业执照/事业单位法人代码证
     */
    public void takePicSix(){
        type = type_5;
        takePhoto();
    }

    /**
     * 调起拍照
     */
    private void takePhoto() {
        // The camera screen is expected to return the saved file path in the "path" extra, which
        // onActivityResult reads.
        Intent intent = new Intent(this,CameraActivity.class);
        startActivityForResult(intent,SELECT_PIC_BY_TACK_PHOTO);
    }

    /**
     * 完成，上传图片至服务器
     */
    public void conplete(){
        upLoadPic();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera screen that returns no intent gets a message that points to storage permission
        // as the likely cause.
        if(data == null){
            Toast.makeText(mContext,"照片返回失败，请检查存储权限之后重试",Toast.LENGTH_LONG).show();
        }else{
            if (resultCode == RESULT_OK) {
                switch (requestCode) {
                    case SELECT_PIC_BY_TACK_PHOTO:
                        mPhotoUri = data.getStringExtra("path");
                        if (mPhotoUri != null) {
                            File file = new File(mPhotoUri);
                            // Only an existing file is recorded; otherwise the slot keeps whatever
                            // value it held before.
                            if (file.exists()) {
                                Map<String,String> map = new HashMap<String,String>();
                                map.put("path",mPhotoUri);
                                // Each slot has a fixed upload name, so the server can tell the
                                // six images apart; for example, type 3 uploads as
                                // cardpositive.jpg.
                                if(type == type_0){
                                    map.put("name", "hand.jpg");//手持身份证
                                }else if(type == type_1){
                                    map.put("name","positive.jpg");//身份证正面
                                }else if(type == type_2){
                                    map.put("name","reverse.jpg");//身份证反面
                                }else if(type == type_3){
                                    map.put("name","cardpositive.jpg");//银行卡正面
                                }else if(type == type_4){
                                    map.put("name","cardreverse.jpg");//银行卡反面
                                }else if(type == type_5){
                                    map.put("name", "businesslicense.jpg");//商户营业执照/事业单位法人代码证
                                }
                                // The capture handlers only set type to 0 through 5, which matches
                                // the six pre-filled slots.
                                mList.set(type, map);
                                Log.e("tgh", map.get("path")+"upload= before ===-----size-----=" + file.length());
                            } else {
                                Toast.makeText(mContext, "文件不存在", Toast.LENGTH_LONG).show();
                            }
                            // The thumbnail is decoded independently of the existence check; a
                            // null bitmap leaves the preview unchanged.
                            Bitmap bp = ImageUtil.getLocalThumbImg(mPhotoUri, 320, 640, "jpg");
                            if (bp != null) {
								if(type == type_0){
									mphoto_one.setImageBitmap(bp);
								}else if(type == type_1){
									mphoto_two.setImageBitmap(bp);
								}else if(type == type_2){
									mphoto_three.setImageBitmap(bp);
								}else if(type == type_3){
									mphoto_fore.setImageBitmap(bp);
								}else if(type == type_4){
									mphoto_five.setImageBitmap(bp);
								}else if(type == type_5){
									mphoto_six.setImageBitmap(bp);
								}
                            }
                        } else {
                            Toast.makeText(mContext, "照片返回失败，请重试", Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }



    /**
     * Handles messages whose what is one of three view ids: show the progress dialog, dismiss it,
     * or show a long toast built from arg1. It is handed to each NetCotnent.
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
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
            }
        }
    };

    public void getJson() {
        Thread mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                upLoadPic();
            }
        });
        mThread.start();
    }

    /**
     * Checks both the list bound and an untaken slot, so BitPhoto can assume a non-null map at
     * index.
     */
    private void showBigPhoto(final View imageView, int index) {
        if (mList.size() > index) {
            final Map<String, String> map = mList.get(index);
            if (map != null) {
                BitPhoto(imageView, index);
            }
        }
    }

    private void BitPhoto(final View parent, int index) {
        Map<String, String> map = mList.get(index);
        String path = map.get("path");
        // Casting mContext to Activity works because mContext is this activity.
        ShowPhotoPopup popup = new ShowPhotoPopup((Activity) mContext,path);
        popup.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * On the first pass every slot except index 5 must be filled; any gap shows a prompt and
     * returns before any network call.
     */
    private void upLoadPic() {
        if (isUpload) {
            requestSend(NEXT_CODE);
        } else {
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i) == null) {
                    if(i == 5 || i == 6){
                      continue;
                    }
                    AppToast.showLongText(mContext, getString(R.string.info_complete_photo));
                    return;
                }
            }
            // The phone number comes from BuildConfig.CREATE_NAME when that is non-empty, and
            // otherwise from the stored login phone; it is sent as JSON under requestData.
            String HTTPURL = ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL, "loan/upload");
            Map<String, String> params = new HashMap<String, String>();
            if (!TextUtils.isEmpty(BuildConfig.CREATE_NAME)) {
                params.put("mobilePhone", BuildConfig.CREATE_NAME);
            } else {
                params.put("mobilePhone", BuildConfig.getSharedPreferences("login_phone"));
            }
            String paramString = MyGson.toJson(params);
            Map<String, String> model = new HashMap<String, String>();
            model.put("requestData", paramString);
            // Works on a copy, so removing a slot and appending the model leave mList intact. An
            // empty slot 5 is dropped and the parameter map goes last: six photos give seven
            // entries, and five photos give six.
            List<Map<String, String>> list = new ArrayList<Map<String, String>>();
            list.addAll(mList);
            if(list.get(5)== null){
                list.remove(5);
            }
            list.add(list.size(), model);
            new HttpMutipart(mContext, list, HTTPURL, "file").execute();
        }
    }

    public class HttpMutipart extends HttpMultipartPost {
        public HttpMutipart(Context context, List<Map<String, String>> paramList, String actionUrl, String newName) {
            super(context, paramList, actionUrl, newName);
        }

        /**
         * An empty reply shows the upload-failed message. A parsed retCode of 0 moves on to
         * sending the details, any other code shows the server's message, and a null parse result
         * ends without feedback.
         */
        @Override
        protected void handleResult(String maString) {
            if (maString == null || "".equals(maString)) {
                AppToast.showLongText(mContext, getString(R.string.upload_photo_fail));
            } else {
                UploadFilesResponseDTO oDto = MyGson.fromJson(mContext, maString, UploadFilesResponseDTO.class);
                if (oDto != null) {
                    if (oDto.getRetCode() == 0) {
                        // Setting the flag means a later complete will not upload the photos
                        // again.
                        requestSend(NEXT_CODE);
                        isUpload = true;
                    } else {
                        AppLog.umeng(mContext, "认证图片上传失败"+oDto.getRetMessage());
                        AppToast.showLongText(mContext, oDto.getRetMessage());
                    }
                }
            }
        }
    }

    /**
     * 请求网络提交数据到服务器
     *
     * @param type 请求类型
     */
    private void requestSend(final int type) {
        // Every text field comes from extras of the intent that started this screen, and a missing
        // extra gives null; the email is read under the key "emil".
        RealNameAuthenticationUploadFilesRequestDTO sendDto = new RealNameAuthenticationUploadFilesRequestDTO();
        sendDto.setCrpIdNo(getIntent().getStringExtra("idcard"));
        sendDto.setShortName(getIntent().getStringExtra("name"));
        sendDto.setMerc_name(getIntent().getStringExtra("merc_name"));
        sendDto.setCrpIdTyp(getIntent().getStringExtra("idtype"));
        sendDto.setEmail(getIntent().getStringExtra("emil"));
        sendDto.setIddate(getIntent().getStringExtra("iddate"));
        sendDto.setProvinceId(getIntent().getStringExtra("pro"));
        sendDto.setCityId(getIntent().getStringExtra("city_id"));
        sendDto.setCreditCard(getIntent().getStringExtra("credit_card"));
        sendDto.setHeadquartersName(getIntent().getStringExtra("bank_name"));
        sendDto.setBankCode(getIntent().getStringExtra("bank_code"));
        sendDto.setBankCardNumber(getIntent().getStringExtra("card_num"));
        sendDto.setVersion("1");
        InitApplication app = InitApplication.getInstance();
        // Without a latitude the request is not sent; the toast includes the location error
        // reported by the application.
        Double lat = app.getLatitude();
        if (lat == null) {
            AppToast.showLongText(mContext, "获取位置失败，获取位置权限被禁止，请在手机设置或应用授权管理中打开（" + app.getBaiduErr() + ")");
            return;
        }
        sendDto.setBdlat(lat);
        sendDto.setBdlng(app.getLontitude());
        String addr = app.getAddr();
        if (addr != null) {
            try {
                // Keeps the text after the first '国'. When that character is absent, indexOf gives
                // -1 and the start becomes 0, so the whole address is kept; if '国' is at index 1,
                // the result starts at index 2.
                String address = addr.substring(addr.indexOf('国') + 1, addr.length());
                if(address != null){
                    sendDto.setAddress(address);
                }
            }catch (Exception s){
            }
        }
        String sendJson;
        sendJson = MyGson.toJson(sendDto);
        AppLog.i("认证请求：",sendJson);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", sendJson);
        // Both callers pass NEXT_CODE, which is the only type that NetCotnent.handleResult acts
        // on.
        new NetCotnent(mHandler, type, params).execute("pmsMerchantInfoAction/saveRealNameAuthenticationInformation.action");
    }

    public class NetCotnent extends NetAsyncTask {
        private int mType = 1;

        private Map<String, String> mParams;

        private String result;

        public NetCotnent(Handler mHandler, int type, Map<String, String> params) {
            super(mHandler);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected String handleNetworkProcess(String... s) throws Exception {
            // Keeps the raw reply in result for handleResult and returns "0" when a reply arrived
            // or "1" when none did.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, s[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handleResult() {
            // Reads the reply stored by the network step; a null or empty reply ends here with no
            // message.
            if (result == null || "".equals(result)) return;
            if (mType == NEXT_CODE) {
                AppLog.i(TAG, "实名认证："+result);
                RealNameAuthenticationUploadFilesResponseDTO oDto = MyGson.fromJson(mContext, result, RealNameAuthenticationUploadFilesResponseDTO.class);
                if (oDto != null) {
                    if (oDto.getRetCode() == 0) {
                        AppToast.showLongText(mContext, getString(R.string.upload_photo));
                        // Forwards name and idcard from this screen's own launching intent to the
                        // next screen.
                        Intent intent = new Intent(mContext, AuthenticatingActivity.class);
                        intent.putExtra("name",getIntent().getStringExtra("name"));
                        intent.putExtra("idcard",getIntent().getStringExtra("idcard"));
                        startActivity(intent);
                    } else {
                        AppToast.showLongText(mContext, oDto.getRetMessage());
                    }
                }
            }
        }
    }

    public void myPermission(){
            // 如果没有写sd卡权限
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // Request code 1 identifies the answer in the permission callback, which is a
                // separate channel from activity results that also use code 1.
                ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,REQUEST_EXTERNAL_STORAGE);
            }
        }

}
