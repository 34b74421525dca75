/*
 * Shows a member's withdrawal screen: each time it resumes, it posts the merchant id to the
 * deposit endpoint and fills in the bank card and formatted balance from the reply. The inner
 * NetCotnent task does the POST through NetAsyncTask and keeps the raw reply in a field. Its
 * handleResult then parses that reply and writes to the activity's views, which is why it is a
 * non-static inner class. The handler answers show-text, show-dialog and dismiss-dialog message
 * codes with a toast or the progress dialog. Confirming opens the confirm screen, and the top
 * bar's right text opens the detail list.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.VipDrawDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员提现
 * 
 */
public class VipDrawingActivity extends BaseActivity {

	TopBarView mTopBar;
	TextView	tvbank;
	TextView	tvDrawmMoney;
	TextView	tvDrawAmount;
	private Activity	mContext	= this;
	private static final int	DRAWCODE	= 0x01;
	private static final int	CONFIRM_DRAW	= 0x02;
	/**
	 * R.id.ui_show_text toasts msg.arg1, the dialog codes show or dismiss the progress dialog, and
	 * any other what code is ignored.
	 */
	private Handler				mHandler	= new Handler() {
												@SuppressWarnings("unchecked")
												public void handleMessage(Message msg) {
													switch(msg.what) {
													case R.id.ui_show_text:
														if(mContext != null) {
															AppToast.showLongText(mContext, msg.arg1);
														}
														break;
													case R.id.ui_show_dialog:// 菊花
														if(mContext != null) {
															HProgress.show(mContext, null);
														}
														break;
													case R.id.ui_dismiss_dialog:// 关闭dialog
														HProgress.dismiss();
														break;
													}
												}
											};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_draw);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle("提现");
		mTopBar.mTvRight.setText("明细");
		mTopBar.mTvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(mContext, DetailedActivity.class));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requesting in onResume rather than onCreate refreshes the balance after the user returns
		// from the confirm or detail screens.
		requestInfo(DRAWCODE);
	}

	private void requestInfo(int action) {
		if(action == DRAWCODE) {
			VipDrawDTO request = new VipDrawDTO();
			String mercId = "";
			// A non-empty build-time MERC_ID takes precedence; otherwise the id saved under
			// login_mercid is sent.
			if (!TextUtils.isEmpty(BuildConfig.MERC_ID)) {
				mercId = BuildConfig.MERC_ID;
				 request.setMercId(mercId);
			} else {
				 request.setMercId(BuildConfig.getSharedPreferences("login_mercid"));
			}
			String jsonStr = MyGson.toJson(request);
			Map<String, String> params = new HashMap<String, String>();
			params.put("requestData", jsonStr);
			NetCotnent content = new NetCotnent(mHandler, action, params);
			content.execute("pmsVipTransInfoAction/deposit.action");
		}
	}
	public void confirm_draw(){
		Intent intent = new Intent(mContext, VipConfirmDrawActivity.class);
		// The amount extra is a fixed string, not the balance shown in tvDrawAmount.
		intent.putExtra("paymoney", "2000.00");
		startActivity(intent);
	}
	/*************************************
	 * action begin
	 ************************************/
	public class NetCotnent extends NetAsyncTask {
		private int					mType	= DRAWCODE;
		private Map<String, String>	mParams;
		private String				result;

		public NetCotnent(Handler handler, int action, Map<String, String> params) {
			super(handler);
			mType = action;
			mParams = params;
			setDialogId(1);
		}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			// Any non-null reply reports "0", even an empty string; handleResult then drops the
			// empty case without touching the views.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
			if(result != null) {
				return "0";
			}
			return "1";
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected void handleResult() {
			if(null == result || "".equals(result))
				return;
			// A null dto leaves the views unchanged. A non-zero retCode shows the server's
			// retMessage instead of filling the bank card and balance.
			if(mType == DRAWCODE){
				VipDrawDTO dto = MyGson.fromJson(mContext, result, VipDrawDTO.class);
				if(dto != null){
					if(dto.getRetCode() == 0){
						tvbank.setText(dto.getBankCard());
						tvDrawAmount.setText(FormatTools.getFormatAmt(dto.getBalance())+"元");
					}else{
						AppToast.showLongText(mContext, dto.getRetMessage());
					}	
				}
			}
		}
	}
}
