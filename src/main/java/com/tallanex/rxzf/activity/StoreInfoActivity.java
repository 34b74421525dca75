/*
 * Shows a shop's name, business, id and picture taken from the launching intent's extras, and lets
 * the user replace the picture and rename the shop. A new picture comes from the camera (request
 * 2) or the gallery (request 1), and both pass through the system crop screen (request 3) into the
 * photo bitmap. Saving uploads that bitmap as a multipart file first and, once the server accepts
 * it, posts the new name. A zero return code on that post sets RESULT_OK and finishes the
 * activity. The isUpload flag, shared by save and the upload callback, stops a picture that
 * already uploaded from being sent again.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.ChangeMyShopRequestDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SearchShopInformationResponseDTO;
import com.tallanex.rxzf.jsondto.UploadFilesResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.HttpMultipartPost;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.widget.SelectPopWindow;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StoreInfoActivity extends BaseActivity {
    /**
     * Used both as the request type checked in NetCotnent.handleResult and as the dialog id passed
     * to NetAsyncTask.
     */
    private static final int UPDATA_SHORP_INFO_CODE = 1;
    /**
     * Set to true only after a successful picture upload, and set back to false when a new crop
     * arrives or the upload is rejected.
     */
    private boolean isUpload = false;//图片是否上传
    TopBarView mTopBar;
    TextView mtv_store_name;
    LinearLayout mupdata_stroe_img;
    TextView tv_business;
    ImageView miv_stroe_img;
    EditText mstore_name;
    TextView mstore_id;
    Button mSaveBtn;
    private SearchShopInformationResponseDTO dataExtra;
    private Bundle bundle;
    private SelectPopWindow mPopWindow;
    private Context mContext = StoreInfoActivity.this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_info);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setLeftVisible(true);
        mTopBar.setTitle(getResources().getString(R.string.my_store));

        // Without extras the fields keep their layout defaults, and the image is neither loaded
        // nor replaced by the placeholder.
        bundle = getIntent().getExtras();
        if (bundle != null) {
            initView();
        }
    }

    private void initView() {
        mtv_store_name.setText(bundle.getString("store_name"));
        tv_business.setText(bundle.getString("business_name"));
        mstore_id.setText(bundle.getString("store_id"));
        mstore_name.setText(bundle.getString("store_name"));
        String img_url = bundle.getString("img_url");
        // A null or empty URL shows the placeholder drawable instead of starting a download.
        if (img_url == null || img_url.equals("")) {
            miv_stroe_img.setImageResource(R.drawable.jiazaitu);
        } else {
            downloadShopImg(img_url);
        }
    }

    /**
     * Dispatches on the request codes started in this class. Gallery and crop results are checked
     * only for non-null data, while the camera result is checked for RESULT_OK, because its image
     * is written to a file rather than returned in the intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (data != null) {
                    startPhotoZoom(data.getData());
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // This path must match the EXTRA_OUTPUT file that the take_pic branch gives
                    // the camera, since the crop reads the picture back from there.
                    startPhotoZoom(Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/" + "shop_pic.jpg")));
                }
                break;
            case 3:
                if (data != null) {
                    setPicToView(data);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Asks for a square 300 by 300 crop. Because return-data is true, the cropped bitmap comes
     * back inside the result extras under "data", which is where setPicToView reads it.
     */
    public void startPhotoZoom(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 3);
    }

    /**
     * Holds the latest cropped picture until save writes it to a file and uploads it. It stays
     * null if the user never picked one.
     */
    private Bitmap photo;

    private void setPicToView(Intent picdata) {
        Bundle extras = picdata.getExtras();
        if (extras != null) {
            photo = extras.getParcelable("data");
            // A fresh picture must be uploaded even if an earlier one already succeeded, so the
            // flag is cleared here.
            isUpload = false;
            miv_stroe_img.setImageBitmap(photo);
        }
    }

    private void downloadShopImg(String img_url) {
        BitmapUtils bitmapUtils = new BitmapUtils(this);
        // BitmapUtils loads the URL asynchronously. On failure the placeholder is shown, so the
        // view never stays blank.
        bitmapUtils.display(miv_stroe_img, img_url, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                // 图片下载完成后执行
                miv_stroe_img.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
                // 图片下载失败后执行
                miv_stroe_img.setImageResource(R.drawable.jiazaitu);
            }
        });
    }

    /**
     * Sends one file entry, a local path plus the upload name, to the fileShProduct endpoint. The
     * reply arrives in HttpMutipart.handleResult.
     */
    private void upLoadImg(String path) {
        String url = ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL, "fileShProduct");
        List<Map<String, String>> filelist = new ArrayList<Map<String, String>>();
        Map<String, String> fileMap = new HashMap<String, String>();
        fileMap.put("path", path);
        fileMap.put("name", "shop_pic.jpg");
        filelist.add(fileMap);
        new HttpMutipart(this, filelist, url).execute();
    }

    /**
     * Only the edited name goes into the request. It is serialized to JSON and sent as the single
     * requestData form field to updateMyShop.
     */
    private void uploadShopInfo(int type) {
        ChangeMyShopRequestDTO requestDTO = new ChangeMyShopRequestDTO();
        requestDTO.setName(mstore_name.getText().toString());
        String json = MyGson.toJson(requestDTO);
        Map<String, String> map = new HashMap<>();
        map.put("requestData", json);
        new NetCotnent(mHandler, type, map).execute("myShopAction/updateMyShop.action");
    }

    /**
     * Passed to NetCotnent. It reacts to three message ids: show a toast with arg1, show the
     * progress dialog, or dismiss it.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (mContext != null)
                        AppToast.showLongText(mContext, msg.arg1);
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

    public void updataImage(View view) {
        // The popup is built once and reused on later clicks.
        if (mPopWindow == null) {
            mPopWindow = new SelectPopWindow((Activity) mContext, itemsOnClick);
        }
        mPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 弹出窗口点击事件
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        // The popup is dismissed before dispatching, so it is gone when the camera or gallery
        // screen opens.
        public void onClick(View v) {
            if (mPopWindow != null)
                mPopWindow.dismiss();
            switch (v.getId()) {
                case R.id.take_pic:
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "shop_pic.jpg")));
                    startActivityForResult(intent, 2);
                    break;
                case R.id.select_pic:
                    Intent intent1 = new Intent(Intent.ACTION_PICK, null);
                    intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent1, 1);
                    break;
            }
        }
    };

    /**
     * With a new picture not yet uploaded, the name update is deferred until the upload succeeds.
     * For example, photo set and isUpload false leads to upLoadImg, then the upload callback, then
     * uploadShopInfo. With no photo, or one already uploaded, the name is posted directly.
     */
    public void save() {
        if (!isUpload) {
            if (photo != null) {
                ImageUtil imageUtil = new ImageUtil();
                String path = imageUtil.createFile(photo, StoreInfoActivity.this);
                upLoadImg(path);
            } else {
                uploadShopInfo(UPDATA_SHORP_INFO_CODE);
            }
        } else {
            uploadShopInfo(UPDATA_SHORP_INFO_CODE);
        }
    }

    public class HttpMutipart extends HttpMultipartPost {
        public HttpMutipart(Context context, List<Map<String, String>> list,
                            String url) {
            super(context, list, url);
        }

        /**
         * A null or empty reply shows the failure toast. A reply that does not parse to a DTO is
         * ignored, and isUpload keeps its previous value.
         */
        @Override
        protected void handleResult(String result) {
            if ("".equals(result) || result == null) {
                AppToast.showLongText(mContext, getString(R.string.sign_photo_fail));
            } else {
                UploadFilesResponseDTO responseDTO = MyGson.fromJson(mContext, result, UploadFilesResponseDTO.class);
                if (responseDTO != null) {
                    // A zero return code marks the picture as sent and chains straight into the
                    // name update.
                    if (responseDTO.getRetCode() == 0) {
                        isUpload = true;
                        uploadShopInfo(UPDATA_SHORP_INFO_CODE);
                    } else {
                        AppLog.umeng(mContext, "图片上传失败" + responseDTO.getRetMessage());
                        isUpload = false;
                        AppToast.showLongText(mContext, responseDTO.getRetMessage());
                    }
                }
            }
        }
    }

    public class NetCotnent extends NetAsyncTask {
        private String result;
        private int mType = UPDATA_SHORP_INFO_CODE;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            mParams = params;
            mType = type;
            setDialogId(UPDATA_SHORP_INFO_CODE);
        }

        /**
         * Stores the raw reply in result for handleResult. The returned string only records
         * whether a reply came back: "1" for null and "0" otherwise.
         */
        @Override
        protected String handleNetworkProcess(String... uri) throws Exception {
            result = httptask.getRequestbyPOST(
                    ActionOfUrl.JsonAction.POST_URL, uri[0], mParams);
            if (result == null) {
                return "1";
            }
            return "0";
        }

        @Override
        protected void handleResult() {
            // An empty or unparsed reply does nothing. A non-zero code only shows the server
            // message and keeps the screen open, so the user can save again.
            if (result != null && !"".equals(result) && mType == UPDATA_SHORP_INFO_CODE) {
                SearchShopInformationResponseDTO responseDTO = MyGson.fromJson(mContext, result,SearchShopInformationResponseDTO.class);
                if (responseDTO != null) {
                    if (responseDTO.getRetCode() == 0) {
                        Intent intent = new Intent();
                        // The empty intent just signals success to the caller before the activity
                        // closes.
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        AppToast.showLongText(mContext, responseDTO.getRetMessage());
                    }
                }
            }
        }

        @Override
        protected void handlePreExecute() {
        }
    }
}
