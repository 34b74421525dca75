/*
 * Collects settlement card details and submits them for authentication. The card number comes from
 * typing or from a scan activity whose last preview frame is saved as a JPEG. The bank comes from
 * a list activity, and the province/city/area comes from a three-level picker whose lists are
 * parsed from an asset JSON on a background thread. sendCode stores the phone number and requests
 * an SMS code; submitText later sends that stored number together with the other fields, so the
 * code request must come first for bankMobile to be filled. Network results come back through
 * inner NetAsyncTask subclasses and Handlers; success opens ConfigPOSActivity and finishes.
 */
package com.tallanex.rxzf.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.gs.keyboard.KeyboardType;
import com.gs.keyboard.SecurityConfigure;
import com.gs.keyboard.SecurityEditText;
import com.gs.keyboard.SecurityKeyboard;
import com.wintone.smartvision_bankCard.ScanCamera;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
import com.tallanex.rxzf.jsondto.CaptchaValidationRequestDTO;
import com.tallanex.rxzf.jsondto.CaptchaValidationResponseDTO;
import com.tallanex.rxzf.jsondto.JsonBean;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SearchResultDTO;
import com.tallanex.rxzf.jsondto.UploadFilesResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.HttpMultipartPost;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.GetJsonDataUtil;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.TimeCount;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * @Description: 结算卡认证以及上传照片
 */

public class CardAuthenticatingActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.inject in onCreate. These fields are null before that call and after a
     * reset.
     */
    @InjectView(R.id.topBarView)
    TopBarView topBarView;
    @InjectView(R.id.bank_number)
    SecurityEditText bank_number;
    @InjectView(R.id.bank_name)
    TextView bank_name;
    @InjectView(R.id.bank_image)
    ImageView bank_image;
    @InjectView(R.id.bank_city)
    TextView bank_city;
    @InjectView(R.id.user_name)
    TextView user_name;
    @InjectView(R.id.phone_number)
    SecurityEditText phone_number;
    @InjectView(R.id.code_edit)
    SecurityEditText code_edit;
    @InjectView(R.id.send_code)
    Button send_code;
    @InjectView(R.id.security_layout)
    RelativeLayout security_layout;
    @InjectView(R.id.security_layout2)
    RelativeLayout security_layout2;
    @InjectView(R.id.security_layout3)
    RelativeLayout security_layout3;
    @InjectView(R.id.father_layout)
    LinearLayout father_layout;

    /**
     * Written only by the picker's select callback and sent as they are by request. submitText's
     * check on bank_city text is the only guard, because the picker writes that text at the same
     * moment.
     */
    String province;
    String city;
    String county;

    private Context context = this;
    private InitApplication initApplication;
    /**
     * Empty until the bank list activity returns a result; it is then overwritten with that
     * activity's "bankCode" extra.
     */
    private String bankCode = "";
    /**
     * The three lists run in parallel. options2Items.get(i) holds the cities of province i, and
     * options3Items.get(i).get(c) holds the areas of city c in that province. They are filled on
     * the parse thread and read only after isLoaded is set.
     */
    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * Slot 0 holds the path/name map of the scanned card image and stays null until saveImage
     * runs. upLoadPic refuses to send while any slot is null.
     */
    private ArrayList<Map<String, String>> mList;
    private Dialog dialog;

    /**
     * MSG_LOAD_FAILED has no case in mHandler, so it falls to default. isLoaded is still set by
     * the MSG_LOAD_SUCCESS that initJsonData posts afterwards.
     */
    private final int MSG_LOAD_DATA = 0x0001;
    private final int MSG_LOAD_SUCCESS = 0x0002;
    private final int MSG_LOAD_FAILED = 0x0003;

    private Thread thread;
    /**
     * Scroll offset applied when code_edit gains focus and undone when keyboard 3 is dismissed.
     * Both sides read this one field, so it must not change in between.
     */
    private int height = 0;
    private boolean isLoaded = false;
    private SecurityKeyboard securityKeyboard, securityKeyboard2, securityKeyboard3;
    /**
     * Polling state for the authentication query. mStop ends polling early and count limits the
     * number of repeats.
     */
    private Boolean mStop = false;

    /**
     * Delay in milliseconds before each poll. It is only ever set to 2000.
     */
    private int time = 2000, count = 0;
    private String phoneNumber;
    private TimeCount mTime;

    /**
     * The layout and the injection must come before any use of the view fields. MSG_LOAD_DATA is
     * handled by the main looper after onCreate returns, so parsing starts once the screen is set
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_authenticating);
        ButterKnife.inject(this);
        topBarView.setActivity(this);
        topBarView.setTitle("结算卡认证");
        initApplication = InitApplication.getInstance();
        InitApplication.getInstance().addActivity(this);
        mHandler.sendEmptyMessage(MSG_LOAD_DATA);
        // String.replace swaps every occurrence of the first character, not just position 0. For
        // example, "ABA" becomes "*B*". An empty name leaves user_name untouched.
        String shortName = BuildConfig.SHORT_NAME;
        if (shortName.length() > 0) {
            char str = '*';
            shortName = shortName.replace(shortName.charAt(0), str);
            user_name.setText(shortName);
        }
        // A tap on the root content view hides the system soft keyboard.
        ViewGroup contentView = (ViewGroup) findViewById(android.R.id.content);
        contentView.getChildAt(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(v.getWindowToken());
            }
        });
        // init must run before any scan result arrives, because saveImage writes into the mList it
        // creates.
        init();
        initSecurity();
    }

    /**
     * When code_edit gains focus and its top lies less than 400 dp above the screen bottom,
     * father_layout scrolls up by the shortfall. For example, a location of 250 gives height 150
     * and a scroll of +150; dismissing keyboard 3 scrolls by -150 and clears focus. All three
     * keyboards share one configuration whose default layout is numeric.
     */
    private void initSecurity() {
        code_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    int location = getLocation(v);
                    if (location < 400) {
                        height = 400 - location;
                        father_layout.scrollBy(0, +height);
                    }
                }
            }
        });

        SecurityConfigure securityConfigure = new SecurityConfigure();
        securityConfigure.setDefaultKeyboardType(KeyboardType.NUMBER);
        securityKeyboard = new SecurityKeyboard(security_layout, securityConfigure);
        securityKeyboard2 = new SecurityKeyboard(security_layout2, securityConfigure);
        securityKeyboard3 = new SecurityKeyboard(security_layout3, securityConfigure);
        securityKeyboard3.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                father_layout.scrollBy(0, -height);
                code_edit.clearFocus();
            }
        });
    }

    /**
     * Returns the distance in dp from the view's top edge to the bottom of the screen. Both the
     * screen height and the view's y are divided by density. For example, heightPixels 1920 at
     * density 3.0 gives 640, a y of 1500 gives 500, and the result is 140.
     */
    public int getLocation(View v) {
        int[] location = new int[2];
        //获取在整个屏幕内的绝对坐标
        v.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        //获取屏幕的高度
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 屏幕宽度（像素）
        int height = metric.heightPixels;  // 屏幕高度（像素）
        float density = metric.density;  // 屏幕密度（0.75 / 1.0 / 1.5）
        int densityDpi = metric.densityDpi;// 屏幕密度DPI（120 / 160 / 240）
        int screenHeight = (int) (height / density);
        int viewLoactionY = (int) (y / density);
        int bottomHeigh = screenHeight - viewLoactionY;
        return bottomHeigh;
    }

    /**
     * A null token, such as from a detached view, skips the call.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Runs on the main thread, so isLoaded is set there. MSG_LOAD_DATA starts the parse thread
     * only once, because a second message finds thread non-null.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * The one null entry reserves index 0 for the card image. The dialog cannot be cancelled by
     * the user; it is dismissed by the polling code.
     */
    public void init() {
        mList = new ArrayList<>();
        mList.add(0, null);
        dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.setTitle("认证结果查询中，请耐心等待。。。。");
    }

    /**
     * Request code 100 routes the scan result to onActivityResult.
     */
    public void scanBankCard() {
        Intent intent = new Intent(this, ScanCamera.class);
        startActivityForResult(intent, 100);
    }

    /**
     * Request code 200 routes the chosen bank name and code to onActivityResult.
     */
    public void choiceBankName() {
        Intent intent1 = new Intent(context, CardNameListActivity.class);
        startActivityForResult(intent1, 200);
    }

    public void choiceBankCity() {
        // Taps made before the province data has loaded are silently ignored.
        if (isLoaded) showPickerView();
    }

    /**
     * Receives the show/dismiss progress and text messages from the NetContent and NetContent2
     * tasks it is passed to. The progress dialog shows no custom text here.
     */
    private Handler mHandler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (context != null)
                        HProgress.show(context, null);
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (context != null)
                        AppToast.showLongText(context, msg.arg1);
                    break;
            }
        }
    };

    /**
     * Checks run in order, and the first empty field shows its toast and stops the submit. The
     * phone number sent is the one stored by sendCode, not the current text of phone_number.
     */
    public void submitText() {//提交绑定的银行卡信息
        if ("".equals(bank_name.getText().toString())) {
            AppToast.showShortText(context, "请选择办卡银行");
            return;
        }
        if ("".equals(bank_number.getText().toString())) {
            AppToast.showShortText(context, "请输入银行卡号");
            return;
        }

        if ("".equals(bank_city.getText().toString())) {
            AppToast.showShortText(context, "请选择办卡城市");
            return;
        }
        if ("".equals(phone_number.getText().toString())) {
            AppToast.showShortText(context, "请输入预留手机号");
            return;
        }
        if ("".equals(code_edit.getText().toString())) {
            AppToast.showShortText(context, "请输入验证码信息");
            return;
        }
        request();
    }

    //验证码
    public void sendCode() {
        // The number stored here is what request later sends as bankMobile. Any old code is
        // cleared so it is not submitted with the new request.
        phoneNumber = phone_number.getText().toString();
        if (!FormatTools.checkPhone(phoneNumber)) {
            AppToast.showLongText(context, getString(R.string.correct_phone));
            return;
        }
        if (!code_edit.getText().toString().equals("")) {
            code_edit.setText("");
        }
        requestVerified();
    }

    /**
     * The DTO is serialised to JSON and sent as the single form field requestData. Type 1 makes
     * NetContent2 parse the reply as a captcha response.
     */
    private void requestVerified() {
        CaptchaValidationRequestDTO requestDTO = new CaptchaValidationRequestDTO();
        requestDTO.setMobilePhone(phoneNumber);
        requestDTO.setMark(2);
        String requestData = MyGson.toJson(requestDTO);
        Map<String, String> params = new HashMap<>();
        params.put("requestData", requestData);
        new NetContent2(mHandler2, 1, params).execute("ziLianYunFuAction/captchaValidation.action");
    }

    /**
     * All card data is gathered into one map, serialised to JSON and posted as requestData.
     * NetContent handles the outcome.
     */
    private void request() {//认证
        Map<String, String> params = new HashMap<>();
        params.put("provice", province);
        params.put("city", city);
        params.put("county", county);
        params.put("shortName", BuildConfig.SHORT_NAME);
        params.put("bankName", bank_name.getText().toString());
        String bankNumber = bank_number.getText().toString();
        // Spaces are removed from the card number. For example, "1234 5678" becomes "12345678".
        params.put("bankNo", bankNumber.contains(" ") ? bankNumber.replace(" ", "") : bankNumber);
        params.put("bankCode", bankCode);
        params.put("mobilePhone", BuildConfig.CREATE_NAME);
        params.put("bankMobile", phoneNumber);
        params.put("messageCode", code_edit.getText().toString());
        // Both coordinates must be non-null to be sent; otherwise the fixed pair below is sent
        // instead.
        if (initApplication.getLatitude() != null && initApplication.getLontitude() != null) {
            params.put("latitude", initApplication.getLatitude() + "");
            params.put("longitude", initApplication.getLontitude() + "");
        } else {
            params.put("latitude", "36.656555");
            params.put("longitude", "117.145648");
        }
        String requestData = MyGson.toJson(params);
        Map<String, String> params2 = new HashMap<>();
        params2.put("requestData", requestData);
        new NetContent(mHandler2, params2).execute("payCmmtufitAction/saveBankDate.action");
    }

    /**
     * One poll of the authentication state. NetContent3 reads the reply and, while the state is
     * pending, schedules the next poll through toRequestIsSuccess. mHandler3 shows the query
     * progress text.
     */
    public void requestState() {//查询认证结果
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", BuildConfig.CREATE_NAME);
        params.put("mercId", BuildConfig.MERC_ID);
        String requestData = MyGson.toJson(params);
        Map<String, String> params2 = new HashMap<>();
        params2.put("requestData", requestData);
        new NetContent3(mHandler3, params2).execute("pmsMerchantInfoAction/authenticationSelect.action");
    }

    /**
     * Type 3 makes NetContent2 treat the reply as terminal state. It opens ConfigPOSActivity on
     * retCode 0 and finishes in either case.
     */
    public void requestPosState() {
        Map<String, String> params = new HashMap<>();
        params.put("mobilephone", BuildConfig.CREATE_NAME);
        String requestData = MyGson.toJson(params);
        Map<String, String> params2 = new HashMap<>();
        params2.put("requestData", requestData);
        new NetContent2(mHandler2, 3, params2).execute("PmsPosInfoAction/stateTerminal.action");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 100:
                if (data != null) {
                    // The scanned digits arrive as a char array. Trimming and then removing spaces
                    // turns " 1234 5678 " into "12345678". createBitmap then saves and shows the
                    // scanned frame.
                    char[] bankCode = data.getCharArrayExtra("StringR");
                    String number = String.valueOf(bankCode);
                    number = number.trim();
                    if (number.length() > 0) {
                        String regEx = " ";
                        Pattern pattern = Pattern.compile(regEx);
                        Matcher matcher = pattern.matcher(number);
                        number = matcher.replaceAll("");
                    }
                    bank_number.setText(number.trim());
                    createBitmap();
                }
                break;
            case 200:
                if (data != null) {
                    String cardName = data.getStringExtra("cardName");//银行名称
                    // Replaces bankCode with the returned value, which request sends alongside the
                    // bank name.
                    bankCode = data.getStringExtra("bankCode");//银行code
                    bank_name.setText(cardName);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the static frame and camera left behind by ScanCamera. The NV21 preview frame is
     * compressed to JPEG at quality 100 over the full preview size and then decoded into a Bitmap.
     * If the camera is null, nothing is saved or shown.
     */
    public void createBitmap() {
        Bitmap bitmap = null;
        byte[] data = ScanCamera.tackData;
        if (ScanCamera.camera != null) {
            Camera.Size size = ScanCamera.camera.getParameters().getPreviewSize(); //获取预览大小
            final int w = size.width;  //宽度
            final int h = size.height;
            final YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, w, h), 100, os);
            byte[] tmp = os.toByteArray();
            bitmap = BitmapFactory.decodeByteArray(tmp, 0, tmp.length);
            try {
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {// 将相机数据，存入应用私有缓存目录
            saveImage(bitmap);
            bank_image.setImageBitmap(bitmap);
        }
    }

    /**
     * The path/name map is put into mList slot 0 before the file is written, so the slot is filled
     * even if the write throws. The same cache file is deleted in onDestroy.
     */
    public void saveImage(Bitmap bitmap) {
        File sdCardDir = new File(getCacheDir(), "pic"); // 保存的路径
        if (!sdCardDir.exists()) {
            sdCardDir.mkdir();
        }
        Map<String, String> params = new HashMap<>();
        params.put("path", sdCardDir.getPath() + "/cardpositive.jpg");
        params.put("name", "cardpositive.jpg");
        mList.set(0, params);
        File file = new File(sdCardDir, "cardpositive" + ".jpg");
        try {

            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new bitmap of the same source region, rotated by angle degrees with filtering on.
     */
    public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
        return resizedBitmap;
    }

    /**
     * The callback maps the three selected indexes back to names. Each level gives an empty string
     * when its list is empty. The names are joined with no separator and shown in bank_city; for
     * example, "A", "B" and "C" become "ABC". The three parts are also kept separately for
     * request.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String pickerView = ((options1Items.size() > 0) ? options1Items.get(options1).getPickerViewText() : "");
                String pick = ((options2Items.size() > 0) && (options2Items.get(options1).size() > 0) ? options2Items.get(options1).get(option2) : "");
                String pickerViewText = ((options2Items.size() > 0) && (options3Items.get(options1).size() > 0) && (options3Items.get(options1).get(option2).size() > 0) ? options3Items.get(options1).get(option2).get(options3) : "");
                province = pickerView;
                city = pick;
                county = pickerViewText;
                pickerView = pickerView + pick + pickerViewText;
                bank_city.setText(pickerView);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Runs on the parse thread. options1Items is replaced by the parsed list, while the city and
     * area lists are appended to, which is why the handler starts this only once. MSG_LOAD_SUCCESS
     * is posted even after a parse error, and the picker then opens with empty lists.
     */
    private void initJsonData() {//解析数据
        //  获取json数据
        String JsonData = new GetJsonDataUtil().getJson(this, "province_data.json");
        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体
        //  添加省份数据
        options1Items = jsonBean;
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {   //遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                //如果无地区数据，建议添加空字符串，防止数组越界
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }
            /**添加城市数据*/
            options2Items.add(cityList);
            /**添加地区数据*/
            options3Items.add(province_AreaList);
        }
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
    }

    /**
     * Expects a JSON array and converts each element to a JsonBean with Gson. Any exception,
     * including a null element from optJSONObject, stops the loop, posts MSG_LOAD_FAILED and
     * returns the entries parsed so far.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }


    /**
     * Drops pending loader messages and deletes the card image written by saveImage.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        new File(new File(getCacheDir(), "pic"), "cardpositive.jpg").delete();
    }

    /**
     * Handles the submit request. handleNetworkProcess posts to the action path in args[0] and
     * keeps the reply in result; "0" or "1" only reports whether a reply came back. handleResult
     * then acts on the parsed reply.
     */
    public class NetContent extends NetAsyncTask {

        private Map<String, String> mParams;
        private String result;

        public NetContent(Handler handler, Map<String, String> params) {
            super(handler);
            mParams = params;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... args) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, args[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handleResult() {
            if (result == null || "".equals(result))
                return;
            BaseResponseDTO entity = MyGson.fromJson(context, result, BaseResponseDTO.class);
            if (entity == null)
                return;
            // On failure, a countdown that was already started is cancelled and replaced by a
            // TimeCount built with the retry label. The server's message is then shown.
            if (entity.getRetCode() != 0) {
                if (mTime != null) {
                    mTime.cancel();//认证失败，重置验证码倒计时
                    mTime = new TimeCount("重新获取验证码", send_code);
                }
                AppToast.showLongText(context, entity.getRetMessage());
                return;
            }
            AppToast.showLongText(context, "认证成功");//如果认证成功就跳转到设置机具界面
            Intent intent = new Intent(context, ConfigPOSActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        protected void handlePreExecute() {
        }
    }

    /**
     * mType chooses how handleResult parses the reply: 1 for the SMS code request and 3 for the
     * terminal state. Any other value is ignored.
     */
    public class NetContent2 extends NetAsyncTask {

        private Map<String, String> mParams;
        private String result;
        private int mType = 1;

        public NetContent2(Handler handler, int type, Map<String, String> params) {
            super(handler);
            this.mParams = params;
            this.mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... args) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, args[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handleResult() {
            if (result == null || "".equals(result))
                return;
            switch (mType) {
                case 1:
                    CaptchaValidationResponseDTO responseDTO = MyGson.fromJson(context, result, CaptchaValidationResponseDTO.class);
                    if (responseDTO == null)
                        return;
                    if (responseDTO.getRetCode() != 0) {
                        AppToast.showLongText(context, responseDTO.getRetMessage());
                        return;
                    }
                    AppToast.showLongText(context, getString(R.string.verified_success));
                    // One TimeCount is created on the first successful send and restarted on later
                    // ones, unless NetContent has replaced it after a failed submit.
                    if (mTime == null) {
                        mTime = new TimeCount(send_code);
                    }
                    mTime.start();
                    break;
                case 3:
                    BaseResponseDTO entity2 = MyGson.fromJson(context, result, BaseResponseDTO.class);
                    if (entity2 == null)
                        return;
                    if (entity2.getRetCode() == 0) {
                        Intent intent = new Intent(context, ConfigPOSActivity.class);
                        startActivity(intent);
                    }
                    finish();
                    break;
                default:
                    break;
            }
        }

        @Override
        protected void handlePreExecute() {
        }
    }

    /**
     * Handles one authentication-state poll. The reply's src is stored in
     * BuildConfig.AUTHENTICATION_STATE before branching. Code 0 ends polling and moves on, 10
     * means still pending and polls again, and any other code ends polling with the server
     * message.
     */
    public class NetContent3 extends NetAsyncTask {

        private Map<String, String> mParams;
        private String result;

        public NetContent3(Handler handler, Map<String, String> params) {
            super(handler);
            mParams = params;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... args) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, args[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handleResult() {
            if (result == null || "".equals(result))
                return;
            SearchResultDTO resultDTO = MyGson.fromJson(context, result, SearchResultDTO.class);
            if (resultDTO == null)
                return;
            int code = resultDTO.getRetCode();
            BuildConfig.AUTHENTICATION_STATE = resultDTO.getSrc();
            switch (code) {
                case 0:
                    mStop = true;
                    if (dialog.isShowing())
                        dialog.dismiss();
                    Intent intent = new Intent(context, ConfigPOSActivity.class);
                    startActivity(intent);
                    finish();
                    break;
                case 10:
                    // Only after more than two repeats is the pending message shown;
                    // toRequestIsSuccess then dismisses the dialog instead of polling.
                    if (count > 2) {//超过查询次数则提示结果信息
                        AppToast.showLongText(context, resultDTO.getRetMessage());
                    }
                    toRequestIsSuccess();
                    break;
                default:
                    mStop = true;
                    if (dialog.isShowing())
                        dialog.dismiss();
                    AppToast.showLongText(context, resultDTO.getRetMessage());
                    break;
            }
        }

        @Override
        protected void handlePreExecute() {
        }
    }

    /**
     * Every mList slot must hold a file map. The request map is appended after the file maps, and
     * the list is posted with file key "file". On success, HttpMultipart calls request.
     */
    private void upLoadPic() {
        for (int i = 0; i < mList.size(); i++) {
            Map<String, String> params = mList.get(i);
            if (params == null) {
                AppToast.showLongText(context, getString(R.string.info_complete_photo));
                return;
            }
        }
        String url = ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL, "hk_upload/upload");
        Map<String, String> params = new HashMap<>();
        params.put("mobilePhone", BuildConfig.CREATE_NAME);
        String requestData = MyGson.toJson(params);
        Map<String, String> params2 = new HashMap<>();
        params2.put("requestData", requestData);
        List<Map<String, String>> params3 = new ArrayList<>();
        params3.addAll(mList);
        params3.add(params3.size(), params2);
        new HttpMultipart(context, params3, url, "file").execute();
    }

    /**
     * Serves the polling task; its progress dialog shows the query-in-progress text.
     */
    private Handler mHandler3 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (context != null)
                        HProgress.show(context, "鉴权查询中，请稍后。。。");
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (context != null)
                        AppToast.showLongText(context, msg.arg1);
                    break;
            }
        }
    };

    /**
     * Trace starting from count 0: the first call makes count 1 and polls after 2000 ms, the
     * second makes count 2, and the third makes count 3. The next call sees count > 2, dismisses
     * the dialog and returns, so at most three delayed polls follow the first reply.
     */
    private void toRequestIsSuccess() {
        if (count > 2 || mStop) {
            dialog.dismiss();
            return;
        }
        if (count == 1) {
            time = 2000;
        }
        count++;
        // This local thread is separate from the parse-thread field. The sleep and the follow-up
        // requestState call run off the main thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(time);
                    requestState();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();
    }

    /**
     * Uploads the card image list. An empty or null reply shows the upload-failed toast; retCode 0
     * goes on to submit the card data through request.
     */
    public class HttpMultipart extends HttpMultipartPost {

        public HttpMultipart(Context context, List<Map<String, String>> list, String url, String fileKey) {
            super(context, list, url, fileKey);
        }

        @Override
        protected void handleResult(String result) {
            if ("".equals(result) || result == null) {
                AppToast.showLongText(context, getString(R.string.upload_photo_fail));
                return;
            }
            UploadFilesResponseDTO upLoadResponse = MyGson.fromJson(context, result, UploadFilesResponseDTO.class);
            if (upLoadResponse == null)
                return;
            if (upLoadResponse.getRetCode() == 0) {//照片上传成功提交数据
                request();
                return;
            }
            AppToast.showLongText(context, upLoadResponse.getRetMessage());
        }
    }
}
