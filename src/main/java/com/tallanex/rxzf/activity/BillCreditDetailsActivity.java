/*
 * Shows the details of one credit card bill. onCreate loads the layout, binds its views through
 * the generated injector and reads the order id from the launching intent. onResume then posts
 * that id to the bill details action through the inner NetCotnent task, and its handleResult fills
 * the text views and the status icon. A flag stays true until a reply succeeds, so each resume
 * requests the details again until they have loaded once. mHandler turns messages carrying the
 * task's ids into toasts and a progress dialog.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyBillDetailsRequestDTO;
import com.tallanex.rxzf.jsondto.MyBillDetailsResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class BillCreditDetailsActivity extends BaseActivity {

	private static final String TAG = "BillCreditDetailsActivity";

	private static final int REQUEST_CODE = 1;

	// Views are bound by BillCreditDetailsActivity$$ViewInjector
	TopBarView mTopBar;
	TextView mbank_name;
	TextView mtrade_money;
	ImageView mimg_state;
	TextView mtrade_type;
	TextView mtrade_time;
	TextView mtrade_num;
	TextView mname;
	TextView morder_state;
	TextView mcard;
	TextView mcard_num;
	TextView mpay_type;

	private Context mContext = this;

	private boolean isFrist = true;

	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_creditcard);
		// Must come after setContentView, since the injector looks the views up in the layout just
		// set; mTopBar is null before this call.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.bill_detials));
		orderId = getIntent().getStringExtra("orderId");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag is cleared only when a reply has retCode 0, so a failed or rejected load is
		// tried again on the next resume.
		if (isFrist) {
			request(REQUEST_CODE);
		}

	}

	/**
	 * 网络请求
	 */
	private void request(int code) {
		MyBillDetailsRequestDTO jsonDto = new MyBillDetailsRequestDTO();
		jsonDto.setOrderId(orderId);
		String json_str = MyGson.toJson(jsonDto);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", json_str);

		// The request body is the DTO serialised to JSON under the single form key requestData.
		new NetCotnent(mHandler, code, params).execute("myBillAction/myBillDetails.action");
	}

	/**
	 * 注释：网络交互
	 */
	public class NetCotnent extends NetAsyncTask {

		private String result;
		private int mType = REQUEST_CODE;

		private Map<String, String> mParams;

		public NetCotnent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			mParams = params;
			mType = type;
			setDialogId(1);
		}

		@Override
		protected String handleNetworkProcess(String... urls) throws Exception {

			// A null reply yields "1" and any non-null text, even an empty one, yields "0";
			// handleResult checks for emptiness on its own.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, urls[0], mParams);
			// 请求失败操作
			return result != null ? "0" : "1";
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected void handleResult() {
			if (result != null && !"".equals(result)) {
				if (mType == REQUEST_CODE) {
					MyBillDetailsResponseDTO jsonObject = MyGson.fromJson(mContext, result, MyBillDetailsResponseDTO.class);
					if (jsonObject != null) {
						if (0 == jsonObject.getRetCode()) {
							isFrist = false;
							mbank_name.setText(jsonObject.getBankCardName());//卡名称
							mtrade_money.setText(jsonObject.getPayAmount() + "元");//交易金额
							mtrade_type.setText(jsonObject.getTradeType());//交易类型
							mcard.setText(jsonObject.getBankName());//银行卡
							mcard_num.setText(jsonObject.getShortBankCardNumber());//尾号
							mname.setText(jsonObject.getMercName());//商户名称
							mtrade_num.setText(jsonObject.getOrderId());//订单号
							mtrade_time.setText(jsonObject.getTradeTime());//交易时间
							mpay_type.setText(jsonObject.getPaymentType());//支付类型
							morder_state.setText(jsonObject.getTradeStatus());//交易状态
							String stateimg = jsonObject.getStatusCode();
							// The abnormal icon stays as the default when the status code is null;
							// otherwise setImage replaces it.
							mimg_state.setImageResource(R.drawable.abnormal);
							if (stateimg != null) {
								setImage(stateimg);
							}

						} else {
							AppToast.showLongText(mContext, jsonObject.getRetMessage());
						}
					}
				}
			}
		}
	}

	// 图片设置
	private void setImage(String stateimg) {
		// Maps the status code to an icon: "1" gives clock1, "2" gives complete_small, and any
		// other value, such as "0", gives wrong.
		if (stateimg.equals("1")) {
			mimg_state.setImageResource(R.drawable.clock1);
		} else if (stateimg.equals("2")) {
			mimg_state.setImageResource(R.drawable.complete_small);
		} else {
			mimg_state.setImageResource(R.drawable.wrong);
		}
	}

	/**
	 * Reacts to the message ids ui_show_text, ui_show_dialog and ui_dismiss_dialog. For a text
	 * message, arg1 is passed to AppToast as the text to show. Other ids are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case R.id.ui_show_text:
					if (null != mContext) {
						AppToast.showLongText(mContext, msg.arg1);
					}
					break;
				case R.id.ui_show_dialog:
					if (null != mContext) {
						HProgress.show(mContext, null);
					}
					break;
				case R.id.ui_dismiss_dialog:
					HProgress.dismiss();
					break;
			}
		}
	};

}
