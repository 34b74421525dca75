/*
 * Withdrawal screen that validates a withdrawal amount and hands it to PayByAccountActivity. It
 * runs in one of two modes chosen by the CARD_BALANCE intent extra. The no-card mode only checks
 * the amount against the passed balance and a 3-unit minimum. The card mode works differently:
 * onResume fires three background requests, for the balance, the per-channel withdrawal rules and
 * the red-packet amount. The responses fill shared fields (balance, list, redPack, totalMoney),
 * and those fields drive the fee label, the limit labels, the channel radios and the red-packet
 * checkbox. A TextWatcher on the amount field recomputes the fee on every edit, and next() runs
 * the validation chain before moving to the payment screen.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.AccessPersonalInformationRequestDTO;
import com.tallanex.rxzf.jsondto.AccessPersonalInformationResponseDTO;
import com.tallanex.rxzf.jsondto.GetTransNumberOfAvailableRequestDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.RedPacketResponseDTO;
import com.tallanex.rxzf.jsondto.SearchWithdrawalsToAccountTimeResponseDTO;
import com.tallanex.rxzf.jsondto.ViewKyToAccountTime;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrawingsDetailActivity extends BaseActivity {
	@InjectView(R.id.topbar) TopBarView mTopBar;
	@InjectView(R.id.card_name) TextView mCard_name;
	@InjectView(R.id.rate) TextView mRate;

	@InjectView(R.id.number) TextView mNumber;
	@InjectView(R.id.repayments_rate) RadioGroup mRepayments_rate;
	@InjectView(R.id.radio_usual) RadioButton mRadio_usual;
	@InjectView(R.id.radio_super) RadioButton mRadio_super;
	@InjectView(R.id.superPayText) TextView mSuperPayText;

	@InjectView(R.id.cb_red) CheckBox mCb_red;
	@InjectView(R.id.redPayText) TextView mRedPayText;

	@InjectView(R.id.card_num) TextView mCard_num;
	@InjectView(R.id.toAccountTime) TextView mtoAccountTime;
	@InjectView(R.id.user_name) TextView mUser_name;
	@InjectView(R.id.limitMoney) TextView mLimitMoney;
	@InjectView(R.id.maxMoney) TextView tvMaxMoney;
	@InjectView(R.id.tv_money) TextView mtv_money;
	@InjectView(R.id.drawing_money) EditText mDrawing_money;
	@InjectView(R.id.drawings) LinearLayout mDrawings;
	private Context mContext = this;
	private Bundle bundle;
	private float moneyStr;//提款金额
	/**
	 * Gates the network requests in onResume. It is set false in no-card mode and after a
	 * successful balance response, so later resumes skip all three requests.
	 */
	private Boolean isEmptyMoney=true;

	private static final int INFO_CODE = 1;//获取余额
	private static final int TIME_CODE = 2;//获取信息
	private static final int RED_CODE = 3;//获取红包接口

	/**
	 * Per-channel rules from the TIME_CODE response; stays null until that response arrives, and
	 * getRPrompt does nothing before then.
	 */
	private List<ViewKyToAccountTime> list;
	private String drawType;
	private String redPack;//红包金额
	private String orderId;
	private String balance;//商户余额
	private String replymoney;//驳回金额
	private String totalMoney;
	private String total_Count;//本日可提款次数总数
	private String usable_Count;//本日可提款次数剩余则次数
	private String maxAmount;//本日可提款总金额
	private String minAmount;//每笔不少于多少金额
	private String rate;//费率
	private String level_type;//用于标识通道类型
	private String level;
	private String drawingStr;//输入的提款金额，用于判断红包是否可以使用
	/**
	 * Receives the show/hide dialog and toast messages posted by NetContent and by NetAsyncTask.
	 * It runs on the thread that created it, here the UI thread, because the field is initialised
	 * while the activity is being constructed.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case R.id.ui_show_dialog:
					if (mContext != null &&mContext!= null) {
						HProgress.show(mContext, null);
					}
					break;
				case R.id.ui_dismiss_dialog:
					HProgress.dismiss();
					break;
				case R.id.ui_show_text:
					if (mContext != null && mContext != null) {
						AppToast.showLongText(mContext,msg.arg1);
					}
					break;
			}
		}
	};
	/**
	 * Binds the views before any of them is touched. The activity is also registered with the
	 * application and with CloseActivity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.drawings_detail);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.drawing_money));
		CloseActivity.add(this);
		bundle = new Bundle();
		drawType = getIntent().getStringExtra("CARD_BALANCE");
		// No-card mode hides the channel radios, fee, count and list section. It takes balance and
		// level straight from the intent, and clearing isEmptyMoney here means onResume sends no
		// requests in this mode.
		if ("no_card_draw".equals(drawType)) {
			isEmptyMoney = false;
			mDrawings.setVisibility(View.GONE);
			mNumber.setVisibility(View.INVISIBLE);
			mRate.setVisibility(View.INVISIBLE);
			mtoAccountTime.setText("1.每笔提款手续费2元");
			mLimitMoney.setText("2.提款金额不能低于3元");
			mRepayments_rate.setVisibility(View.GONE);
			balance = getIntent().getStringExtra("balance");
			level = getIntent().getStringExtra("level");
			mtv_money.setText(balance + " 元");
		} else {
			mCard_name.setText(getIntent().getStringExtra("cardname"));
			mCard_num.setText(getIntent().getStringExtra("cardnum"));
			mUser_name.setText(getIntent().getStringExtra("username"));
			if (getIntent().getStringExtra("money") != null) {
				replymoney = getIntent().getStringExtra("money");
				mDrawing_money.setText(replymoney.replace("-","").replace("元",""));
			}
			// A passed orderId locks the amount field, so the amount prefilled from the money
			// extra (with "-" and "元" stripped) is the one submitted.
			if (getIntent().getStringExtra("orderId") != null) {
				orderId = getIntent().getStringExtra("orderId");
				mDrawing_money.setEnabled(false);
			}
			setDrawingMoneyListener();//添加提款金额输入框监听
			setRadioGroup();
		}

	}
	/*卡提款普通和超级提款提示*/
	private void setRadioGroup() {
		// Switching channel records level_type ("1" usual, "0" super), swaps the arrival-time text
		// and reloads that channel's limits and fee through getRPrompt.
		mRepayments_rate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
					case R.id.radio_usual: {
						level_type = "1";
						mtoAccountTime.setText(R.string.comment_time);
						getRPrompt("1");
					}

					break;
					case R.id.radio_super: {
						level_type = "0";
						mtoAccountTime.setText(R.string.super_time);
						getRPrompt("0");
					}

					break;
				}
			}
		});
	}

	/**
	 * Click on the usual-channel label: it selects the usual radio only when it is not already
	 * checked, and hides the red-packet option, which applies only to the super channel.
	 */
	public void commonClick(){
		if(!mRadio_usual.isChecked()) {
			mRadio_usual.setChecked(true);
			getRPrompt("1");
			level_type = "1";
			mCb_red.setVisibility(View.GONE);
			mRedPayText.setVisibility(View.GONE);
		}
	}
	public void usualClick(){
		mCb_red.setVisibility(View.GONE);
		mRedPayText.setVisibility(View.GONE);
	}
	/*普通代付，还是超级代付提示*/
	private void getRPrompt(String type) {
		// Copies the rules of each list entry whose extends1 equals type into the shared limit
		// fields and recomputes the fee with that entry's rate. If several entries match, the last
		// one wins; if none match, the fields keep their previous values.
		if(list!=null) {//显示提款次数，金额
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getExtends1().equals(type)) {
					ViewKyToAccountTime rulst = list.get(i);
					usable_Count = rulst.getUsableCount();
					total_Count = rulst.getTotalCount();
					minAmount = rulst.getMinAmount();
					maxAmount = rulst.getMaxAmount();
					// A maxAmount of "-1" means no daily cap, so only the minimum is shown; next()
					// skips the maximum check for the same value.
					if (maxAmount.equals("-1")) {
						mLimitMoney.setText("每笔不少于" + minAmount);
					} else {
						mLimitMoney.setText("每笔不少于" + minAmount + "元，今日可提" + maxAmount + "元");
					}
					rate = rulst.getRate();
					subtractMoney();
				}
			}
			// Runs even when no entry matched, so the counts shown are whatever the fields already
			// held.
			mNumber.setText("本日可提款" + total_Count + "次，剩余" + usable_Count + "次");
		}
	}

	/**
	 * Click on the super-channel label. It selects the super radio and applies the super rules,
	 * then shows the red-packet option under the same condition as subtractMoney: red packet
	 * numeric and above 0, and amount at least 5000.
	 */
	public void superClick() {
		if(!mRadio_super.isChecked()) {
			mRadio_super.setChecked(true);
			getRPrompt("0");
			level_type="0";
			if (!TextUtils.isEmpty(redPack)
				&& !TextUtils.isEmpty(drawingStr)) {
				if (FormatTools.isDouble(redPack)
					&& Double.parseDouble(drawingStr) >= 5000.00
					&& Double.parseDouble(redPack) > 0.00) {
					mCb_red.setVisibility(View.VISIBLE);
					mRedPayText.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	/**
	 * The radio's own click only re-checks red-packet visibility; the group listener already
	 * handles the rules and labels for the new selection.
	 */
	public void superRadioClick() {
		if (!TextUtils.isEmpty(redPack)
			&& !TextUtils.isEmpty(drawingStr)) {
			if (FormatTools.isDouble(redPack)
				&& Double.parseDouble(drawingStr) >= 5000.00
				&& Double.parseDouble(redPack) > 0.00) {
				mCb_red.setVisibility(View.VISIBLE);
				mRedPayText.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * Reads the current amount into drawingStr, the value later validated and submitted; an empty
	 * field counts as "0". It then refreshes red-packet visibility and the fee label.
	 */
	private void subtractMoney() {
		drawingStr = mDrawing_money.getText().toString();
		if ("".equals(drawingStr)||drawingStr == null) {
			drawingStr = "0";
		}
		// Visibility is only recomputed on the super channel. When redPack is empty, this block
		// leaves the checkbox as it was.
		if (mRadio_super.isChecked()) {
			if (!TextUtils.isEmpty(redPack) && !TextUtils.isEmpty(drawingStr)) {
				if (FormatTools.isDouble(redPack)
					&& Double.parseDouble(drawingStr) >= 5000.00
					&& Double.parseDouble(redPack) > 0.00) {
					mCb_red.setVisibility(View.VISIBLE);
					mRedPayText.setVisibility(View.VISIBLE);
				} else {
					mCb_red.setVisibility(View.GONE);
					mRedPayText.setVisibility(View.GONE);
				}

			}
		}
		if (rate != null) {
			String[] split = rate.split("-");
			// The fee is the part of rate before the first "-" times the amount, rounded up to 2
			// decimals. For example, rate "0.005" with amount "123.45" gives 0.61725, which rounds
			// up to 0.62, shown as "手续费：0.62元". A whole value such as 5.00 prints as "5.0" because
			// it passes through double.
			BigDecimal multiply = new BigDecimal(split[0]).multiply(new BigDecimal(drawingStr));
			double v = multiply.setScale(2, BigDecimal.ROUND_UP).doubleValue();
			mRate.setText("手续费："+v+"元");
		}
	}

	/**
	 * Starts the fee label at 0.00 before any input has been typed.
	 */
	private void setDrawingMoneyListener() {
		mRate.setText("手续费："+"0.00"+"元");
		mDrawing_money.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 删除.后面超过2位后的数据
				if (s.toString().contains(".")) {
					// Keeps at most two decimals. For "12.345", indexOf(".") is 2 and 6-1-2=3>2,
					// so the text becomes "12.34". Calling setText re-enters this watcher with the
					// trimmed text.
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s =
							s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						mDrawing_money.setText(s);
						mDrawing_money.setSelection(s.length());
					}
				}
				// 如果"."在起始位置,则起始位置自动补0
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					mDrawing_money.setText(s);
					mDrawing_money.setSelection(2);
				}

				// 如果起始位置为0,且第二位不是"."，则第二位为无效数，故截取掉
				if (s.toString().startsWith("0")
					&& s.toString().trim().length() > 1) {
					// A leading 0 not followed by "." is cut back to "0", so "05" becomes "0"
					// rather than "5".
					if (!s.toString().substring(1, 2).equals(".")) {
						mDrawing_money.setText(s.subSequence(0, 1));
						mDrawing_money.setSelection(1);
					}
				}
			}

			// Runs after the cleanup above, so the fee and drawingStr follow the corrected text.
			@Override public void afterTextChanged(Editable s) {
				subtractMoney();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Sends the balance, rules and red-packet requests as separate tasks; their results may
		// arrive in any order.
		if (isEmptyMoney) {
			requestInfo(INFO_CODE);
			requestInfo(TIME_CODE);
			requestInfo(RED_CODE);
		}
	}

	/**
	 * 跳转下一步操作
	 */
	public void next(){
		// No-card mode has its own, shorter validation and navigation path.
		if("no_card_draw".equals(drawType)){
			toNoCardDraws();
			return;
		}
		// Checks run in order and only the first failing one shows a toast. balance and
		// usable_Count stay null until the balance and matching rule responses have arrived, which
		// the second check catches. The super channel is additionally capped by totalMoney, which
		// is set only when the rules status is "2".
		if("".equals(mDrawing_money.getText().toString())){
			AppToast.showLongText(mContext,getString(R.string.empty_money));
		} else if(balance==null||"".equals(balance)||usable_Count==null){
			AppToast.showLongText(mContext,getString(R.string.no_remain_money));
		} else if(Float.parseFloat(drawingStr)>Float.parseFloat(balance)){
			AppToast.showLongText(mContext,getString(R.string.sys_no_money));
		}else if(Float.parseFloat(drawingStr)<Float.parseFloat(minAmount)){
			AppToast.showLongText(this,getString(R.string.under_eath_payment));
		}else if(Float.parseFloat(drawingStr)>Float.parseFloat(maxAmount)&&!maxAmount.equals("-1")){
			AppToast.showLongText(this,getString(R.string.no_remain_money_pay));
		}else if(Integer.parseInt(usable_Count)<=0){
			AppToast.showLongText(this,getString(R.string.finish_time_day));
		}else if(balance==null||usable_Count==null){
			AppToast.showLongText(this,getString(R.string.exception_timeout));
		} else if (mRadio_super.isChecked()&&Float.parseFloat(drawingStr)>Float.parseFloat(totalMoney)){
			AppToast.showLongText(this,getString(R.string.sys_no_money));
		}else {
			intentTo();
		}
	}

	/**
	 * 没有结算结算卡提款跳转
	 */
	private void toNoCardDraws() {
		// Re-reads the field here because no TextWatcher is attached in this mode, so drawingStr
		// would otherwise be stale.
		drawingStr = mDrawing_money.getText().toString();
		if ("".equals(drawingStr) || drawingStr == null) {
			AppToast.showLongText(mContext, getString(R.string.empty_money));
		} else if (balance == null || "".equals(balance)) {
			AppToast.showLongText(mContext, getString(R.string.no_remain_money));
		} else if (Float.parseFloat(drawingStr) > Float.parseFloat(balance)) {
			AppToast.showLongText(mContext, getString(R.string.no_remain_money));
		} else if(Float.parseFloat(drawingStr)<3f){
			AppToast.showLongText(mContext, "提款金额不少于3元");
		}else {
			// This activity stays open after starting the payment screen, unlike the card path,
			// which finishes.
			Intent intent = new Intent(this, PayByAccountActivity.class);
			bundle.putString("business_name", "微信提款");
			bundle.putString("CARD_BALANCE", "no_card_draw");
			bundle.putString("money", "" + drawingStr);
			bundle.putString("balance", balance);
			bundle.putString("level", level);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	private void intentTo(){
		Intent intent = new Intent(this, PayByAccountActivity.class);
		bundle.putString("business_name", "提款");
		bundle.putString("CARD_BALANCE", "draw_money");
		moneyStr = Float.parseFloat(drawingStr);
		bundle.putString("money", "" + moneyStr);
		bundle.putString("transferMoney", "" + moneyStr);
		bundle.putString("level",level);
		// Red-packet use is requested only when the box is ticked, still visible and the super
		// channel is selected, so a tick left over from an earlier visible state does not count.
		if (mCb_red.isChecked() && mCb_red.getVisibility() == View.VISIBLE && mRadio_super.isChecked()) {
			bundle.putString("redPacketStatus", "1");
		} else {
			bundle.putString("redPacketStatus", "0");
		}
		bundle.putString("level_type", level_type);
		intent.putExtra("orderId", orderId);//传orderId,页面不可输入金额
		bundle.putString("card_num", getIntent().getStringExtra("card_num"));//传提款银行卡号
		intent.putExtras(bundle);
		startActivity(intent);
		// The card path closes this screen once the payment screen starts.
		finish();
	}
	/**
	 * 请求接口
	 */
	private void requestInfo(int code) {
		// Builds the endpoint and a requestData JSON parameter for the given code. Any code other
		// than TIME_CODE and RED_CODE falls through to the balance query, which uses the login
		// phone stored in shared preferences.
		String url = "";
		Map<String, String> httpParams = new HashMap<>();
		if (code == TIME_CODE) {
			GetTransNumberOfAvailableRequestDTO requestDTO = new GetTransNumberOfAvailableRequestDTO();
			requestDTO.setBankCardNumber(getIntent().getStringExtra("card_num"));
			requestDTO.setBusinessCode(5);
			String json = MyGson.toJson(requestDTO);
			httpParams.put("requestData", json);
			url = "withdrawalsAction/searchWithdrawalsToAccountTimeInfo.action";
		} else if (code == RED_CODE) {
			// The red-packet query sends no parameters.
			httpParams = null;
			url = "TAppRedPacketAction/selectRedPacket.action";
		} else {
			AccessPersonalInformationRequestDTO requestDTO = new AccessPersonalInformationRequestDTO();
			requestDTO.setMobilePhone(
				getSharedPreferences("ouda.preferences", Context.MODE_PRIVATE).getString("login_phone", ""));
			String json = MyGson.toJson(requestDTO);
			httpParams.put("requestData", json);
			url = "ViewKyMerchantinfoAction/merchantQuery.action";
		}
		// A fresh task per request, since an AsyncTask-style task can only be executed once.
		new NetContent(mHandler, code, httpParams).execute(url);
	}

	/**
	 * Posts to the fixed JSON endpoint with the path passed to execute. handleResult then parses
	 * the reply according to mType and writes the outer activity's fields and views directly, so
	 * it must run on the UI thread after the request completes.
	 */
	public class NetContent extends NetAsyncTask {

		private int mType = INFO_CODE;
		private Map<String, String> mParams;
		private String result;

		public NetContent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			this.mType = type;
			this.mParams = params;
			setDialogId(1);
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected String handleNetworkProcess(String... values) throws Exception {
			// The returned "0"/"1" only reports whether any reply came back; the body is kept in
			// result for handleResult.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, values[0], mParams);
			if (result != null) return "0";
			return "1";
		}

		@Override
		protected void handleResult() {
			// A null or empty reply is dropped silently, leaving the related fields null; next()
			// later reports this as missing money or data.
			if (result == null || "".equals(result)) {
				return;
			}
			switch (mType) {
				case INFO_CODE:
					AccessPersonalInformationResponseDTO responseDTO =
						MyGson.fromJson(mContext, result, AccessPersonalInformationResponseDTO.class);
					if (responseDTO!=null){
						int retCode = responseDTO.getRetCode();
						if (retCode==0) {
							// Stops onResume from re-requesting once a balance has been received.
							isEmptyMoney = false;
							balance = responseDTO.getBalance();
							mtv_money.setText(balance+" 元");
						}else {
							AppToast.showLongText(mContext,responseDTO.getRetMessage());
						}
					}
					break;
				case TIME_CODE:
					SearchWithdrawalsToAccountTimeResponseDTO timeResponseDTO =
						MyGson.fromJson(mContext, result, SearchWithdrawalsToAccountTimeResponseDTO.class);
					if (timeResponseDTO!=null) {
						int retCode = timeResponseDTO.getRetCode();
						if (retCode == 0) {
							String status = timeResponseDTO.getStatus();
							list=timeResponseDTO.getList();
							mtoAccountTime.setText(R.string.comment_time);
							// totalMoney is only stored for status "2", the same status that shows
							// the super channel, so the super-only check in next() has a value to
							// compare against.
							if (status.equals("2")) {
								totalMoney = timeResponseDTO.getTotalMoney();
							}
							//获取提款次，普通提款
							getRPrompt("1");
							// The screen starts on the usual channel's rules once they are known.
							level_type="1";
							isShowSuper(status);
						}else {
							AppToast.showLongText(mContext,timeResponseDTO.getRetMessage());
						}
					}
					break;
				case RED_CODE:
					RedPacketResponseDTO redPackResponseDTO =
						MyGson.fromJson(mContext, result, RedPacketResponseDTO.class);
					if (redPackResponseDTO!=null){
						int retCode = redPackResponseDTO.getRetCode();
						if (retCode==0) {
							if (redPackResponseDTO.getRedPacked() != null) {
								redPack = redPackResponseDTO.getRedPacked();
							}
						}else {
							AppToast.showLongText(mContext,redPackResponseDTO.getRetMessage());
						}
					}
					break;
			}
		}
	}

	/**
	 * Status "1" hides the super channel and status "2" shows it; any other value, including null,
	 * leaves its visibility unchanged.
	 */
	private void isShowSuper( String status) {
		if (status != null) {
			if (status.equals("1")) {
				mRadio_super.setVisibility(View.GONE);
				mSuperPayText.setVisibility(View.GONE);
			}
			if (status.equals("2")) {
				mRadio_super.setVisibility(View.VISIBLE);
				mSuperPayText.setVisibility(View.VISIBLE);
			}
		}
	}
}
