/*
 * Shows the details of one personal payment bill. onCreate reads the order id from the intent.
 * onResume posts it to the bill details action through a NetCotnent task, but only until one reply
 * has loaded successfully. handleResult fills the text views and the status icon. It also decides
 * from the reply whether the sales slip button and the premium row are visible. The sales slip
 * button opens SalesSlipActivity with the url kept from that reply.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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

public class BillPersonPayActivity extends BaseActivity {
	/**
	 * Request type passed through request() to NetCotnent; handleResult parses only replies whose
	 * task type equals it.
	 */
	private static final int REQUEST_CODE = 1;
	private static final String TAG = "BillPersonPayActivity";
	/**
	 * The activity itself, used as the context for the dialog, toasts and JSON parsing.
	 */
	private Context mContext = BillPersonPayActivity.this;

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.business_name)
	TextView mbusiness_name;
	@InjectView(R.id.trade_money)
	TextView mtrade_money;
	@InjectView(R.id.trade_type)
	TextView mtrade_type;
	@InjectView(R.id.img_state)
	ImageView mimg_state;
	@InjectView(R.id.order_state)
	TextView morder_state;
	@InjectView(R.id.trade_time)
	TextView mtrade_time;
	@InjectView(R.id.trade_num)
	TextView mtrade_num;
	@InjectView(R.id.name)
	TextView mname;
	@InjectView(R.id.pay_type)
	TextView mpay_type;
	@InjectView(R.id.card_no)
	TextView mcard_no;
	@InjectView(R.id.superPayText)
	TextView superPayText;
	@InjectView(R.id.superPayTitle)
	TextView superPayTitle;
	@InjectView(R.id.bt_sales_slip)
	Button bt_sales_slip;

	/**
	 * Order id from the intent extra "orderId"; it is null if the extra was not supplied.
	 */
	private String orderId;

	/**
	 * Stays true until a reply with retCode 0 arrives. Because onResume checks it, a failed or
	 * empty load is retried on the next resume, while a successful one is not repeated.
	 */
	private boolean isFrist = true;
	/**
	 * Sales slip address taken from the last successful reply. It starts as an empty string and
	 * may become null if the reply carries none.
	 */
	private String url = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_personpay);
		// Must follow setContentView so the views can be found, and must precede the use of
		// mTopBar.
		ButterKnife.inject(this);
		mTopBar.setActivity(BillPersonPayActivity.this);
		InitApplication.getInstance().addActivity(BillPersonPayActivity.this);
		mTopBar.setTitle(getResources().getString(R.string.bill_detials));
		orderId = getIntent().getStringExtra("orderId");

	}

	@Override
	protected void onResume() {
		super.onResume();
		if(isFrist){
			request(REQUEST_CODE);
		}
	}
	
	/**
	 * Target of the sales slip button's click. It passes the current url under the extra
	 * "salesslip", so a click before any successful load sends an empty string.
	 */
	public void getImage(){
		Intent intent = new Intent(BillPersonPayActivity.this, SalesSlipActivity.class);
		intent.putExtra("salesslip", url);
		startActivity(intent);
	}

	/**
	 * Wraps the order id in a request DTO and serializes it with MyGson into the requestData
	 * parameter. The action path goes to execute, and handleNetworkProcess reads it as its first
	 * argument.
	 */
	private void request(int type) {
		MyBillDetailsRequestDTO myBillDetailsRequestDTO = new MyBillDetailsRequestDTO();
		myBillDetailsRequestDTO.setOrderId(orderId);
		String toJson = MyGson.toJson(myBillDetailsRequestDTO);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", toJson);
		NetCotnent netcotnentForExpired = new NetCotnent(mHandler, type, params);
		netcotnentForExpired.execute("myBillAction/myBillDetails.action");
	}
	/**
	 * Shows or hides the HProgress dialog, or shows a long toast from the string resource in arg1;
	 * other message codes are ignored.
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
			default:
				break;
			}
		}
	};

	/**
	 * One details request. result keeps the raw reply until handleResult reads it.
	 */
	public class NetCotnent extends NetAsyncTask {
		private Map<String, String> mParams;
		private String result;
		private int mType = REQUEST_CODE;

		public NetCotnent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			mParams = params;
			mType = type;
			setDialogId(1);
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws Exception {
			// "0" or "1" only reports whether a reply came back; the body is left in result for
			// handleResult.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, arg0[0], mParams);
			if (result != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handleResult() {
			// A null or empty reply changes nothing, and isFrist stays true, so the next resume
			// tries again.
			if (result != null && !"".equals(result)) {
				if (mType == REQUEST_CODE) {
					MyBillDetailsResponseDTO myBillDetailsResponseDTO = MyGson.fromJson(mContext, result,
							MyBillDetailsResponseDTO.class);
					if (myBillDetailsResponseDTO != null) {
						// Only retCode 0 updates the screen; any other code shows the server's
						// retMessage as a long toast.
						if (myBillDetailsResponseDTO.getRetCode() == 0) {
							isFrist = false;
							// 收款机构
							mbusiness_name.setText(myBillDetailsResponseDTO.getPayeeName());
							// 交易金额
							mtrade_money.setText(myBillDetailsResponseDTO.getPayAmount() + "元");
							// 交易类型
							mtrade_type.setText(myBillDetailsResponseDTO.getTradeType());
							// 交易编号
							mtrade_num.setText(myBillDetailsResponseDTO.getOrderId());
							// 缴费项目
							mname.setText(myBillDetailsResponseDTO.getReasonOfPayment());
							// 交易时间
							mtrade_time.setText(myBillDetailsResponseDTO.getTradeTime());
							// 收款方式
							mpay_type.setText(myBillDetailsResponseDTO.getPaymentType());
							// 订单状态
							morder_state.setText(myBillDetailsResponseDTO.getTradeStatus());
							// 缴费卡号
							mcard_no.setText(myBillDetailsResponseDTO.getCardNo());
							String statusCode = myBillDetailsResponseDTO.getStatusCode();
							// The abnormal icon stays when the status code is null; otherwise
							// setImage replaces it below.
							mimg_state.setImageResource(R.drawable.abnormal);
							url = myBillDetailsResponseDTO.getUrl();
							// The button is shown only for a non-empty url, so getImage is
							// reachable only after a reply that supplies a sales slip address.
							if(url!=null&&!("").equals(url)){
								bt_sales_slip.setVisibility(View.VISIBLE);
							}else{
								bt_sales_slip.setVisibility(View.GONE);
							}
							
							//加价金额
							if(myBillDetailsResponseDTO.getPremiumrateAdd()!=null&&!"".equals(myBillDetailsResponseDTO.getPremiumrateAdd())){
							if(!"0.00".equals(myBillDetailsResponseDTO.getPremiumrateAdd())){
								superPayText.setText(myBillDetailsResponseDTO.getPremiumrateAdd()+"元");
								superPayText.setVisibility(View.VISIBLE);
								superPayTitle.setVisibility(View.VISIBLE);
							}else{
								superPayText.setVisibility(View.GONE);
								superPayTitle.setVisibility(View.GONE);
							}
							}else{
								superPayText.setVisibility(View.GONE);
								superPayTitle.setVisibility(View.GONE);
							}
							if (statusCode != null) {
								setImage(statusCode);
							}
						} else {
							AppToast.showLongText(mContext, myBillDetailsResponseDTO.getRetMessage());
						}
					}
				}
			}

		}

		/**
		 * "1" gives the clock icon and "2" the complete icon. Every other code gives the wrong
		 * icon, including "4", which the gas bill screen treats as complete.
		 */
		private void setImage(String statusCode) {
			if (statusCode.equals("1")) {
				mimg_state.setImageResource(R.drawable.clock1);
			} else if (statusCode.equals("2")) {
				mimg_state.setImageResource(R.drawable.complete_small);
			} else {
				mimg_state.setImageResource(R.drawable.wrong);
			}

		}
	}
}
