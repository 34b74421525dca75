/*
 * Collects card and identity details for a card-less payment, checks them, and posts them twice to
 * one action: first to request a verification code, then with that code to pay. onCreate fills
 * amount, document number and name from the intent extras. judgeInfo copies the inputs into member
 * strings that requestNext packs into the request, so it runs before each request. A code reply
 * with retCode 42 stores orderNumber and reference for the payment request and starts a countdown
 * on the code button. A payment reply with retCode 0 opens PaySuccessActivity.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.NoCardPayIndividualConsumerResponseDTO;
import com.tallanex.rxzf.jsondto.NoCardPaymentConsumerInterfaceRequestDTO;
import com.tallanex.rxzf.jsondto.PersonalPaymentWithoutCardRequestDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.net.SelectInter;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.StringTools;
import com.tallanex.rxzf.utils.TimeCount;
import com.tallanex.rxzf.widget.CommentDialog;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NoCardPayActivity extends BaseActivity implements SelectInter{

	@InjectView(R.id.topbar)
	TopBarView mTopBar;

	@InjectView(R.id.trade_money)
	TextView trade_money;

	@InjectView(R.id.tv_type)
	TextView tv_type;

	@InjectView(R.id.credit_card_num)
	EditText credit_card_num;

	@InjectView(R.id.last_three_num)
	EditText last_three_num;

	@InjectView(R.id.card_validity)
	EditText card_validity;

	@InjectView(R.id.id_card_num)//证件号码
	EditText id_card_num;

	@InjectView(R.id.real_name)//真实姓名
	EditText real_name;

	@InjectView(R.id.usernameEdit)//手机号码
	EditText usernameEdit;

	@InjectView(R.id.verifiedEdit)//验证码
	EditText verifiedEdit;

	@InjectView(R.id.rl_card_type)
	RelativeLayout rl_card_type;

	@InjectView(R.id.verifiedBtn)//验证码
	Button verifiedBtn;

	@InjectView(R.id.nextBtn)//下一步
	Button nextBtn;

	/**
	 * Request kinds, passed to NetCotnent as its type so that handleResult knows which reply it is
	 * parsing.
	 */
	private static final int VERIFIED_CODE = 1;
	/**
	 * Position of the chosen entry in data, set by the picker; the default 0 selects the first
	 * entry and the stricter document-number check.
	 */
	private int id_type = 0;//证件类型

	private static final int NEXT_CODE = 2;
	private Context mContext = this;
	/**
	 * Countdown bound to verifiedBtn, created on the first successful code reply and reused
	 * afterwards.
	 */
	private TimeCount mTime;

	private String mcardNumStr = "";
	private String cardValidity, id_num, realName, phoneNum, verifiedEditStr,lastThreeNum;

	/**
	 * Filled from a code reply with retCode 42 and sent back in the payment request; null until
	 * then.
	 */
	private String orderNumber,reference;

	/**
	 * Read for amount, order id, phone and shop name in every request, and forwarded whole to the
	 * success screen.
	 */
	private Bundle mBundle;//跳转过来传的参数

	private List<String> data;
	private CommentDialog dialog;

	/**
	 * Given to each NetCotnent; shows or hides the progress dialog, or shows a toast whose text is
	 * msg.arg1, according to msg.what.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case R.id.ui_show_dialog:
					if (mContext != null)
						HProgress.show(mContext,null);
					break;
				case R.id.ui_dismiss_dialog:
					HProgress.dismiss();
					break;
				case R.id.ui_show_text:
					if(mContext!=null)
						AppToast.showLongText(mContext, msg.arg1);
					break;

				default:
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.no_card_pay_layout);
		// Must follow setContentView, or the view lookups would find nothing.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.no_card_pay));
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);

		FormatTools.bankCardNumAddSpace(credit_card_num);

		mBundle = getIntent().getExtras();

		if(mBundle!=null){
			// The same "money" extra is sent unchanged as the amount in requestNext.
			trade_money.setText("￥"+mBundle.getString("money"));
			id_card_num.setText(mBundle.getString("userId"));
			real_name.setText(mBundle.getString("real_name"));
		}
		setData();
	}

	@OnClick(value = { R.id.verifiedBtn})
	public void onLoginClicked(View v) {

		// A code request needs only judgeInfo to pass; the code field itself is not read here.
		if(judgeInfo()){
			requestNext(VERIFIED_CODE);
		}
	}

	/**
	 * 点击下一步，和验证码请求网络
	 * @param what  请求类型
	 * */
	private void requestNext(int what){
		PersonalPaymentWithoutCardRequestDTO dto = new PersonalPaymentWithoutCardRequestDTO();
		NoCardPaymentConsumerInterfaceRequestDTO inter = new NoCardPaymentConsumerInterfaceRequestDTO();

		// Order fields come from the launching intent, and card fields from the values judgeInfo
		// just stored.
		dto.setAmount(mBundle.getString("money"));
		dto.setOrderId(mBundle.getString("orderNum"));
		dto.setMobilePhone(mBundle.getString("phoneNum"));
		dto.setReason(mBundle.getString("shopName"));

		inter.setCardNo(StringTools.subString(mcardNumStr));
		inter.setCvv2(lastThreeNum);
		inter.setCardValid(cardValidity);
		// Maps the picker position to a two-digit code: position 0 gives "01", position 5 gives
		// "06".
		inter.setIdentificationCode("0"+(id_type+1));
		inter.setCredentials(id_num);
		inter.setName(realName);
		inter.setPhoneNumber(phoneNum);

		// The code request sends an empty code; the payment request adds the typed code plus the
		// reference and order number from the code reply.
		if(what==VERIFIED_CODE){
			inter.setFicationCode("");
		}else{
			inter.setReference(reference);
			inter.setOrderNumber(orderNumber);
			inter.setFicationCode(verifiedEditStr);
		}
		dto.setDto(inter);

		// The whole DTO travels as JSON in a single form parameter, "requestData".
		String payString = MyGson.toJson(dto);

		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", payString);

		// Both request kinds post to the same action path; only what tells the replies apart.
		new NetCotnent(mHandler,what,params).execute("personalPaymentAction/slotNoCardTopayUpdate.action");
	}

	/**
	 * Entry order matters: the index chosen in the dialog becomes id_type and, through
	 * requestNext, the identification code.
	 */
	private void setData() {
		data = new ArrayList<>();
		data.add("身份证");
		data.add("护照");
		data.add("军官证");
		data.add("港澳居民往来内地通行证");
		data.add("台湾居民来往大陆通行证");
		data.add("其他");
	}

	@OnClick(value = {R.id.nextBtn})
	public void nextBtn() {
		// Read here rather than in judgeInfo so that requesting a code does not require one.
		verifiedEditStr = verifiedEdit.getText().toString();

		if(judgeInfo()){
			if(verifiedEditStr!=null && !"".equals(verifiedEditStr))
				requestNext(NEXT_CODE);
			else
				AppToast.showLongText(this,getString(R.string.verified_code));
		}
	}

	/***
	 * 判断信息是否输入正确
	 *
	 */
	public boolean judgeInfo(){
		// Side effect: the field values are stored in members that requestNext reads afterwards.
		mcardNumStr = credit_card_num.getText().toString();
		lastThreeNum = last_three_num.getText().toString();
		cardValidity = card_validity.getText().toString();
		id_num = id_card_num.getText().toString().trim();
		realName = real_name.getText().toString();
		phoneNum = usernameEdit.getText().toString();

		if ("".equals(mcardNumStr)){
			AppToast.showLongText(this, getString(R.string.inputCardOne));
			return false;
		}


		if(!FormatTools.validateCreditCard(StringTools.subString(mcardNumStr))){
			AppToast.showLongText(this, getString(R.string.error_cardnum));
			return false;
		}

		if (lastThreeNum ==null || "".equals(lastThreeNum)){
			AppToast.showLongText(this, getString(R.string.input_last_card_num));
			return false;
		}

		if (cardValidity ==null ||"".equals(cardValidity)){
			AppToast.showLongText(this, getString(R.string.input_card_validity));
			return false;
		}

		// Accepts the expiry only if its first two characters, as a number, are at least 15:
		// "1225" gives 12 and is rejected, while "1812" gives 18 and passes.
		if(cardValidity.length()<2 || Integer.parseInt(cardValidity.substring(0,2))<15){
			AppToast.showLongText(this, getString(R.string.error_card_validity));
			return false;
		}

		if (id_num ==null || "".equals(id_num)){
			AppToast.showLongText(this, getString(R.string.input_id_num));
			return false;
		}



		// For id_type 0 only the document-number format is checked; name and phone are checked
		// only for the other types.
		if(id_type == 0){
			if(!FormatTools.checkIdCard(id_num)){
				AppToast.showLongText(mContext, getString(R.string.check_id_card));
				return false;
			}

		}else{
			if (realName ==null || "".equals(realName)){
				AppToast.showLongText(this, getString(R.string.name));
				return false;
			}

			if (phoneNum ==null || phoneNum.equals("")){
				AppToast.showLongText(this, getString(R.string.empty_phone));
				return false;
			}

			if(!FormatTools.checkPhone(phoneNum)){
				AppToast.showLongText(this, getString(R.string.correct_phone));
				return false;
			}
		}
		return true;
	}

	@OnClick(value={R.id.rl_card_type})
	public void selectIdType(){
		// Passing this as the listener routes the chosen text and position back through
		// textValueListener and positionValueListener.
		dialog = new CommentDialog(this, R.style.mydialog, data, this);
		dialog.show();
		dialog.setTitle(getResources().getString(R.string.select_month));
	}

	@Override
	public void textValueListener(String value) {
		// Shows the chosen document type; id_type is set separately by positionValueListener.
		tv_type.setText(value);
	}

	@Override
	public void positionValueListener(int position) {
		id_type = position;
	}


	/**
	 * 网络请求
	 *
	 */
	public class NetCotnent extends NetAsyncTask
	{
		private Map<String, String> mParams;

		private String result;
		private int mType = VERIFIED_CODE;

		public NetCotnent(Handler handler,int type,Map<String, String> params)
		{
			super(handler);
			mParams = params;
			mType = type;
			this.setDialogId(1);
		}

		@Override
		protected void handlePreExecute()
		{}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception
		{
			// Posts mParams to POST_URL with the action path passed to execute.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0],mParams);

			// Returns "0" when a body came back and "1" otherwise; handleResult reads the stored
			// result itself.
			return result!=null ? "0" : "1";
		}

		@Override
		protected void handleResult()
		{
			// Null or empty replies are ignored with no message to the user.
			if(null!=result && !"".equals(result)){
				switch (mType) {
					case VERIFIED_CODE:
						NoCardPayIndividualConsumerResponseDTO dto = MyGson.fromJson(mContext,result,NoCardPayIndividualConsumerResponseDTO.class);
						if(dto!=null){
							// 42 marks a sent code; any other code shows the server's message, and
							// the countdown does not start.
							if(dto.getRetCode() == 42){
								orderNumber = dto.getOrderNumber();
								reference = dto.getReference();
								AppToast.showLongText(mContext,getString(R.string.verified_success));
								if(mTime==null){
									mTime = new TimeCount(verifiedBtn);
								}
								mTime.start();
							}else
								AppToast.showLongText(mContext, dto.getRetMessage());
						}
						break;

					case NEXT_CODE:
						NoCardPayIndividualConsumerResponseDTO dto2 = MyGson.fromJson(mContext,result,NoCardPayIndividualConsumerResponseDTO.class);

						if(dto2!=null){
							// 0 marks a completed payment, and its details are passed to the
							// success screen.
							if(dto2.getRetCode()==0){
								Intent intent = new Intent(NoCardPayActivity.this, PaySuccessActivity.class);
								intent.putExtra("payAmount",dto2.getPayAmount());//支付金额
								intent.putExtra("orderNumber",dto2.getOrderNumber());//订单编号
								intent.putExtra("tradingHours",dto2.getTradingHours());//交易时间
								intent.putExtra("merchatName",dto2.getMerchatName());//交易商户名称

								// Added after the four extras, so a bundle key with one of the
								// same names would replace that value.
								intent.putExtras(mBundle);
								startActivity(intent);
							}else
								AppToast.showLongText(mContext,dto2.getRetMessage());
						}
						break;

					default:
						break;
				}
			}
		}
	}
}
