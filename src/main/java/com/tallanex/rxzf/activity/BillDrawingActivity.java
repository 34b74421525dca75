/*
 * Shows the details of a withdrawal bill and can resubmit the withdrawal. onCreate binds the views
 * and reads the order id, trade code and order name from the intent. Every onResume posts the
 * order id, plus the trade code when present, to the bill details action. The inner NetCotnent
 * task routes its reply by request code: REQUEST_CODE fills the views and may show the replay
 * button, whose click sends a withdrawal with DRAWING_CODE. A successful DRAWING_CODE reply opens
 * PaySuccessActivity and closes this screen.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyBillDetailsRequestDTO;
import com.tallanex.rxzf.jsondto.MyBillDetailsResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.WithdrawalsAccountToPayRequestDTO;
import com.tallanex.rxzf.jsondto.WithdrawalsAccountToPayResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class BillDrawingActivity extends BaseActivity {

	private static final String TAG = "BillDrawingActivity";
	private static final int REQUEST_CODE = 1;
	/**
	 * Request codes select the branch of handleResult that parses the reply, so each one must be
	 * unique.
	 */
	private static final int DRAWING_CODE = 4;// 提现
	// Views are bound by BillDrawingActivity$$ViewInjector
	TopBarView mTopBar;
	Button replaybtn;
	TextView mbusiness_name;
	TextView mtrade_money;
	ImageView mimg_state;
	TextView mtrade_type;
	TextView mtrade_time;
	TextView mtrade_num;
	TextView mname;
	TextView mbank_num;
	TextView morder_state;
	TextView mbank_name;
	TextView mpay_type;
	TextView mTv_withdraw_account;
	TextView mTv_withdraw_money;
	
	private Bundle bundle;

	private Context mContext = this;

	private boolean isFrist = true;

	private String orderId;
	
	private String tradeCode;

	private String payName;
	
	private String level_type;
	
	private String url;
	private HashMap<String, String> params;
	private Object moneyStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.details_drawing);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.bill_detials));
		orderId = getIntent().getStringExtra("orderId");
		tradeCode = getIntent().getStringExtra("tradeCode");
		payName = getIntent().getStringExtra("ordername");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume regardless of isFrist, so returning to this screen reloads the
		// details.
		request(REQUEST_CODE);

	}

	/**
	 * 网络请求
	 */
	private void request(int code) {
		MyBillDetailsRequestDTO jsonDto = new MyBillDetailsRequestDTO();
		jsonDto.setOrderId(orderId);
		// A null or empty trade code is left off the request, which keeps that DTO field unset.
		if (!TextUtils.isEmpty(tradeCode)) {
			jsonDto.setTradeCode(tradeCode);
		}
		String json_str = MyGson.toJson(jsonDto);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", json_str);

		new NetCotnent(mHandler, code, params).execute("myBillAction/myBillDetails.action");
	}

	/**
	 * 注释：网络交互
	 */
	public class NetCotnent extends NetAsyncTask {

		private String result;
		private int mType = REQUEST_CODE;

		private Map<String, String> mParams;
		private Bundle mBundle;

		public NetCotnent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			mParams = params;
			mType = type;
			setDialogId(1);
		}

		@Override
		protected String handleNetworkProcess(String... urls) throws Exception {

			// Any non-null reply, even an empty one, reports "0"; handleResult filters out empty
			// replies itself.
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
				// Dispatches on the request code given to the constructor; for any other code the
				// reply is ignored.
				switch (mType) {
					case REQUEST_CODE:
						MyBillDetailsResponseDTO jsonObject = MyGson.fromJson(mContext, result, MyBillDetailsResponseDTO.class);
						if (jsonObject != null) {
							if (0 == jsonObject.getRetCode()) {
								isFrist = false;
								mbusiness_name.setText(jsonObject.getBankName());
								mtrade_money.setText(jsonObject.getPayAmount() + "元");
								mtrade_type.setText(jsonObject.getTradeType());
								mname.setText(jsonObject.getMercName());
								mtrade_num.setText(jsonObject.getOrderId());
								mbank_name.setText(jsonObject.getBankCardName());
								mbank_num.setText(jsonObject.getShortBankCardNumber());
								mtrade_time.setText(jsonObject.getTradeTime());
								mpay_type.setText(jsonObject.getPaymentType());
								morder_state.setText(jsonObject.getTradeStatus());
								
								String stateimg = jsonObject.getStatusCode();
								mimg_state.setImageResource(R.drawable.abnormal);
								// Trade codes 11, 12 and 21 share this layout change and the
								// separate icon mapping in setImage: the withdrawal account text
								// is cleared and the money label switches to the amount string.
								if("11".equals(tradeCode) || "12".equals(tradeCode) || "21".equals(tradeCode)) {
									mTv_withdraw_account.setText("");
									mTv_withdraw_money.setText(getResources().getString(R.string.amount));
								}
								// The replay button is touched only when a status code exists;
								// with a null status it keeps its layout visibility. It is shown
								// only when withdrawalStatus is exactly "0", and its click calls
								// getToreplay.
								if (stateimg != null) {
									setImage(stateimg);
									if ("0".equals(jsonObject.getWithdrawalStatus())) {
										replaybtn.setVisibility(View.VISIBLE);
										replaybtn.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												getToreplay();
											}
										});
										
									}
									else {
										replaybtn.setVisibility(View.GONE);
									}
								}

							} else {
								AppToast.showLongText(mContext, jsonObject.getRetMessage());
							}
						}
						break;
					 case DRAWING_CODE:// 账户的提现请求
						AppLog.i(TAG,"账户支付请求返回："+result);
						WithdrawalsAccountToPayResponseDTO response = MyGson.fromJson(mContext, result,
								WithdrawalsAccountToPayResponseDTO.class);
						if (response != null) {
							if (response.getRetCode() == 0) {// 验证通过，跳转至支付结果页面
								Intent intent = new Intent(BillDrawingActivity.this, PaySuccessActivity.class);
							
								/* 获取交易需要的数据 开始 */
								mBundle = new Bundle();
								mBundle.putString("business_name", "提款");
								mBundle.putString("CARD_BALANCE", "draw_money");
								// The amount is read back from the displayed text rather than from
								// the reply. For example, "-100.50元" becomes "100.50", which
								// parses to 100.5 and is stored as "100.5". Text that is not a
								// number makes parseFloat throw NumberFormatException.
								moneyStr = Float.parseFloat(mtrade_money.getText().toString().replace("-", "").replace("元", "").trim());
								mBundle.putString("money", "" + moneyStr);// 提取的金额
								mBundle.putString("transferMoney", mtrade_money.getText().toString());// 提取的金额
								mBundle.putString("level_type", level_type);
								// card_num carries the short card number shown in mbank_num, not
								// the full number.
								mBundle.putString("card_num", mbank_num.getText().toString());// 卡号
								// 获取交易需要的数据 结束
								intent.putExtra("orderId",orderId);
							    intent.putExtra("payAmount", response.getAmount());// 交易金额
							    intent.putExtra("orderNumber", response.getOrderNumber());// 系统订单号
							    intent.putExtra("tradingHours", response.getTradingHours());// 交易时间
								intent.putExtra("merchatName",response.getShortName());
								intent.putExtras(mBundle);
							
								// finish follows startActivity so that this details screen is not
								// left under the result page.
								startActivity(intent);
								finish();
							} else {
								AppToast.showLongText(mContext, response.getRetMessage());
							}
						}
						break;
				}
			}
		}
	}

	// 图片设置
	private void setImage(String stateimg) {
		// The status-to-icon mapping depends on the trade code. For 11, 12 and 21, "1" gives
		// complete_small and "0" gives clock1. For other trade codes, "1" gives clock1 and "2"
		// gives complete_small. Any other status shows wrong.
		if ("11".equals(tradeCode) || "12".equals(tradeCode) || "21".equals(tradeCode)) {
			if (stateimg.equals("1")) {
				mimg_state.setImageResource(R.drawable.complete_small);
				
			} else if(stateimg.equals("0")){
				mimg_state.setImageResource(R.drawable.clock1);
			} else {
				mimg_state.setImageResource(R.drawable.wrong);
			}
		} else {
			if (stateimg.equals("1")) {
				mimg_state.setImageResource(R.drawable.clock1);
			} else if (stateimg.equals("2")) {
				mimg_state.setImageResource(R.drawable.complete_small);
			} else {
				mimg_state.setImageResource(R.drawable.wrong);
			}
		}
		
	}

	private boolean getstatuscode(String stateimg) {
		if ("11".equals(tradeCode) || "12".equals(tradeCode)) {
			if (!stateimg.equals("1") && !stateimg.equals("2") && !stateimg.equals("0")) {
				return true;
			}
		} else {
			if (!stateimg.equals("1") && !stateimg.equals("2")) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Resubmits the withdrawal for this order. The amount is the displayed money with "-" and "元"
	 * removed, so "-100.50元" gives "100.50". The verification code, arrival time, card number and
	 * password are sent as empty strings, and the order id goes in as the order number. Sending
	 * with DRAWING_CODE makes the reply land in the DRAWING_CODE branch of handleResult.
	 */
	public void getToreplay() {
		url = "withdrawalsAction/withdrawalsAccountToMiaoshua.action";
		WithdrawalsAccountToPayRequestDTO jsons = new WithdrawalsAccountToPayRequestDTO();
		jsons.setAmount(mtrade_money.getText().toString().replace("-", "").replace("元", "").trim());// 提取的金额
		jsons.setMessageAuthenticationCode("");//验证码
		jsons.setToAccountTime("");// 到账时间
		jsons.setBankCardNumber("");// 卡号
		jsons.setPayPassword("");// 密码
		jsons.setOrderNumber(orderId);
		// 从DTO封装成json格式串
		String json_str = MyGson.toJson(jsons);
		AppLog.i("验证请求：", json_str);
		// 封装参数
		params = new HashMap<String, String>();
		params.put("requestData", json_str);
		// 提现网络请求
		new NetCotnent(mHandler, DRAWING_CODE,params).execute(url);
	}
	

	/**
	 * Handles messages the same way as the credit details screen: ui_show_text toasts arg1,
	 * ui_show_dialog shows the progress dialog, ui_dismiss_dialog hides it, and other ids are
	 * ignored.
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
