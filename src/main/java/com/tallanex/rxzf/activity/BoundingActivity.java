/*
 * Lets the user bind a terminal by its serial number. The screen shows the merchant phone and name
 * from BuildConfig and takes an SN that is either typed or returned by NewBoundingActivity. submit
 * wraps the SN as JSON and runs NetContent, which keeps the raw response. handleResult then parses
 * it as SNReturnCodeDTO and, on retCode 0, stores the merchant model in InitApplication and closes
 * the screen. mHandler is handed to NetContent and turns dialog and toast messages into UI calls.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SNReturnCodeDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class BoundingActivity extends BaseActivity
{
    TopBarView mTopBar;
    TextView tv_merchant_phone;
    TextView tv_merchant_name;
    EditText tv_merchant_sn;

    private String SNNumber;

    private Context mContext = this;
    /**
     * A Handler created without a Looper argument binds to the thread that constructs the
     * activity. Messages with any other what value are ignored, and for ui_show_text the int in
     * arg1 is passed straight to showLongText.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null)
                    {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_show_text:
                    if (mContext != null)
                    {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bounding);
        // Must run after setContentView so the injector can find the views; every later use of
        // mTopBar and the text fields depends on it.
        ButterKnife.inject(this);

        mTopBar.setActivity(this);
        CloseActivity.add(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setFinishAll(true);
        mTopBar.setTitle("终端绑定");

        tv_merchant_phone.setText(BuildConfig.CREATE_NAME);
        tv_merchant_name.setText(BuildConfig.USER_NAME);

    }

    /**
     * Uses request code 1; onActivityResult accepts only that code and copies the returned
     * SNNumber extra into the SN field.
     */
    public void getSNNumber()
    {
        Intent intent = new Intent(BoundingActivity.this, NewBoundingActivity.class);
        startActivityForResult(intent, 1);
    }

    public void submit()
    {
        // Trimmed, so input made only of spaces counts as empty and is rejected with a toast
        // instead of being sent.
        String sn = tv_merchant_sn.getText().toString().trim();
        if ("".equals(sn))
        {
            AppToast.showShortText(this, "请输入正确的SN号");
        } else
        {
            // Request body is {"sn": "<trimmed SN>"}, serialized by MyGson and placed under the
            // single key requestData in the params map.
            Map dataMap = new HashMap();
            dataMap.put("sn", sn);
            Map params = new HashMap();
            params.put("requestData", MyGson.toJson(dataMap));
            NetContent getLoginNet = new NetContent(mHandler, params);
            // The action path arrives as params[0] in handleNetworkProcess, which posts it with
            // mParams to POST_URL.
            getLoginNet.execute("PmsPosInfoAction/mercModel.action");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or a result for another request code leaves the SN field unchanged.
        if (resultCode == RESULT_OK && requestCode == 1)
        {
            SNNumber = data.getStringExtra("SNNumber");
            tv_merchant_sn.setText("" + SNNumber);
        }

    }

    /**
     * 网络请求回调函数--终端绑定
     */
    public class NetContent extends NetAsyncTask
    {
        /**
         * Raw response body, kept between the network step and handleResult; null means the
         * request returned nothing.
         */
        private String result;
        private Map<String, String> mParams;

        public NetContent(Handler handler, Map<String, String> params)
        {
            super(handler);
            this.mParams = params;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception
        {
            // Returns "0" when a response arrived and "1" when it did not. Parsing happens later
            // in handleResult, which reads the stored field rather than this return value.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result != null)
            {
                return "0";
            } else
            {
                return "1";
            }
        }

        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
        }

        @Override
        protected void handlePreExecute()
        {
        }

        @Override
        protected void handleResult()
        {
            // Nothing is shown when the response is null or does not parse to a DTO. A non-zero
            // retCode shows the server's retMessage and keeps the screen open.
            if (result != null)
            {
                SNReturnCodeDTO returnCodeDTO = MyGson.fromJson(mContext, result, SNReturnCodeDTO.class);
                if (returnCodeDTO != null)
                {
                    if (returnCodeDTO.getRetCode() == 0)
                    {
                        AppToast.showLongText(mContext, "绑定成功");
                        // Stored in a static field of InitApplication, so the value outlives this
                        // activity after finish().
                        InitApplication.mercModel = returnCodeDTO.getMercModel();
                        BoundingActivity.this.finish();
                    } else
                    {
                        AppToast.showLongText(mContext, returnCodeDTO.getRetMessage());

                    }
                }
            }
        }

    }

}
