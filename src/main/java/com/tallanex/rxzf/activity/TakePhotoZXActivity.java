/*
 * Collects six identity and bank-card photos for real-name authentication, then uploads them and
 * submits the merchant details that were passed in through the launch intent. Each camera button
 * records a slot index in type and opens CameraActivity; onActivityResult stores the returned path
 * and file name at that index in mList and shows a thumbnail. Tapping a preview opens it enlarged.
 * Completing first sends the photos as a multipart upload. When the server accepts them,
 * requestSend posts the JSON information request through NetCotnent, and a success opens the
 * result screen. isUpload records that the photos went through, so a later retry resends only the
 * information request.
 */
package com.tallanex.rxzf.activity;

import android.Manifest;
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
 * @描述 实名认证上传照片界面
 */

public class TakePhotoZXActivity extends BaseActivity {
    /**
     * The request code for CameraActivity. onActivityResult accepts a photo only under this code.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    /**
     * The type_ constants are slot indices: type selects both the position in mList and the file
     * name sent to the server.
     */
    private static final int type_0 = 0;//手持身份证
    private static final int type_1 = 1;//身份证正面
    private static final int type_2 = 2;//身份证反面
    private static final int type_3 = 3;//银行卡正面
    private static final int type_4 = 4;//银行卡反面
    private static final int type_5 = 5;//营业执照
    private static final String TAG = "TakePhotoActivity";
    /**
     * Has the same value as SELECT_PIC_BY_TACK_PHOTO but is used only for the permission request,
     * so the two never meet in the same callback.
     */
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    /**
     * Tags the information request. NetCotnent.handleResult acts only on tasks built with this
     * value.
     */
    private static final int NEXT_CODE = 2;
    TopBarView mTopBar;
    ImageView mphoto_one;//表明是哪个照片
    ImageView mphoto_two;//表明是哪个照片
    ImageView mphoto_three;//表明是哪个照片
    ImageView mphoto_fore;//表明是哪个照片
    ImageView mphoto_five;//表明是哪个照片
    ImageView mphoto_six;//表明是哪个照片
    ImageView mTakePhotoOne;//用来拍照
    ImageView mTakePhotoTwo;//用来拍照
    ImageView mTakePhotoThree;//用来拍照
    ImageView mTakePhotoFive;//用来拍照
    ImageView mTakePhotoFore;//用来拍照
    ImageView mTakePhotoSix;//用来拍照
    Button mTakePhotoConpleteBtn;//完成上传
    /**
     * Holds the activity itself; the handler and the callbacks use it for toasts and intents.
     */
    private Context mContext = TakePhotoZXActivity.this;
    private String mPhotoUri;//拍照的Uri路径
    /**
     * Holds exactly six slots, indexed by type. A slot stays null until a photo is accepted,
     * otherwise it is a map with "path" and "name".
     */
    private ArrayList<Map<String, String>> mList;
    /**
     * Becomes true once the server accepts the photos, so the next tap on complete skips the
     * upload step.
     */
    private boolean isUpload = false;//是否成功上传图片
    /**
     * Set by the takePic handlers before the camera opens and read when the result comes back, so
     * it always points at the last slot requested.
     */
    private int type;//哪种类型或者拍的哪种照片
    /**
     * 显示提示信息
     */
    private Handler mHandler = new Handler() {
        // Reacts to the dialog and toast message ids. For ui_show_text, msg.arg1 is passed to
        // AppToast.showLongText as it is.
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

    /**
     * 发送请求报文
     */
    private void requestSend(int type) {
        /**
         * 实名认证认证信息
         */
        RealNameAuthenticationUploadFilesRequestDTO dto = new RealNameAuthenticationUploadFilesRequestDTO();
        // Every field comes from an extra on the launch intent. Keys with no extra leave the DTO
        // field null.
        dto.setCrpIdNo(getIntent().getStringExtra("idcard"));//证件号码
        dto.setShortName(getIntent().getStringExtra("name"));//经营简称 = 商户姓名
        dto.setMerc_name(getIntent().getStringExtra("merc_name"));//经营简称 = 商户姓名
        dto.setCrpIdTyp(getIntent().getStringExtra("idtype"));//证件类型
        dto.setEmail(getIntent().getStringExtra("emil"));//邮箱
        dto.setIddate(getIntent().getStringExtra("iddate"));//证件有效日期
        dto.setProvinceId(getIntent().getStringExtra("pro"));//营业执照省份
        dto.setCityId(getIntent().getStringExtra("city_id"));//营业执照市
        dto.setCreditCard(getIntent().getStringExtra("credit_card"));//信用卡
        dto.setHeadquartersName(getIntent().getStringExtra("bank_name"));//开户行名称
        dto.setBankCode(getIntent().getStringExtra("bank_code"));//银行代码
        dto.setBankCardNumber(getIntent().getStringExtra("card_num"));//银行卡号
        dto.setVersion("1");
        InitApplication initApplication = InitApplication.getInstance();
        // Without a location the request is not sent at all. The toast appends the location error
        // from InitApplication so the user can see why.
        if (initApplication.getLatitude() == null) {
            AppToast.showLongText(mContext, "获取位置失败，获取位置权限被禁止，" +
                "请在手机设置或应用授权管理中打开（" + initApplication.getBaiduErr() + ")");
            return;
        }
        dto.setBdlat(initApplication.getLatitude());//百度纬度
        dto.setBdlng(initApplication.getLontitude());//百度经度
        String addr = initApplication.getAddr();
        if (addr != null) {
            try {
                // When the address has no 国, indexOf returns -1, so index becomes 0 and the whole
                // address is kept. Otherwise everything up to and including the first 国 is
                // dropped.
                int index = addr.indexOf('国') + 1;
                String substring = addr.substring(index, addr.length());
                if (substring != null)
                    dto.setAddress(substring);
            } catch (Exception e) {
            }
        }

        //将类转化为Json格式string类型打印
        String mrequestData = MyGson.toJson(dto);

        AppLog.i("认证请求：", mrequestData);
        //通讯包
        Map<String, String> mpost = new HashMap();
        // The server reads the whole DTO as a single JSON string under the requestData key.
        mpost.put("requestData", mrequestData);
        // The type passed in decides what handleResult does; only NEXT_CODE leads to response
        // handling.
        NetCotnent netCotnent = new NetCotnent(mHandler, type, mpost);
        String strURL = "pmsMerchantInfoAction/saveRealNameAuthenticationInformation.action";
        netCotnent.execute(new String[]{strURL});
    }

    public void myPermission() {
        int permission = ActivityCompat.checkSelfPermission(this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the write permission is checked, but when it is missing both read and write are
        // requested together.
        if (permission != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, PERMISSIONS_STORAGE,
                REQUEST_EXTERNAL_STORAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authenticationbyphoto);
        // Must run after setContentView so the views exist, and before mTopBar is used on the next
        // line.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);//标题
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);
        myPermission();
        mTopBar.setTitle(getResources().getString(R.string.authentication_photo));
        mList = new ArrayList<Map<String, String>>();
        // Fills the slots with nulls up front because onActivityResult uses mList.set(type, ...),
        // which throws on a list shorter than type + 1.
        for (int i = 0; i < 6; i++) {
            mList.add(null);
        }
    }

    /**
     * The preview handlers pass fixed indices 0 to 5, which match the type_ constants. A click
     * does nothing until that slot has a photo.
     */
    public void photo_one(View view) {
        showBigPhoto(view, 0);
    }

    public void photo_two(View view) {
        showBigPhoto(view, 1);
    }

    public void photo_three(View view) {
        showBigPhoto(view, 2);
    }

    public void photo_four(View view) {
        showBigPhoto(view, 3);
    }

    public void photo_five(View view) {
        showBigPhoto(view, 4);
    }

    public void photo_six(View view) {
        showBigPhoto(view, 5);
    }

    /**
     * The index is stored before the camera opens because the result callback cannot tell which
     * button started it.
     */
    public void takePicOne() {
        type = 0;
        takePhoto();
    }

    public void takePicTwo() {
        type = 1;
        takePhoto();
    }

    public void takePicThree() {
        type = 2;
        takePhoto();
    }

    public void takePicFore() {
        type = 3;
        takePhoto();
    }

    public void takePicFive() {
        type = 4;
        takePhoto();
    }

    public void takePicSix() {
        type = 5;
        takePhoto();
    }

    /**
     * Every camera button uses the same request code; the target slot is told apart only through
     * type.
     */
    private void takePhoto() {
        Intent intent = new Intent(TakePhotoZXActivity.this, CameraActivity.class);
        startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
    }

    public void conplete() {
        upLoadPic();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is treated as a failure whatever the result code, so returning
        // from the camera without a photo also shows this toast.
        if (data == null) {
            Toast.makeText(mContext, "照片返回失败，请检查存储权限之后重试", Toast.LENGTH_LONG).show();
            return;
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SELECT_PIC_BY_TACK_PHOTO:
                    // CameraActivity returns the saved file path in the "path" extra.
                    mPhotoUri = data.getStringExtra("path");
                    if (mPhotoUri != null) {
                        File file = new File(mPhotoUri);
                        if (file.exists()) {
                            Map<String, String> mmap = new HashMap<String, String>();
                            mmap.put("path", mPhotoUri);
                            // Each slot gets a fixed upload file name, so a new photo for the same
                            // slot replaces the old entry instead of adding one.
                            if (type == type_0) {//手持身份证
                                mmap.put("name", "hand.jpg");
                            } else if (type == type_1) {//身份证正面
                                mmap.put("name", "positive.jpg");
                            } else if (type == type_2) {//身份证反面
                                mmap.put("name", "reverse.jpg");
                            } else if (type == type_3) {//银行卡正面
                                mmap.put("name", "cardpositive.jpg");
                            } else if (type == type_4) {//银行卡反面
                                mmap.put("name", "cardreverse.jpg");
                            } else if (type == type_5) {//营业执照
                                mmap.put("name", "businesslicense.jpg");
                            }
                            // The slot is filled only if the file exists, so a missing file leaves
                            // the previous photo for that slot, or null, in place.
                            mList.set(type, mmap);
                            Log.e("tgh", mmap.get("path")+"upload= before ===" +
                                "-----size-----=" + file.length());
                        } else {
                            Toast.makeText(mContext, "文件不存在", Toast.LENGTH_LONG).show();
                        }
                        // Runs whether or not the file was found. A null bitmap leaves the preview
                        // unchanged. The size bounds 320 and 640 are passed to ImageUtil as they
                        // are.
                        Bitmap mBitmap = ImageUtil.getLocalThumbImg(mPhotoUri, 320.0F, 640.0F, "jpg");

                        if (mBitmap != null) {
                            if (type == type_0) {//手持身份证
                                mphoto_one.setImageBitmap(mBitmap);
                            } else if (type == type_1) {//身份证正面
                                mphoto_two.setImageBitmap(mBitmap);
                            } else if (type == type_2) {//身份证反面
                                mphoto_three.setImageBitmap(mBitmap);
                            } else if (type == type_3) {//银行卡正面
                                mphoto_fore.setImageBitmap(mBitmap);
                            } else if (type == type_4) {//银行卡反面
                                mphoto_five.setImageBitmap(mBitmap);
                            } else if (type == type_5) {//营业执照
                                mphoto_six.setImageBitmap(mBitmap);
                            }

                        }
                    } else {
                        Toast.makeText(mContext, "照片返回失败，请重试", Toast.LENGTH_LONG).show();
                    }
            }
        }
    }

    /**
     * Starts upLoadPic on a new background thread instead of running it on the caller's thread.
     */
    public void getJson() {
        new Thread(new Runnable() {
            public void run() {
                upLoadPic();
            }
        }).start();
    }

    /**
     * 放大预览照片
     */
    private void showBigPhoto(View v, int type) {
        // Guards the index and the null slot so that BitPhoto can read the path without a null
        // check.
        if (mList.size() > type && mList.get(type) != null) {
            BitPhoto(v, type);
        }
    }

    /**
     * 大预览照片popupwindow
     */
    private void BitPhoto(View v, int type) {
        String mPath = mList.get(type).get("path");
        new ShowPhotoPopup(TakePhotoZXActivity.this, mPath).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 上传图片方法
     */
    private void upLoadPic() {

        // Once the photos were accepted, only the information request is sent again.
        if (isUpload) {
            requestSend(NEXT_CODE);
        } else {
            // Every slot is checked, but only indices 0 to 4 are required; slot 5, the business
            // licence, may be empty.
            for (int i = 0; i < mList.size(); i++) {
                if (null == mList.get(i)) {
                    if (i != 5 && i != 6) {//除营业执照外的照片为必需项目
                        AppToast.showLongText(mContext,
                            getString(R.string.info_complete_photo));
                        return;
                    }
                }
            }
            String mUrl = ActionOfUrl.getURL(
                ActionOfUrl.JsonAction.POST_URL, "loan/upload");
            Map<String, String> mm = new HashMap<String, String>();
            // The phone number comes from BuildConfig.CREATE_NAME when it is set, otherwise from
            // the stored login_phone preference.
            if (!TextUtils.isEmpty(BuildConfig.CREATE_NAME)) {
                mm.put("mobilePhone", BuildConfig.CREATE_NAME);
            } else {
                mm.put("mobilePhone", BuildConfig.getSharedPreferences("login_phone"));
            }
            String mm1 = MyGson.toJson(mm);
            Map<String, String> filemap = new HashMap<String, String>();
            filemap.put("requestData", mm1);
            // Works on a copy so that removing and appending entries leaves mList at six slots for
            // later retries and previews.
            ArrayList<Map<String, String>> templist = new ArrayList<>();
            templist.addAll(mList);
            // An empty licence slot is dropped. For example, five photos plus the request map give
            // six entries, and six photos give seven.
            if (templist.get(5) == null) {
                templist.remove(5);
            }
            // The request map is always appended last, after the photo entries; it carries
            // requestData instead of a path and name.
            templist.add(templist.size(), filemap);
            new HttpMutipart(mContext, templist, mUrl, "file").execute();
        }
    }

    /**
     * 上传图片
     */
    public class HttpMutipart extends HttpMultipartPost {

        public HttpMutipart(Context context, List<Map<String, String>> list, String url, String filekey) {
            super(context, list, url, filekey);
        }

        @Override
        protected void handleResult(String result) {
            // An empty or null result counts as a failed upload. A response that cannot be parsed
            // produces no message.
            if ("".equals(result) || result == null) {
                AppToast.showLongText(mContext,
                    getString(R.string.upload_photo_fail));
            } else {
                UploadFilesResponseDTO nDto =
                    MyGson.fromJson(mContext,
                        result, UploadFilesResponseDTO.class);
                if (nDto != null) {
                    // The information request is sent before isUpload is set. The flag becomes
                    // true even if requestSend returns early for a missing location, so the next
                    // tap retries only that request.
                    if (nDto.getRetCode() == 0) {
                        requestSend(NEXT_CODE);
                        isUpload = true;
                    } else {//提示上传失败
                        AppLog.umeng(mContext, "认证图片上传失败" + nDto.getRetMessage());
                        AppToast.showLongText(mContext, nDto.getRetMessage());
                    }
                }
            }
        }
    }

    public class NetCotnent extends NetAsyncTask {

        /**
         * The default is overwritten by the constructor argument.
         */
        private int mType = 1;
        private String result;
        private Map<String, String> mParams;

        public NetCotnent(Handler cHandler, int type, Map<String, String> params) {
            super(cHandler);
            mParams = params;
            mType = type;
            setDialogId(1);

        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... param) throws Exception {
            // The raw response is kept in a field for handleResult. The returned "0" or "1" only
            // signals whether any response arrived.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, param[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handleResult() {
            // A null or empty response ends the task without a message.
            if (result != null && !"".equals(result)) {
                if (mType == NEXT_CODE) {
                    AppLog.i(TAG, "实名认证：" + result);
                    RealNameAuthenticationUploadFilesResponseDTO nDto =
                        MyGson.fromJson(mContext,
                            result, RealNameAuthenticationUploadFilesResponseDTO.class);
                    if (nDto != null) {
                        // A retCode of 0 means the server accepted the details. The result screen
                        // then receives the name and id number from this activity's own launch
                        // intent.
                        if (nDto.getRetCode() == 0) {
                            //提示上传成功
                            AppToast.showLongText(mContext, getString(R.string.upload_photo));
                            Intent intent =
                                new Intent(mContext, UnRegisterResualtActivity.class);
                            intent.putExtra("name", getIntent().getStringExtra("name"));
                            intent.putExtra("idcard", getIntent().getStringExtra("idcard"));
                            startActivity(intent);
                        } else {
                            //提示上传失败
                            AppToast.showLongText(mContext, nDto.getRetMessage());
                        }
                    }
                }
            }
        }

    }

}
