/*
 * Merchant registration screen that shows a name and card number passed in the intent, collects an
 * area, a merchant type, a detailed address and six photos, and sends them in two server requests.
 * Area and type arrive through public static fields, which onResume copies into the text views and
 * onDestroy clears. Each photo view sets type to its slot, 0 to 5, before opening a popup; the
 * gallery result (request 1) or the camera result (request 2) puts a path-and-name map into mList
 * at that slot and shows a thumbnail. submit validates the text fields, and upLoadPic requires all
 * six slots before posting a multipart upload. A retCode of 0 on the upload triggers
 * requestSubmit, and a retCode of 0 on that request finishes the screen.
 */
package com.tallanex.rxzf.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.Gravity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.UploadFilesResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.HttpMultipartPost;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BitmapUtil;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.widget.SelectPopWindow;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 扫码开户页
 */

public class ScanRegisterActivity extends BaseActivity {
    /**
     * The activity itself, used as the context for toasts, intents, JSON parsing and as the
     * popup's owner.
     */
    private Context mContext = this;
    TopBarView topBarView;
    TextView userName;
    TextView userCardNumber;
    EditText userAddress;
    TextView userArea;
    //图片地址List集合,size 6,名字和物理地址
    private ArrayList<Map<String, String>> mList;
    /**
     * Holds the last camera path; on the gallery path it is set only for type 0.
     */
    private String mPhotoUri;
    // 记录图片类型 身份证正反面 door  cashier
    private int type = 0;
    ImageView card_front;
    ImageView shop_photo;
    ImageView shop_detail_photo;
    ImageView shop_cashier_photo;
    ImageView id_card_front;
    ImageView id_card_back;
    TextView userType;

    /**
     * Public and static so code outside this instance can set them. onResume displays
     * addressString and mccString, requestSubmit sends the codes, and onDestroy resets all six.
     */
    public static String addressString = "";
    public static String provinceCode = "";
    public static String cityCode = "";
    public static String countyCode = "";
    private Bitmap bitmap;
    private String name, card;
    private SelectPopWindow mPopWindow;
    public static String mccString = "";
    public static String mccCode = "";
    /**
     * Replaced in onCreate by the status extra, which is null when the intent lacks it; it is sent
     * with the photo upload.
     */
    private String status = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_register);
        // Keeps the soft keyboard hidden when the screen opens, even though userAddress is
        // editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Must follow setContentView, because the views are looked up in the inflated layout;
        // topBarView, used on the next lines, is null until this runs.
        ButterKnife.inject(this);
        CloseActivity.add(this);
        topBarView.setActivity(this);
        topBarView.setTitle("扫码认证");
        name = getIntent().getStringExtra("name");
        card = getIntent().getStringExtra("card");
        status = getIntent().getStringExtra("status");
        // Appending "" to a missing extra turns it into the text "null" on screen.
        userName.setText(name + "");
        userCardNumber.setText(card + "");
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs each time the screen comes back to the front, so values put into the static fields
        // while another screen was open appear here. An empty static string leaves the text empty,
        // which submit treats as not chosen.
        userArea.setText(addressString + "");
        userType.setText(mccString + "");
    }

    //保存图片地址
    public void init() {
        // Fills six null slots so that mList.set(type, ...) can address any slot from 0 to 5;
        // calling this again discards every chosen photo.
        mList = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            mList.add(null);
        }


    }

    /**
     * The popup is built once and reused. The clicked view only supplies the window, and the popup
     * is placed at the bottom centre of it.
     */
    public void showPhotoWindow(View view) {
        if (mPopWindow == null) {
            mPopWindow = new SelectPopWindow((Activity) mContext, itemsOnClick);
        }
        mPopWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Dismisses the popup first, then opens the system content picker for images with request 1,
     * or CameraActivity with request 2; onActivityResult branches on these codes. Any other id
     * only closes the popup.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mPopWindow != null) {
                mPopWindow.dismiss();
            }
            switch (v.getId()) {
                case R.id.select_pic:
                    Intent intentPic = new Intent(Intent.ACTION_GET_CONTENT);
                    intentPic.setType("image/*");
                    startActivityForResult(intentPic, 1);
                    break;
                case R.id.take_pic:
                    Intent intentCamera = new Intent(mContext, CameraActivity.class);
                    startActivityForResult(intentCamera, 2);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Slot map used by these handlers: id_card_front 4, id_card_back 5, card_front 0, shop_photo
     * 1, shop_detail_photo 2, shop_cashier_photo 3.
     */
    public void idCardFront(View view) {
        type = 4;
        showPhotoWindow(view);
    }

    public void idCardBack(View view) {
        type = 5;
        showPhotoWindow(view);
    }

    public void cardFrontClick(View view) {
        type = 0;
        showPhotoWindow(view);

    }

    public void shopPhotoClick(View view) {
        type = 1;
        showPhotoWindow(view);
    }

    public void shopDetailPhoto(View view) {
        type = 2;
        showPhotoWindow(view);
    }

    public void shopCashierPhoto(View view) {
        type = 3;
        showPhotoWindow(view);
    }

    /*选择所在地区*/
    public void choiceArea() {
        // No result is awaited here; the chosen area is read from the static fields in onResume.
        Intent intent = new Intent(mContext, ScanProvinceActivity.class);
        startActivity(intent);
    }

    /*选择商户类型*/
    public void choiceUserType() {
        // Like choiceArea, the type comes back through mccString and mccCode rather than a result
        // intent.
        Intent intent = new Intent(mContext, ScanUserTypeActivity.class);
        startActivity(intent);
    }

    /**
     * Checks run in order and the first failure shows its message and stops. For example, an
     * address of "abcd" passes the empty check but fails the five-character minimum. Only when all
     * four pass does the photo upload start.
     */
    public void submit() {
        if (userArea.getText().toString().equals("")) {
            AppToast.showLongText(mContext, "请选择所在地区");
        } else if (userAddress.getText().toString().equals("")) {
            AppToast.showLongText(mContext, "请填写详细地区");
        } else if (userAddress.getText().toString().length() < 5) {
            AppToast.showLongText(mContext, "最少输入五个字");
        } else if (userType.getText().toString().equals("")) {
            AppToast.showLongText(mContext, "请选择商户店铺类型");
        } else {
            upLoadPic();
        }
    }

    //    验证字符串中是否包含数字
    public boolean HasDigit(String content) {
        // matches() must cover the whole string, so the leading and trailing .* allow the digit
        // anywhere: "ab1c" gives true, while "abc" and "" give false.
        boolean flag = false;
        //验证字符串中是否包含数字
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        flag = m.matches();
        return flag; //包含true 不包含false
    }

    private void upLoadPic() {
        // Any missing photo stops here with a message, before any request is built.
        for (int i = 0; i < mList.size(); i++) {
//            当其中有一张照片没有的时候就提示还有照片未完善
            if (mList.get(i) == null) {
                AppToast.showLongText(mContext,
                        getString(R.string.info_complete_photo));
                return;
            }
        }
        String url = ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL,
                "hk_sm_pic/scanImagesUpload");
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", BuildConfig.CREATE_NAME);
        params.put("mercId", BuildConfig.MERC_ID);
        params.put("status", status);
        // The three fields are serialized by MyGson.toJsonPic and sent under the single key
        // requestData.
        String requestData = MyGson.toJsonPic(params);
        Map<String, String> rdMap = new HashMap<>();
        rdMap.put("requestData", requestData);
        ArrayList<Map<String, String>> listForHp = new ArrayList<>();

        // A new list is filled so that appending rdMap does not add a seventh entry to mList. The
        // six photo maps stay in slot order and the requestData map goes last.
        listForHp.addAll(mList);
        listForHp.add(listForHp.size(), rdMap);
//        这句必须放到添加完requestData之后
        new HttpMultipart(mContext, listForHp, url, "file").execute();
    }


    public class HttpMultipart extends HttpMultipartPost {

        public HttpMultipart(Context context, List<Map<String, String>> params,
                             String url, String fileName) {
            super(context, params, url, fileName);
        }

        @Override
        protected void handleResult(String result) {
            // The "".equals form is null-safe, so a null result also shows the upload-failed
            // message.
            if ("".equals(result) || result == null) {
                AppToast.showLongText(mContext,
                        getString(R.string.upload_photo_fail));
            } else {

                UploadFilesResponseDTO uploadFilesResponseDTO = MyGson.fromJson(mContext,
                        result, UploadFilesResponseDTO.class);

                // A result that MyGson cannot parse into a DTO ends silently. On retCode 0 the
                // second request is sent; any other code shows the server's message, and the
                // photos stay in mList for another try.
                if (uploadFilesResponseDTO != null) {
                    if (uploadFilesResponseDTO.getRetCode() == 0) {
                        requestSubmit();
                    } else {
                        AppToast.showLongText(mContext, uploadFilesResponseDTO.getRetMessage());
                    }
                }

            }


        }
    }

    /**
     * Second request, sent only after a successful upload. It carries the address text and the
     * codes held in the static fields, with countyCode sent as areaCode, and its reply goes to
     * NetContent with type 1 and mHandler2.
     */
    private void requestSubmit() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", BuildConfig.CREATE_NAME);
        params.put("mercId", BuildConfig.MERC_ID);
        params.put("address", userAddress.getText().toString());
        params.put("provinceCode", provinceCode);
        params.put("cityCode", cityCode);
        params.put("areaCode", countyCode);
        params.put("mcc", mccCode);
        String requestData = MyGson.toJson(params);
        Map<String, String> rdMap = new HashMap<>();
        rdMap.put("requestData", requestData);
        new NetContent(mHandler2, 1, rdMap).execute("cloudMerchantScanAction/merchantScanRoute.action");
    }

    public class NetContent extends NetAsyncTask {
        /**
         * Filled during handleNetworkProcess and read later in handleResult; each instance handles
         * one request.
         */
        private String result;
        private Map<String, String> mParams;
        private int mType = 1;

        public NetContent(Handler handler, int type,
                          Map<String, String> params) {
            super(handler);
            this.mParams = params;
            this.mType = type;

            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL,
                    params[0], mParams);
            // The returned string is only a status, "0" when a body came back and "1" when it did
            // not; handleResult checks the stored result on its own.
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // A null or empty reply ends without any message to the user.
            if (result == null || "".equals(result)) {
                return;
            }

            // mType comes from the constructor, and only type 1 is handled. On success, finish()
            // closes the screen, which leads to onDestroy clearing the static selections.
            switch (mType) {
                case 1:
                    BaseResponseDTO baseResponseDTO = MyGson.fromJson(
                            mContext, result,
                            BaseResponseDTO.class);
                    if (baseResponseDTO != null) {
                        if (baseResponseDTO.getRetCode() == 0) {
                            AppToast.showLongText(mContext, "认证成功");
                            finish();
                        } else {
                            AppToast.showLongText(mContext, baseResponseDTO.getRetMessage());
                        }
                    }

                    break;

                default:
                    break;
            }
        }
    }

    private Handler mHandler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Receives progress and message signals through this Handler: show the progress
                // dialog, show the message held in arg1, or dismiss the dialog. Other message
                // codes are ignored.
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

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled or failed pick leaves the slot and view unchanged. A null data intent on
        // success gets the storage-permission hint.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                Toast.makeText(
                        mContext,
                        "照片返回失败，请重试或检查存储权限",
                        1).show();
                return;
            } else {
                switch (requestCode) {
                    case 1:
                        // API 19 is KitKat, from which the picker can return document URIs that
                        // need the longer resolution path.
                        if (Build.VERSION.SDK_INT >= 19) {
                            handleImageOnKitKat(data);
                        } else {
                            handleImageBeforeKitKat(data);
                        }
                        break;
                    case 2:
                        // The camera screen returns a file path in the "path" extra rather than a
                        // URI.
                        mPhotoUri = data.getStringExtra("path");
                        if (mPhotoUri != null) {
                            File photoFile = new File(mPhotoUri);
                            if (photoFile.exists()) {
                                // Each map holds the file path and the upload name chosen by slot:
                                // 0 gets 3.jpg, 1 gets 5.jpg, 2 gets 7.jpg, 3 gets 6.jpg, 4 gets
                                // 1.jpg and 5 gets 2.jpg, the same table that displayImage uses.
                                Map<String, String> numHashMap = new HashMap<>();
                                numHashMap.put("path", mPhotoUri);
                                // 按图片类型设置上传文件名
                                switch (type) {
                                    case 0:
                                        numHashMap.put("name", "3.jpg");
                                        break;
                                    case 1:
                                        numHashMap.put("name", "5.jpg");
                                        break;
                                    case 2:
                                        numHashMap.put("name", "7.jpg");
                                        break;
                                    case 3:
                                        numHashMap.put("name", "6.jpg");
                                        break;
                                    case 4:
                                        numHashMap.put("name", "1.jpg");
                                        break;
                                    case 5:
                                        numHashMap.put("name", "2.jpg");
                                        break;
                                }
                                // Replaces whatever the slot held, so picking again for the same
                                // photo overwrites the earlier choice.
                                mList.set(type, numHashMap);
                            } else {
                                Toast.makeText(
                                        mContext,
                                        "文件不存在",
                                        1).show();
                            }
                            // The thumbnail is attempted whether or not the file check passed,
                            // with 320 and 640 as bounds. Only a non-null bitmap is shown, in the
                            // view that matches type.
                            bitmap = ImageUtil.getLocalThumbImg(
                                    mPhotoUri, 320, 640, "jpg");
                            if (bitmap != null) {
                                if (type == 0) {
                                    card_front.setImageBitmap(bitmap);
                                } else if (type == 1) {
                                    shop_photo.setImageBitmap(bitmap);
                                } else if (type == 2) {
                                    shop_detail_photo.setImageBitmap(bitmap);
                                } else if (type == 3) {
                                    shop_cashier_photo.setImageBitmap(bitmap);
                                } else if (type == 4) {
                                    id_card_front.setImageBitmap(bitmap);
                                } else if (type == 5) {
                                    id_card_back.setImageBitmap(bitmap);
                                }
                            }
                        } else {
                            Toast.makeText(
                                    mContext,
                                    "照片返回失败，请重试或检查存储权限",
                                    1).show();
                        }
                        break;
                }
            }
        }
    }

    /**
     * 4.4以及4.4以上的版本处理图片的方法
     *
     * @param data
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void handleImageOnKitKat(Intent data) {
        String imagePath = null;
        Uri uri = data.getData();
        // A media document id has the form "image:42", so the part after the colon becomes the
        // selection "_id=42" against external images.
        if (DocumentsContract.isDocumentUri(this, uri)) { //如果是document类型的uri，则通过document id来处理
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {//解析document uri
                String id = docId.split(":")[1]; //解析出数字格式的id
                String selection = MediaStore.Images.Media._ID + "=" + id;
                imagePath = getImagePath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, selection);
            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())
                    && TextUtils.isDigitsOnly(docId)) {//解析downloads uri
                Uri conentUri = ContentUris.withAppendedId(Uri.parse("content://downloads" +
                        "/public_downloads"), Long.valueOf(docId));
                imagePath = getImagePath(conentUri, null);
            }
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {  //如果是普通的类型的uri
            // A plain content URI is queried directly, while a file URI already carries its path.
            imagePath = getImagePath(uri, null);
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            imagePath = uri.getPath();
        }
        // Unknown schemes, a download whose id is not a number, or a query with no row or no
        // file path, end here without a message.
        if (null == imagePath || "".equals(imagePath)) {
            return;
        }
        displayImage(imagePath);
    }

    /**
     * 4.4以前版本处理图片方法
     *
     * @param data
     */
    private void handleImageBeforeKitKat(Intent data) {
        // Queries the returned URI directly; a null path reaches displayImage, which shows the
        // retry message.
        String imagePath = getImagePath(data.getData(), null);
        displayImage(imagePath);
    }

    /**
     * 通过uri和selection来获取真实的图片路径
     *
     * @param uri
     * @param selection
     * @return
     */
    private String getImagePath(Uri uri, String selection) {
        String path = null;
        // A null projection returns every column, and the code then looks for the file path column
        // by name.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, null);
        if (cursor != null) {
            // Only the first row is read; with no row, or no file path column, the result is null.
            int column = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            if (column >= 0 && cursor.moveToFirst()) {
                path = cursor.getString(column);
            }
            // The cursor is closed whether or not a path was found.
            cursor.close();
        }
        return path;
    }

    /**
     * 存储图片
     *
     * @param imagePath
     */
    private void displayImage(String imagePath) {
        if (imagePath != null) {
            File photoFile = new File(imagePath);
            if (photoFile.exists()) {
                Map<String, String> numHashMap = new HashMap<>();
                try {
                    long length = BitmapUtil.getFileSize(photoFile);
                    // Converts bytes to MiB, so 12,582,912 bytes gives 12.0.
                    float size = (float) ((double) length / (1024 * 1024));
                    if (size < 5) {
                        numHashMap.put("path", imagePath);
                    } else {
                        // Files of 5 MiB or more are down-sampled. For example, 12.0 gives
                        // (int)(12/5 + 1) = 3, and exactly 5.0 gives 2.
                        int scale = (int) (size / 5 + 1);
                        // The compressed copy is written to the external storage root under a name
                        // built from the current time in milliseconds, and that copy's path is the
                        // one uploaded.
                        String imgPath = BitmapUtil.samplingRateCompress(imagePath,
                                new File(Environment.getExternalStorageDirectory(), System.currentTimeMillis() + ".jpg"),
                                scale);
                        numHashMap.put("path", imgPath);
                    }
                } catch (Exception e) {
                    // If reading the size or compressing throws, the stack trace is printed and
                    // the map continues without a path entry, but still gets its name and slot.
                    e.printStackTrace();
                }
                // 按图片类型设置上传文件名
                switch (type) {
                    case 0:
                        numHashMap.put("name", "3.jpg");
                        break;
                    case 1:
                        numHashMap.put("name", "5.jpg");
                        break;
                    case 2:
                        numHashMap.put("name", "7.jpg");
                        break;
                    case 3:
                        numHashMap.put("name", "6.jpg");
                        break;
                    case 4:
                        numHashMap.put("name", "1.jpg");
                        break;
                    case 5:
                        numHashMap.put("name", "2.jpg");
                        break;
                }
                mList.set(type, numHashMap);
            } else {
                Toast.makeText(
                        mContext,
                        "文件不存在",
                        1).show();
            }
            // The 180 by 180 thumbnail is decoded from the original path, not from any compressed
            // copy.
            Bitmap bitmap = ImageUtil.getLocalThumbImg(
                    imagePath, 180, 180, "jpg");
            if (bitmap != null) {
                if (type == 0) {
                    this.mPhotoUri = imagePath;
                    // Clearing the background removes the placeholder, so only the picked image
                    // shows in the view.
                    card_front.setBackgroundResource(0);
                    card_front.setImageBitmap(bitmap);
                } else if (type == 1) {
                    shop_photo.setBackgroundResource(0);
                    shop_photo.setImageBitmap(bitmap);
                } else if (type == 2) {
                    shop_detail_photo.setBackgroundResource(0);
                    shop_detail_photo.setImageBitmap(bitmap);
                } else if (type == 3) {
                    shop_cashier_photo.setBackgroundResource(0);
                    shop_cashier_photo.setImageBitmap(bitmap);
                } else if (type == 4) {
                    id_card_front.setBackgroundResource(0);
                    id_card_front.setImageBitmap(bitmap);
                } else if (type == 5) {
                    id_card_back.setBackgroundResource(0);
                    id_card_back.setImageBitmap(bitmap);
                }
            }
        } else {
            Toast.makeText(
                    mContext,
                    "照片返回失败，请重试",
                    1).show();
        }

    }

    //  清空已选择的地区和商户类型
    @Override
    protected void onDestroy() {
        // The selections live in static fields, so without this reset a later instance of the
        // screen would open with the previous area and type already filled in.
        super.onDestroy();
        addressString = "";
        provinceCode = "";
        cityCode = "";
        countyCode = "";
        mccString = "";
        mccCode = "";
    }


}
