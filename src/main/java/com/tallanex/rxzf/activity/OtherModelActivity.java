/*
 * Shows a VIP page and starts its payment. onCreate posts the logged-in phone to a page-data
 * action through NetContent2. Its handleResult stores the pay amount, notice remarks and two image
 * URLs in fields, then calls initImage to fill the notice list and load the banner and content
 * images. A pay-button click reaches setPayBtn, which submits a one-item settlement order through
 * NetContent. A retCode of 0 opens GetMoneyByCardActivity with the loaded amount. reSize positions
 * pay_layout relative to the screen height.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.NoticeAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.HappyDTO;
import com.tallanex.rxzf.jsondto.HappyGiveInfo;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SettleAccountRequestDTO;
import com.tallanex.rxzf.jsondto.SettleAccountResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.MyListView;
import com.tallanex.rxzf.widget.ResizableImageView;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vip申请
 *
 */

public class OtherModelActivity extends BaseActivity {
    TopBarView mTopBar;
    ResizableImageView iv_banner;
    ImageView iv_content;
    ProgressBar pb_loading;
    MyListView listView;//公告
    /**
     * Notice lines split from remark in NetContent2.handleResult, which sets the array before
     * initImage reads it.
     */
    private String[] remarks;
    private String remark;
    private static final int HAPPY_CODE=1;
    private Context mContext = this;
    private String image1;//焦点图
    private String image2;//富文本图
    /**
     * Set from the page-data response. setPayBtn tests it for null, and request(int) sends it.
     */
    private String money;//支付金额
    private String model;
    private NoticeAdapter adapter;//公告适配器
    RelativeLayout pay_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_model);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        CloseActivity.add(this);
        mTopBar.setTitle("VIP\u7533\u8bf7");
        // The page-data request runs from onCreate, so it is sent once per creation of the
        // activity, not on each resume.
        request();
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:
                    if (mContext != null)
                        HProgress.show(mContext, null);
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if (mContext != null)
                        AppToast.showLongText(mContext, msg.arg1);
                    break;
            }
        }
    };

    /**
     * 支付
     */
    public void setPayBtn(){
        // A null money makes the click do nothing. This happens before the page data arrives, or
        // when the response carries no payMoney.
        if (money == null)
            return;
        request(1);
    }

    /**
     * 获取界面数据
     */
    private void request(){
        Map<String, String> params = new HashMap<String, String>();
        SharedPreferences sp = getSharedPreferences("ouda.preferences", Context.MODE_PRIVATE);
        // A missing login_phone falls back to an empty string, which is still sent.
        String phone=sp.getString("login_phone", "");
        params.put("mobilePhone", phone);
        params.put("newVersion","1");
        // requestData is serialized before it is put into params. So the JSON holds only
        // mobilePhone and newVersion, while the POST carries those two keys plus requestData.
        String requestData= MyGson.toJson(params);
        params.put("requestData", requestData);
        new NetContent2(mHandler,params).execute("pmsMerchantInfoAction/happyToSend.action");
    }

    /**
     * 提交订单
     */
    private void request(int type){
        SettleAccountRequestDTO data=new SettleAccountRequestDTO();
        // The loaded money is sent as both the original and the paid amount. The order is one unit
        // with wholesaleRatail 5 and deliveryMethod 1, and the delivery name, phone, address and
        // bbs are sent empty.
        data.setOriginalAmount(money);
        data.setFactAmount(money);
        data.setNum(1);
        data.setWholesaleRatail(5);
        SharedPreferences sp = getSharedPreferences("ouda.preferences", Context.MODE_PRIVATE);
        data.setReceiveMobile(sp.getString("login_phone", ""));
        data.setDeliveryMethod(1);
        data.setId(null);
        data.setTgAddress("");
        data.setTgMobile("");
        data.setTgName("");
        data.setBbs("");
        // The goods list has one entry, fixed to id "2" and num "1".
        List<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> goods = new HashMap<String, String>();
        goods.put("id", "2");
        goods.put("num", "1");
        list.add(goods);
        data.setList(list);
        String requestData= MyGson.toJson(data);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", requestData);
        // The type passed in from setPayBtn is 1, which is the only case NetContent.handleResult
        // acts on.
        new NetContent(mHandler,type,params).execute("lqcmyShopAction/settleAccount.action");
    }

    public class NetContent2 extends NetAsyncTask {
        private String result;
        private Map<String, String> mParams;

        public NetContent2(Handler h, Map<String, String> prams) {
            super(h);
            mParams = prams;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            String url = params[0];
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, url,
                    mParams);
            // "0" means the POST returned a body and "1" means it returned null. The body is kept
            // in result for handleResult.
            return (result != null) ? "0" : "1";
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {
            if (result == null || result.equals(""))
                return;
            HappyDTO data = null;
                    data = MyGson.fromJson(mContext, result, HappyDTO.class);
                    if (data != null) {
                        if (data.getRetCode() == 0) {
                            List<HappyGiveInfo> info=data.getHappyGive();
                            money = data.getPayMoney();
                            remark = data.getRemark();
                            // Needs at least two happyGive entries: the first supplies the banner
                            // URL and the second the content image URL. Any further entries are
                            // ignored.
                            image1 = info.get(0).getImageurl();
                            image2 = info.get(1).getImageurl();
                            // Example: remark "a,b" gives remarks ["a","b"] and two notice rows. A
                            // null or empty remark gives a zero-length array, so initImage skips
                            // the adapter instead of reading a null array.
                            if (remark != null && !"".equals(remark)) {
                                remarks = remark.split(",");
                            } else {
                                remarks = new String[0];
                            }
                            //显示界面数据
                            initImage();
                        } else {
                            AppToast.showLongText(mContext, data.getRetMessage());
                        }
                    }
        }
    }


    public class NetContent extends NetAsyncTask {
        private String result;
        /**
         * The default 1 is replaced by the constructor argument.
         */
        private int mType = 1;
        private Map<String, String> mParams;

        public NetContent(Handler h, int type, Map<String, String> prams) {
            super(h);
            mParams = prams;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            String url = params[0];
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, url,
                    mParams);
            return (result != null) ? "0" : "1";
        }

        @Override
        protected void handlePreExecute() {
        }

        @Override
        protected void handleResult() {
            if (result == null || result.equals(""))
                return;
            switch (mType) {
                case 1:
                    SettleAccountResponseDTO data = null;
                    data = MyGson.fromJson(mContext, result, SettleAccountResponseDTO.class);
                    if (data != null) {
                        if (data.getRetCode() == 0) {
                            //跳转银行卡付款
                            Intent intent = new Intent();
                            intent.setClass(OtherModelActivity.this, GetMoneyByCardActivity.class);
                            // Only dealGrade 6 and the money string loaded with the page go to the
                            // card payment screen. The settlement response body is not passed on.
                            intent.putExtra("dealGrade", 6);
                            intent.putExtra("money", money);
                            startActivity(intent);
                        } else {
                            AppToast.showLongText(mContext, data.getRetMessage());
                        }
                    }
                    break;
            }
        }
    }

    private void initImage(){
        // With no remarks the list keeps no adapter, so it shows no notice rows.
        if(remarks.length>0){
            adapter = new NoticeAdapter(remarks, mContext);
            listView.setAdapter(adapter);
        }
        final BitmapUtils bitmapUtils = new BitmapUtils(this);
        // onLoadCompleted makes the banner visible and hides pb_loading. With the empty
        // onLoadFailed, a failed banner load leaves both views as they were.
        bitmapUtils.display(iv_banner, image1, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View view, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                iv_banner.setVisibility(View.VISIBLE);
                pb_loading.setVisibility(View.GONE);
                iv_banner.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(View view, String uri, Drawable drawable) {

            }
        });


        // The content image has no progress bar of its own; it is only made visible once its
        // bitmap has arrived.
        bitmapUtils.display(iv_content, image2, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View view, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                iv_content.setVisibility(View.VISIBLE);
                iv_content.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(View view, String uri, Drawable drawable) {

            }
        });
    }

    public void reSize(){
        WindowManager wm=(WindowManager)getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics=new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        int width=metrics.widthPixels;//屏幕宽度
        int height=metrics.heightPixels;//屏幕高度
        float density=metrics.density;
        int densityDpl=metrics.densityDpi;

        RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With a screen height of 1920 pixels, topMargin is (int)(1920 / 1.8) = (int)1066.67 =
        // 1066. CENTER_HORIZONTAL then centers pay_layout across the width.
        params.topMargin=(int)(height/1.8);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        pay_layout.setLayoutParams(params);
    }

}
