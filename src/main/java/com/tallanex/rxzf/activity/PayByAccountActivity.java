/*
 * Runs the final confirmation step of an account payment or withdrawal. It reads the amount and
 * business codes passed in the launching Intent, collects a password on a secure numeric keyboard
 * and, when required, an SMS verification code, then posts one of several JSON requests. confirm
 * hashes the password and routes by business name and the CARD_BALANCE code to requestPay, which
 * builds the request body and starts a NetCotnent task; requestVerified does the same for the
 * captcha. NetCotnent keeps the raw response and, in handleResult, parses it by the same type
 * constant. It opens PaySuccessActivity on a zero return code or toasts the server message, then
 * closes the screen for every type except the captcha.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.gs.keyboard.KeyboardType;
import com.gs.keyboard.SecurityConfigure;
import com.gs.keyboard.SecurityEditText;
import com.gs.keyboard.SecurityKeyboard;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.CaptchaValidationRequestDTO;
import com.tallanex.rxzf.jsondto.CaptchaValidationResponseDTO;
import com.tallanex.rxzf.jsondto.ComeOnPaymentCardAccountRequestDTO;
import com.tallanex.rxzf.jsondto.ComeOnPaymentCardAccountResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PayCreditCardAccountRequestDTO;
import com.tallanex.rxzf.jsondto.PayCreditCardAccountResponseDTO;
import com.tallanex.rxzf.jsondto.PayPhoneAccountRequestDTO;
import com.tallanex.rxzf.jsondto.PayPhoneAccountResponseDTO;
import com.tallanex.rxzf.jsondto.PersonalPaymenAccountToPayRequestDTO;
import com.tallanex.rxzf.jsondto.PersonalPaymenAccountToPayResponseDTO;
import com.tallanex.rxzf.jsondto.WithdrawalsAccountToPayRequestDTO;
import com.tallanex.rxzf.jsondto.WithdrawalsAccountToPayResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.MyMd5;
import com.tallanex.rxzf.utils.TimeCount;
import com.tallanex.rxzf.widget.TopBarView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PayByAccountActivity extends BaseActivity {
	private static final String TAG = "PayByAccountActivity";
	/**
	 * Each constant is passed as business_type to pick the request branch and kept as
	 * NetCotnent.mType to pick the response parser, so the values must stay distinct.
	 */
	private static final int VERIFIED_CODE = 1;
	private static final int PAY_OK_CODE = 2;
	private static final int CHARGE_PHONE_CODE = 3;
	private static final int DRAWING_CODE = 4;
	private static final int GAS_CODE = 5;
	private static final int PERSON_CODE = 6;
	private static final int NO_CARD_DRAW = 7;
	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.tv_paymoney)
	TextView mtv_paymoney;
	@InjectView(R.id.userPassword)
	SecurityEditText muserPassword;
	@InjectView(R.id.ll_verified)
	LinearLayout mLlVerified;
	@InjectView(R.id.verifiedEdit)
	EditText mverifiedEdit;
	@InjectView(R.id.verifiedBtn)
	Button mverifiedBtn;
	@InjectView(R.id.security_layout)
	RelativeLayout security_layout;
	@InjectView(R.id.confirmBtn)
	Button mconfirmBt;
	@InjectView(R.id.toAccountTime)
	TextView mtoAccountTime;
	@InjectView(R.id.limitMoney)
	TextView mLimitMoney;
	@InjectView(R.id.maxMoney)
	TextView tvMaxMoney;

	private SecurityKeyboard securityKeyboard;
	/**
	 * Created on the first successful captcha response, bound to the verify button, and reused
	 * afterwards.
	 */
	private TimeCount mTime;
	private Bundle mBundle;
	/**
	 * Set by confirm to the MD5 of the entered password just before requestPay reads it.
	 */
	private String passwordStr = "";
	/**
	 * Set only when the launching Intent carries an orderId; a non-null value switches a
	 * withdrawal to the order-based request and skips the amount display in onCreate.
	 */
	private String orderId;

	private Context mContext = this;
	/**
	 * Receives UI messages for the NetCotnent tasks, which are constructed with this handler:
	 * ui_show_text toasts arg1, ui_show_dialog opens the progress dialog and ui_dismiss_dialog
	 * closes it; other what values are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case R.id.ui_show_text:
					if (mContext != null) {
						AppToast.showLongText(mContext, msg.arg1);
					}
					break;
				case R.id.ui_show_dialog:
					if (mContext != null) {
						HProgress.show(mContext, null);
					}
					break;
				case R.id.ui_dismiss_dialog:
					HProgress.dismiss();
					break;
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paybyaccount);
		// Injection must follow setContentView, since the injector looks up views in the inflated
		// layout, and every use of the view fields below depends on it.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		mTopBar.setTitle("提款");
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);
		// mBundle holds all launch extras; confirm, requestPay and the result handler read it
		// again, and it is copied onto each success Intent.
		mBundle = getIntent().getExtras();
		mtoAccountTime.setText("1.每笔提款手续费2元");
		mLimitMoney.setText("2.提款金额不能低于3元");
		// A launch with an orderId skips the amount label and both rules that reveal the
		// verification row.
		if (getIntent().getStringExtra("orderId") != null) {
			orderId = getIntent().getStringExtra("orderId");
		} else {
			mtv_paymoney.setText(FormatTools.getFormatAmt(mBundle.getString("money")) + "元");
			// Reveals the verification row for a withdrawal of 5000 or more. Money "5000" or
			// "12000.5" reveals it, while "4999.99" leaves it unchanged here. requestPay applies
			// the same threshold when checking the code.
			if (Double.parseDouble(mBundle.getString("money")) >= 5000 && "提款".equals(mBundle.getString("business_name"))) {
				mLlVerified.setVisibility(View.VISIBLE);
			}
			// These three CARD_BALANCE codes reveal the row at any amount; they match the
			// requestPay branches that always demand a code.
			if ("A013".equals(mBundle.getString("CARD_BALANCE")) || "A005".equals(mBundle.getString("CARD_BALANCE")) || "A010".equals(mBundle.getString("CARD_BALANCE"))) {
				mLlVerified.setVisibility(View.VISIBLE);
			}
		}
		// The keyboard is bound to security_layout, so this must run after injection has filled
		// that field.
		initSecurity();
	}

	private void initSecurity() {
		SecurityConfigure configure = new SecurityConfigure();
		// Numeric keys by default for the password field.
		configure.setDefaultKeyboardType(KeyboardType.NUMBER);
		securityKeyboard = new SecurityKeyboard(security_layout, configure);
	}

	/**
	 * Builds a form map whose only entry is requestData, a JSON string of the chosen DTO, plus a
	 * relative action path, then hands both to a NetCotnent tagged with business_type. The path
	 * goes in as the task argument and is posted against ActionOfUrl.JsonAction.POST_URL. A branch
	 * that needs a code and finds the field empty toasts a prompt and returns before any task
	 * starts.
	 */
	private void requestPay(int business_type) {
		String url = "";
		Map<String, String> params = null;
		if (business_type == PAY_OK_CODE) { //账户支付
			if (mverifiedEdit.getText().toString().equals("")) {
				AppToast.showLongText(this, getString(R.string.verified_code));
				return;
			}
			PayCreditCardAccountRequestDTO mPayCreditCardAccountRequestDTO = new PayCreditCardAccountRequestDTO();
			mPayCreditCardAccountRequestDTO.setCreditCardNumber(mBundle.getString("card_num"));
			mPayCreditCardAccountRequestDTO.setMessageAuthenticationCode(mverifiedEdit.getText().toString());
			mPayCreditCardAccountRequestDTO.setPayAmount(mBundle.getString("money"));
			mPayCreditCardAccountRequestDTO.setPayPassword(passwordStr);
			String requestData = MyGson.toJson(mPayCreditCardAccountRequestDTO);
			params = new HashMap<String, String>();
			params.put("requestData", requestData);
			url = "creditCardPaymentsAction/payCreditCardAccount.action";
		} else if (business_type == NO_CARD_DRAW) {
			params = new HashMap<String, String>();
			params.put("amount", mBundle.getString("money"));
			params.put("password", passwordStr);
			params.put("mobilephone", BuildConfig.CREATE_NAME);
			// The inner map is serialized before clear, so the JSON still carries amount, password
			// and mobilephone while the same map is reused to send it under requestData.
			String requestData = MyGson.toJson(params);
			params.clear();
			params.put("requestData", requestData);
			url = "drawMoneyAction/ForProfitToCash.action";
		} else if (business_type == CHARGE_PHONE_CODE) { //账户移动话费
			PayPhoneAccountRequestDTO mPayPhoneAccountRequestDTO = new PayPhoneAccountRequestDTO();
			mPayPhoneAccountRequestDTO.setAmount(mBundle.getString("denomina"));
			mPayPhoneAccountRequestDTO.setCostprice(mBundle.getString("cost_price"));
			mPayPhoneAccountRequestDTO.setPayamount(mBundle.getString("money"));
			mPayPhoneAccountRequestDTO.setMinutes(mBundle.getString("time"));
			mPayPhoneAccountRequestDTO.setProdId(mBundle.getString("pro"));
			mPayPhoneAccountRequestDTO.setPayPassword(passwordStr);
			mPayPhoneAccountRequestDTO.setPhoneNumberType(mBundle.getString("phone_type"));
			mPayPhoneAccountRequestDTO.setMobilePhone(mBundle.getString("phoneNum"));
			String requestData = MyGson.toJson(mPayPhoneAccountRequestDTO);
			params = new HashMap<String, String>();
			params.put("requestData", requestData);
			url = "prepaidphoneAction/payPhoneAccount.action";
		} else if (business_type == DRAWING_CODE) { //账户提款
			// An orderId from the launching Intent selects the order-based withdrawal action; this
			// path sends the order number, skips the empty-code check and uses setAmount rather
			// than setAmmount.
			if (orderId != null) {
				WithdrawalsAccountToPayRequestDTO mWithdrawalsAccountToPayRequestDTO = new WithdrawalsAccountToPayRequestDTO();
				mWithdrawalsAccountToPayRequestDTO.setAmount(mBundle.getString("transferMoney"));
				mWithdrawalsAccountToPayRequestDTO.setMessageAuthenticationCode(mverifiedEdit.getText().toString());
				mWithdrawalsAccountToPayRequestDTO.setToAccountTime(mBundle.getString("level_type"));
				mWithdrawalsAccountToPayRequestDTO.setBankCardNumber(mBundle.getString("card_num"));
				mWithdrawalsAccountToPayRequestDTO.setPayPassword(passwordStr);
				mWithdrawalsAccountToPayRequestDTO.setOrderNumber(orderId);
				String requestData = MyGson.toJson(mWithdrawalsAccountToPayRequestDTO);
				params = new HashMap<String, String>();
				params.put("requestData", requestData);
				url = "withdrawalsAction/withdrawalsAccountToMiaoshua.action";
			} else {
				// The code is required only from 5000 upward, the same threshold onCreate uses to
				// reveal the row. Money "6000" with an empty field toasts and returns, while "300"
				// proceeds with an empty code.
				if (Double.parseDouble(mBundle.getString("money")) >= 5000 && mverifiedEdit.getText().toString().equals("")) {
					AppToast.showLongText(this, getString(R.string.verified_code));
					return;
				}
				WithdrawalsAccountToPayRequestDTO mWithdrawalsAccountToPayRequestDTO = new WithdrawalsAccountToPayRequestDTO();
				// The amount sent comes from transferMoney, while the threshold above is tested
				// against money.
				mWithdrawalsAccountToPayRequestDTO.setAmmount(mBundle.getString("transferMoney"));
				mWithdrawalsAccountToPayRequestDTO.setMessageAuthenticationCode(mverifiedEdit.getText().toString());
				mWithdrawalsAccountToPayRequestDTO.setToAccountTime(mBundle.getString("level_type"));
				mWithdrawalsAccountToPayRequestDTO.setBankCardNumber(mBundle.getString("card_num"));
				mWithdrawalsAccountToPayRequestDTO.setPayPassword(passwordStr);
				mWithdrawalsAccountToPayRequestDTO.setRedPacketStatus(mBundle.getString("redPacketStatus"));
				String requestData = MyGson.toJson(mWithdrawalsAccountToPayRequestDTO);
				params = new HashMap<String, String>();
				params.put("requestData", requestData);
				url = "withdrawalsAction/withdrawalsAccountToPay.action";
			}

		} else if (business_type == GAS_CODE) {
			if (mverifiedEdit.getText().toString().equals("")) {
				AppToast.showLongText(this, getString(R.string.verified_code));
				return;
			}
			ComeOnPaymentCardAccountRequestDTO mComeOnPaymentCardAccountRequestDTO = new ComeOnPaymentCardAccountRequestDTO();
			mComeOnPaymentCardAccountRequestDTO.setMessageAuthenticationCode(mverifiedEdit.getText().toString());
			mComeOnPaymentCardAccountRequestDTO.setPayAmount(mBundle.getString("money"));
			mComeOnPaymentCardAccountRequestDTO.setComeOnKaka(mBundle.getString("card_num"));
			mComeOnPaymentCardAccountRequestDTO.setPhoneNumber(mBundle.getString("phoneNum"));
			mComeOnPaymentCardAccountRequestDTO.setPayPassword(passwordStr);
			String requestData = MyGson.toJson(mComeOnPaymentCardAccountRequestDTO);
			params = new HashMap<String, String>();
			params.put("requestData", requestData);
			url = "refuelingCardPrepaidPhoneAction/comeOnPaymentCardAccount.action";
		} else if (business_type == PERSON_CODE) {
			if (mverifiedEdit.getText().toString().equals("")) {
				AppToast.showLongText(this, getString(R.string.verified_code));
				return;
			}
			PersonalPaymenAccountToPayRequestDTO mComeOnPaymentCardAccountRequestDTO = new PersonalPaymenAccountToPayRequestDTO();
			mComeOnPaymentCardAccountRequestDTO.setMessageAuthenticationCode(mverifiedEdit.getText().toString());
			mComeOnPaymentCardAccountRequestDTO.setOrderId(mBundle.getString("orderNum"));
			mComeOnPaymentCardAccountRequestDTO.setAmount(mBundle.getString("money"));
			mComeOnPaymentCardAccountRequestDTO.setMobilePhone(mBundle.getString("phoneNum"));
			mComeOnPaymentCardAccountRequestDTO.setReason(mBundle.getString("shopName"));
			// The payee is always sent empty.
			mComeOnPaymentCardAccountRequestDTO.setPayee("");
			mComeOnPaymentCardAccountRequestDTO.setPayPassword(passwordStr);
			String requestData = MyGson.toJson(mComeOnPaymentCardAccountRequestDTO);
			params = new HashMap<String, String>();
			params.put("requestData", requestData);
			url = "personalPaymentAction/accountToPay.action";
		}

		// A new task is created for each request; business_type travels with it so handleResult
		// parses the matching response type.
		NetCotnent netCotnent = new NetCotnent(mHandler, business_type, params);
		netCotnent.execute(url);
	}

	@OnClick(R.id.verifiedBtn)
	public void onLoginClicked(View view) {
		if (!mverifiedEdit.getText().toString().equals("")) {
			mverifiedEdit.setText("");
		}
		requestVerified(VERIFIED_CODE);
	}

	/**
	 * Sends the phone number stored under login_phone in the ouda.preferences file, or an empty
	 * string if none was saved, with mark 2. The VERIFIED_CODE type keeps the screen open after
	 * the reply.
	 */
	private void requestVerified(int business_type) {
		CaptchaValidationRequestDTO mCaptchaValidationRequestDTO = new CaptchaValidationRequestDTO();
		SharedPreferences sp = getSharedPreferences("ouda.preferences", MODE_PRIVATE);
		String phoneNum = sp.getString("login_phone", "");
		mCaptchaValidationRequestDTO.setMobilePhone(phoneNum);
		mCaptchaValidationRequestDTO.setMark(2);
		String requestData = MyGson.toJson(mCaptchaValidationRequestDTO);
		AppLog.i("获取验证码请求：", requestData);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", requestData);
		NetCotnent netCotnent = new NetCotnent(mHandler, business_type, params);
		String url = "pmsMessageAction/captchaValidation.action";
		netCotnent.execute(url);
	}


	/**
	 * Routes by the first matching rule. The withdrawal business name wins over any CARD_BALANCE
	 * code, followed by A005, A006, A010, A013 and no_card_draw in that order. A code matching
	 * none of these does nothing after the password is hashed, and an empty password field toasts
	 * a prompt and sends nothing.
	 */
	@OnClick(R.id.confirmBtn)
	public void confirm() {
		passwordStr = muserPassword.getText().toString();
		// The hash is computed before the empty check, so passwordStr is overwritten even when the
		// request is refused.
		passwordStr = MyMd5.getMD5Code(passwordStr);
		AppLog.i(TAG, "-----" + mBundle.getString("business_name"));
		if (muserPassword.getText().toString().equals("")) {
			AppToast.showLongText(this, getString(R.string.password_one));
		} else if (mBundle.getString("business_name").equals("提款")) {
			requestPay(DRAWING_CODE);
		} else if (mBundle.getString("CARD_BALANCE").equals("A005")) {//信用卡支付
			requestPay(PAY_OK_CODE);
		} else if (mBundle.getString("CARD_BALANCE").equals("A006")) { //移动话费
			requestPay(CHARGE_PHONE_CODE);
		} else if (mBundle.getString("CARD_BALANCE").equals("A010")) { //加油
			requestPay(GAS_CODE);
		}else if (mBundle.getString("CARD_BALANCE").equals("A013")) { //个人代付
			requestPay(PERSON_CODE);
		} else if (mBundle.getString("CARD_BALANCE").equals("no_card_draw")) {//无卡提款
			passwordStr = muserPassword.getText().toString();
			requestPay(NO_CARD_DRAW);
		}
	}


	/**
	 * One task per request: the constructor stores the form map and the type, handleNetworkProcess
	 * posts the map, and handleResult acts on the stored body.
	 */
	public class NetCotnent extends NetAsyncTask {
		private int mType = 1;
		private String result;
		private Map<String, String> mParams;

		public NetCotnent(Handler handler, int type, Map<String, String> rawParams) {
			super(handler);
			this.mParams = rawParams;
			mType = type;
			setDialogId(1);
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			// params[0] is the action path given to execute. The body is kept in result rather
			// than returned, and the return value only flags whether any body arrived: "0" for
			// non-null, "1" for null.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
			if (result != null) {
				return "0";
			}
			return "1";
		}

		@Override
		protected void handleResult() {
			// A null or empty body skips all parsing and toasts but still reaches the finish check
			// below.
			if (result != null && !"".equals(result)) {
				switch (mType) {
					case VERIFIED_CODE:
						AppLog.i(TAG, "获取验证码返回：" + result);
						// A null parse result shows nothing; only a parsed reply reaches the
						// return-code check.
						CaptchaValidationResponseDTO mCaptchaValidationResponseDTO = MyGson.fromJson(mContext, result, CaptchaValidationResponseDTO.class);
						if (mCaptchaValidationResponseDTO != null) {
							if (mCaptchaValidationResponseDTO.getRetCode() == 0) {
								AppToast.showLongText(mContext, getString(R.string.verified_success));
								// The countdown is built once around the verify button and reused
								// by later successful requests.
								if(mTime == null) {
									mTime = new TimeCount(mverifiedBtn);
								}
								mTime.start();
							} else {
								AppToast.showLongText(mContext, mCaptchaValidationResponseDTO.getRetMessage());
							}
						}
						break;
					case PAY_OK_CODE:
						AppLog.i(TAG, "账户支付请求返回：" + result);
						PayCreditCardAccountResponseDTO mPayCreditCardAccountResponseDTO = MyGson.fromJson(mContext, result, PayCreditCardAccountResponseDTO.class);
						if (mPayCreditCardAccountResponseDTO != null) {
							if (mPayCreditCardAccountResponseDTO.getRetCode() == 0) {
								Intent intent = new Intent(PayByAccountActivity.this, PaySuccessActivity.class);
								intent.putExtra("merchatName", mPayCreditCardAccountResponseDTO.getMerchatName());
								intent.putExtra("payAmount", mPayCreditCardAccountResponseDTO.getPayAmount());
								intent.putExtra("orderNumber", mPayCreditCardAccountResponseDTO.getOrderNumber());
								intent.putExtra("tradingHours", mPayCreditCardAccountResponseDTO.getTradingHours());
								// Bundle extras are added after the response values, so any launch
								// extra sharing a key replaces the server's value on the success
								// screen.
								intent.putExtras(mBundle);
								startActivity(intent);
							} else {
								AppToast.showLongText(mContext, mPayCreditCardAccountResponseDTO.getRetMessage());
							}

						}
						break;
					case CHARGE_PHONE_CODE:
						AppLog.i(TAG, "账户支付请求返回：" + result);
						PayPhoneAccountResponseDTO mPayPhoneAccountResponseDTO = MyGson.fromJson(mContext, result, PayPhoneAccountResponseDTO.class);
						if (mPayPhoneAccountResponseDTO != null) {
							if (mPayPhoneAccountResponseDTO.getRetCode() == 0) {
								Intent intent = new Intent(PayByAccountActivity.this, PaySuccessActivity.class);
								// For a phone top-up, the success screen's merchatName is the
								// phone number from the response.
								intent.putExtra("merchatName", mPayPhoneAccountResponseDTO.getMobilePhone());
								intent.putExtra("payAmount", mPayPhoneAccountResponseDTO.getAmount());
								intent.putExtra("business_name", mBundle.getString("business_name"));
								intent.putExtra("tradingHours", mPayPhoneAccountResponseDTO.getTradingHours());
								intent.putExtra("orderNumber", mPayPhoneAccountResponseDTO.getOrderNumber());
								intent.putExtras(mBundle);
								startActivity(intent);
							} else {
								AppToast.showLongText(mContext, mPayPhoneAccountResponseDTO.getRetMessage());
							}

						}
						break;
					case DRAWING_CODE:
						AppLog.i(TAG, "账户支付请求返回：" + result);
						WithdrawalsAccountToPayResponseDTO mWithdrawalsAccountToPayResponseDTO = MyGson.fromJson(mContext, result, WithdrawalsAccountToPayResponseDTO.class);
						if (mWithdrawalsAccountToPayResponseDTO != null) {
							if (mWithdrawalsAccountToPayResponseDTO.getRetCode() == 0) {
								Intent intent = new Intent(PayByAccountActivity.this, PaySuccessActivity.class);
								intent.putExtra("payAmount", mWithdrawalsAccountToPayResponseDTO.getAmount());
								intent.putExtra("orderNumber", mWithdrawalsAccountToPayResponseDTO.getOrderNumber());
								intent.putExtra("tradingHours", mWithdrawalsAccountToPayResponseDTO.getTradingHours());
								intent.putExtra("merchatName", mWithdrawalsAccountToPayResponseDTO.getShortName());
								intent.putExtras(mBundle);
								startActivity(intent);
							} else {
								AppToast.showLongText(mContext, mWithdrawalsAccountToPayResponseDTO.getRetMessage());
							}

						}
						break;
					case GAS_CODE:
						AppLog.i(TAG, "请求返回：" + result);
						ComeOnPaymentCardAccountResponseDTO mComeOnPaymentCardAccountResponseDTO = MyGson.fromJson(mContext, result, ComeOnPaymentCardAccountResponseDTO.class);
						if (mComeOnPaymentCardAccountResponseDTO != null) {
							if (mComeOnPaymentCardAccountResponseDTO.getRetCode() == 0) {
								Intent intent = new Intent(PayByAccountActivity.this, PaySuccessActivity.class);
								intent.putExtra("payAmount", mComeOnPaymentCardAccountResponseDTO.getPayAmount());
								intent.putExtra("orderNumber", mComeOnPaymentCardAccountResponseDTO.getOrderNumber());
								intent.putExtra("tradingHours", mComeOnPaymentCardAccountResponseDTO.getTradingHours());
								intent.putExtra("merchatName", mComeOnPaymentCardAccountResponseDTO.getMerchatName());
								intent.putExtras(mBundle);
								startActivity(intent);
							} else {
								AppToast.showLongText(mContext, mComeOnPaymentCardAccountResponseDTO.getRetMessage());
							}

						}
						break;
					case PERSON_CODE:
						AppLog.i(TAG, "请求返回：" + result);
						PersonalPaymenAccountToPayResponseDTO mPersonalPaymenAccountToPayResponseDTO = MyGson.fromJson(mContext, result, PersonalPaymenAccountToPayResponseDTO.class);
						if (mPersonalPaymenAccountToPayResponseDTO != null) {
							if (mPersonalPaymenAccountToPayResponseDTO.getRetCode() == 0) {
								Intent intent = new Intent(PayByAccountActivity.this, PaySuccessActivity.class);
								intent.putExtra("payAmount", mPersonalPaymenAccountToPayResponseDTO.getAmount());
								intent.putExtra("orderNumber", mPersonalPaymenAccountToPayResponseDTO.getOrderNumber());
								intent.putExtra("tradingHours", mPersonalPaymenAccountToPayResponseDTO.getTradingHours());
								intent.putExtra("merchatName", mPersonalPaymenAccountToPayResponseDTO.getShortName());
								intent.putExtras(mBundle);
								startActivity(intent);
							} else {
								AppToast.showLongText(mContext, mPersonalPaymenAccountToPayResponseDTO.getRetMessage());
							}
						}
						break;
					case NO_CARD_DRAW:
						// The no-card withdrawal reply is read with the credit-card response type;
						// payAmount is the requested money, while amount carries getFactamount
						// from the reply.
						PayCreditCardAccountResponseDTO mPayCreditCardAccountResponseDTO77 = MyGson.fromJson(mContext, result, PayCreditCardAccountResponseDTO.class);
						if (mPayCreditCardAccountResponseDTO77 != null) {
							if (mPayCreditCardAccountResponseDTO77.getRetCode() == 0) {
								Intent intent = new Intent(PayByAccountActivity.this, PaySuccessActivity.class);
								intent.putExtra("payAmount", mBundle.getString("money"));
								intent.putExtra("orderNumber", mPayCreditCardAccountResponseDTO77.getOrderNumber());
								intent.putExtra("amount", mPayCreditCardAccountResponseDTO77.getFactamount());
								// If the reply has no trading time, the device's current time is
								// formatted as yyyy-MM-dd HH:mm:ss instead, so tradingHours is
								// always set here.
								if (mPayCreditCardAccountResponseDTO77.getTradingHours() != null && !"".equals(mPayCreditCardAccountResponseDTO77.getTradingHours())) {
									intent.putExtra("tradingHours", mPayCreditCardAccountResponseDTO77.getTradingHours());
								} else {
									SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									long time = System.currentTimeMillis();
									String tradingHours = sdf.format(new Date(time));
									intent.putExtra("tradingHours", tradingHours);
								}
								// The merchant name comes from the build configuration rather than
								// from the reply.
								intent.putExtra("merchatName", BuildConfig.SHORT_NAME);
								intent.putExtras(mBundle);
								startActivity(intent);
							} else {
								AppToast.showLongText(mContext, mPayCreditCardAccountResponseDTO77.getRetMessage());
							}

						}
						break;
					default:
						break;
				}
			}
			// Every type except the captcha closes this screen after handling, including error
			// codes, failed parses and empty bodies; the captcha keeps the screen open for
			// entering the code and confirming.
			if (mType != VERIFIED_CODE) {
				finish();
			}
		}
	}
}
