/*
 * Shows the details of one gas card top-up bill. onCreate reads the order id from the starting
 * intent. Every onResume posts that id to the bill details action through a NetCotnent task. When
 * the task finishes, handleResult parses the JSON reply and fills the text views and the status
 * icon. While the task runs, progress and toast messages are delivered to mHandler on the UI
 * thread.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

public class BillGasDetailsActivity extends BaseActivity {

	/**
	 * Request type carried from request() into NetCotnent; handleResult parses a reply only when
	 * the task's type equals this value.
	 */
	private static final int REQUEST_CODE = 1;
	/**
	 * The activity itself, used as the context for the progress dialog, toasts and JSON parsing.
	 */
	private Context mContext = BillGasDetailsActivity.this;

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.bank_name)
	TextView mbank_name;
	@InjectView(R.id.img_state)
	ImageView mimg_state;
	@InjectView(R.id.trade_money)
	TextView mtrade_money;
	@InjectView(R.id.merchan_name)
	TextView mmerchan_name;
	@InjectView(R.id.order_state)
	TextView morder_state;
	@InjectView(R.id.gas_card)
	TextView mgas_card;
	@InjectView(R.id.trade_type)
	TextView mtrade_type;
	@InjectView(R.id.trade_time)
	TextView mtrade_time;
	@InjectView(R.id.trade_num)
	TextView mtrade_num;
	@InjectView(R.id.card_no)
	TextView mcard_no;
	/**
	 * Order id from the intent extra "orderId", sent in every details request; it is null if the
	 * extra was not supplied.
	 */
	private String orderId;

	private boolean isFrist = true;

	private static final String TAG = "BillGasDetailsActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_gascard);
		// Must follow setContentView so the annotated views can be found in the inflated layout,
		// and must precede the use of mTopBar just below.
		ButterKnife.inject(this);
		mTopBar.setActivity(BillGasDetailsActivity.this);
		InitApplication.getInstance().addActivity(BillGasDetailsActivity.this);
		mTopBar.setTitle(getResources().getString(R.string.bill_detials));
		orderId = getIntent().getStringExtra("orderId");
	}

	@Override
	protected void onResume() {
		super.onResume();
			// Runs on every resume with no guard, so returning to this screen reloads and redraws
			// the bill.
			request(REQUEST_CODE);
	}

	/**
	 * Serializes the order id with MyGson and sends it as the single form parameter requestData.
	 * The action path given to execute is what handleNetworkProcess reads as its first argument.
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
	 * Receives UI requests keyed by resource ids. It shows or hides the HProgress dialog, or shows
	 * a long toast whose text resource comes from arg1; any other code is ignored.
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
	 * One details request. result keeps the raw reply from the network step until handleResult
	 * reads it.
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
			// Posts mParams to the fixed POST_URL with the action path. The returned "0" or "1"
			// only says whether any reply arrived; the reply itself stays in result.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, arg0[0], mParams);
			if (result != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handleResult() {
			// A null or empty reply changes no view and shows no toast from here.
			if (result != null && !"".equals(result)) {
				if (mType == REQUEST_CODE) {
					MyBillDetailsResponseDTO myBillDetailsResponseDTO = MyGson.fromJson(mContext, result,
							MyBillDetailsResponseDTO.class);
					if (myBillDetailsResponseDTO != null) {
						// A retCode of 0 means success. Any other code skips all view updates and
						// shows the server's retMessage as a long toast instead.
						if (myBillDetailsResponseDTO.getRetCode() == 0) {
							isFrist = false;
							// 付款方式
							mbank_name.setText(myBillDetailsResponseDTO.getPaymentType());
							// 充值金额
							mtrade_money.setText(myBillDetailsResponseDTO.getPayAmount() + "元");
							// 充值加油卡
							mmerchan_name.setText(myBillDetailsResponseDTO.getPrepaidComeOnCardCompany());
							//卡号
							mgas_card.setText(myBillDetailsResponseDTO.getComeOnKaka());
							// 交易类型
							mtrade_type.setText(myBillDetailsResponseDTO.getTradeType());
							// 交易编号
							mtrade_num.setText(myBillDetailsResponseDTO.getOrderId());
							// 交易时间
							mtrade_time.setText(myBillDetailsResponseDTO.getTradeTime());
							// 订单状态
							morder_state.setText(myBillDetailsResponseDTO.getTradeStatus());
							//付款卡号
							if(null != myBillDetailsResponseDTO.getCardNo()){
							// Only set when present, so a missing card number leaves whatever text
							// the layout already holds.
							mcard_no.setText(myBillDetailsResponseDTO.getCardNo());
							}
							String statusCode = myBillDetailsResponseDTO.getStatusCode();
							// The abnormal icon is set first so it remains when the status code is
							// null; otherwise setImage replaces it.
							mimg_state.setImageResource(R.drawable.abnormal);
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
		 * Maps the status code to an icon: "1" gives the clock, "2" or "4" the complete icon, and
		 * anything else, for example "3", the wrong icon.
		 */
		private void setImage(String statusCode) {
			if (statusCode.equals("1")) {
				mimg_state.setImageResource(R.drawable.clock1);
			} else if (statusCode.equals("2") || statusCode.equals("4")) {
				mimg_state.setImageResource(R.drawable.complete_small);
			} else {
				mimg_state.setImageResource(R.drawable.wrong);
			}

		}
	}
}
