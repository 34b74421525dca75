/*
 * Lets the user type or pick a phone number, looks up that number's province and carrier, then
 * fetches the top-up products for that pair and shows them in a grid. Choosing a grid item and
 * pressing charge forwards the number and the chosen product to RepaymentsDetailsActivity. The two
 * lookups are chained: a valid number starts the PHONE_CODE request, and only its successful reply
 * starts the INFO_CODE request, using provincenameStr and isptypeStr saved from that reply. Both
 * requests run through the inner NetCotnent task, which reports progress and messages through
 * mHandler. The selection fields written by the grid click are what charge() reads.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.PhoneLookup;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.RechargeGridViewAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PmsPhoneProducts;
import com.tallanex.rxzf.jsondto.PrepaidPhoneProductQueryRequestDTO;
import com.tallanex.rxzf.jsondto.PrepaidPhoneProductQueryResponseDTO;
import com.tallanex.rxzf.jsondto.PrepaidPhoneThemRoughlyQueryRequestDTO;
import com.tallanex.rxzf.jsondto.PrepaidPhoneThemRoughlyQueryResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.StringTools;
import com.tallanex.rxzf.widget.CommentTipDialog;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhoneRechargeActivity extends BaseActivity {
	private static final String TAG = "PhoneRechargeActivity";
	/**
	 * Request types: passed to requestMoney to pick the query to build, then kept in
	 * NetCotnent.mType to pick how the reply is parsed.
	 */
	private static final int INFO_CODE = 1;
	private static final int PHONE_CODE = 2;
	private Context mContext = PhoneRechargeActivity.this;

	TopBarView mTopBar;
	TextView mtv_name;

	TextView phoneType;

	TextView mprice_money;
	EditText mphoneNum;
	Button mchargeBtn;
	Button maddressBtn;

	GridView mGrid_select_money;

	/**
	 * Filled from the contact picked in onActivityResult.
	 */
	String username;
	String usernumber;
	/**
	 * Extras of the launching intent; charge() adds its keys to this bundle and forwards it whole.
	 */
	private Bundle bundle;

	private RechargeGridViewAdapter mRechargeAdapter;
	private String priceMoney;
	private String timeStr;
	private String proStr;
	/**
	 * Products from the last amount query; grid positions index into this list, and it is cleared
	 * whenever a new valid number is entered.
	 */
	private List<PmsPhoneProducts> data;
	/**
	 * Province and carrier from the phone lookup, sent as the parameters of the amount query.
	 */
	private String provincenameStr;
	private String isptypeStr;
	private String money_denomina;
	private String costPrice;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_recharge);
		// Must follow setContentView so the required views can be found.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.phone_recharge));
		CloseActivity.add(PhoneRechargeActivity.this);
		InitApplication.getInstance().addActivity(PhoneRechargeActivity.this);
		bundle = getIntent().getExtras();
		setPhoneNumListener();
		mRechargeAdapter = new RechargeGridViewAdapter(getApplication());

		// Copies the tapped product's fields into the selection state. This relies on data being
		// the same list the adapter shows; handleResult sets both together.
		mGrid_select_money.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				mRechargeAdapter.selectPosition(position);
				priceMoney = data.get(position).getProdprice();
				timeStr = data.get(position).getProddelaytimes();
				money_denomina = data.get(position).getProdcontent();
				proStr=data.get(position).getProdid();
				costPrice=data.get(position).getCostprice();
				mprice_money.setText("实付金额:"+priceMoney+"元");
			}
		});
	}

	/**
	 * 跳转到手机联系人选取界面
	 */
	public void getAddress() {
		// Uses request code 0; onActivityResult checks only the result code, not the request code.
		Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
		startActivityForResult(intent, 0);
	}

	/**
	 * 给添加监听手机号码输入框加监听
	 */
	private void setPhoneNumListener() {
		mphoneNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// Re-reads the whole field on every edit rather than using the Editable passed in.
				String phoneNum = mphoneNum.getText().toString();
				// On a valid number, the old price and selection are cleared and the grid is
				// hidden before the new lookup, so an amount chosen for a previous number can't be
				// charged.
				if (FormatTools.checkPhone(phoneNum)) {
					if (!"".equals(phoneNum)) {
						mprice_money.setText("");
						priceMoney = null;
						mGrid_select_money.setVisibility(View.GONE);
						if (data!=null) {
							data.clear();
						}
						requestMoney(PHONE_CODE);
					}
				} else {
					// An invalid number clears only the name and carrier labels; charge() rejects
					// invalid numbers on its own.
					mtv_name.setText("");
					phoneType.setText("");
				}

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			Cursor cursor = null;
			Cursor phone = null;
			try {
				ContentResolver reContentResolverol = getContentResolver();
				Uri contactData = data.getData();
				// Reads the picked contact's row. If the cursor is empty, the lookups below throw
				// and the generic catch logs the error.
				cursor = reContentResolverol.query(contactData, null, null, null, null);
				cursor.moveToFirst();
				username = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
				String contactId = cursor.getString(cursor.getColumnIndex(PhoneLookup._ID));
				// Fetches every phone row stored for that contact id.
				phone = reContentResolverol.query(Phone.CONTENT_URI, null, Phone.CONTACT_ID + " = " + contactId, null, null);
				// Each row overwrites usernumber and the input field, so the last number wins.
				// Setting the text fires the watcher, which may start the carrier lookup.
				while (phone.moveToNext()) {
					usernumber = phone.getString(phone.getColumnIndex(Phone.NUMBER));
					mtv_name.setText(username);
					mphoneNum.setText(StringTools.phontSubStr(usernumber));// 设置字符串
				}
			} catch (SecurityException e) {
				final CommentTipDialog dialog = new CommentTipDialog(mContext, R.style.mydialog);
				dialog.show();
				dialog.setTipInfo("权限提示","获取联系人权限被禁止，请在手机设置或应用授权管理中打开","我知道了");
				dialog.setClicklistener( new CommentTipDialog.ClickListenerInterface() {
					@Override
					public void doClickListener() {
						dialog.dismiss();
					}
				});
			} catch (Exception e) {
				Log.e(TAG, "read contact failed", e);
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (phone != null) {
					phone.close();
				}
			}

		}
	}

	/**
	 * Return code of the last amount query; it starts at 1, not 0.
	 */
	private int retcode = 1;
	/**
	 * Handles UI messages by msg.what: showing or hiding the progress dialog, or showing msg.arg1
	 * as a long toast.
	 */
	private Handler mHandler = new Handler() {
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
			}
		};
	};

	/**
	 * 根据号码请求面额
	 * 
	 * @param type
	 */
	private void requestMoney(int type) {
		Map<String, String> params = null;
		String url = null;
		// INFO_CODE builds the province-and-carrier query; any other type builds the query for the
		// typed number. Both wrap their JSON under the key "requestData".
		if (type == INFO_CODE) {
			PrepaidPhoneProductQueryRequestDTO phoneMoneyQuery = new PrepaidPhoneProductQueryRequestDTO();
			phoneMoneyQuery.setProdisptype(isptypeStr);
			phoneMoneyQuery.setProdprovince(provincenameStr);
			String jsonObjStr = MyGson.toJson(phoneMoneyQuery);
			params = new HashMap<String, String>();
			params.put("requestData", jsonObjStr);
			url = "prepaidphoneAction/phoneMoneyQuery.action";
		} else {
			PrepaidPhoneThemRoughlyQueryRequestDTO phoneInfoQuery = new PrepaidPhoneThemRoughlyQueryRequestDTO();
			phoneInfoQuery.setMobilePhone(mphoneNum.getText().toString());
			String jsonObjStr = MyGson.toJson(phoneInfoQuery);
			params = new HashMap<String, String>();
			params.put("requestData", jsonObjStr);
			url = "prepaidphoneAction/themRoughlyQuery.action";
		}
		NetCotnent contnet = new NetCotnent(mHandler, type, params);
		// The relative action path becomes params[0] in handleNetworkProcess.
		contnet.execute(url);
	}

	/**
	 * 填写缴费用户信息
	 */
	public void charge() {
		// Checks run in order: empty number, bad format, no amount chosen. The first one that
		// fails shows a toast and nothing is launched.
		if (mphoneNum.getText().toString().equals("")) {
			AppToast.showLongText(mContext, getString(R.string.empty_phone));
		} else if (!FormatTools.checkPhone(mphoneNum.getText().toString())) {
			AppToast.showLongText(mContext, getString(R.string.error_phone));
		} else if (TextUtils.isEmpty(priceMoney)) {
			AppToast.showLongText(mContext, getString(R.string.select_monry));
		} else {
			Intent intent = new Intent(this, RepaymentsDetailsActivity.class);
			// Writes into the incoming extras, so any keys from the launching screen are forwarded
			// too.
			bundle.putString("phoneNum", mphoneNum.getText().toString());
			bundle.putString("money", priceMoney);
			bundle.putString("denomina", money_denomina);
			bundle.putString("time", timeStr);
			bundle.putString("phone_type", phoneType.getText().toString());
			bundle.putString("pro", proStr);
			bundle.putString("cost_price", costPrice);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * One instance per request. The type and parameters are fixed at construction, and the raw
	 * reply is kept in result for handleResult to parse.
	 */
	public class NetCotnent extends NetAsyncTask {

		private int mType = 1;
		private String result;
		private Map<String, String> mParams;

		public NetCotnent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			mType = type;
			mParams = params;
			setDialogId(1);
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			// Posts the parameters to POST_URL with the action path. It returns "0" when any reply
			// came back and "1" when none did.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
			if (result != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handleResult() {
			// A null or empty reply is dropped without any message.
			if (result != null && !"".equals(result)) {
				switch (mType) {
				case INFO_CODE:
					PrepaidPhoneProductQueryResponseDTO phoneMoney = MyGson.fromJson(mContext, result, PrepaidPhoneProductQueryResponseDTO.class);
					if (phoneMoney != null) {
						retcode = phoneMoney.getRetCode();
						if (retcode == 0) {
							// Replaces the list the grid click reads.
							data = phoneMoney.getList();
							// The grid is shown only for a non-empty list. An empty list hides
							// the grid.
							if (data != null && data.size() > 0) {
								mGrid_select_money.setVisibility(View.VISIBLE);
								mRechargeAdapter.setDatas(data);
								mGrid_select_money.setAdapter(mRechargeAdapter);
							} else {
								mGrid_select_money.setVisibility(View.GONE);
							}
						} else {
							// A non-zero code shows the server's message. The grid stays hidden,
							// because the number change already hid it.
							AppToast.showLongText(mContext, phoneMoney.getRetMessage());
						}
					}
					break;
				case PHONE_CODE:
					PrepaidPhoneThemRoughlyQueryResponseDTO phoneInfo = MyGson.fromJson(mContext, result, PrepaidPhoneThemRoughlyQueryResponseDTO.class);
					if (phoneInfo != null) {
						int retCode = phoneInfo.getRetCode();
						if (retCode == 0) {
							provincenameStr = phoneInfo.getProvincename();
							isptypeStr = phoneInfo.getIsptype();
							// The label joins province and carrier with no separator.
							phoneType.setText(provincenameStr + isptypeStr);
							// Starts the second step of the chain with the values just stored.
							requestMoney(INFO_CODE);
						} else {
							AppToast.showLongText(mContext, phoneInfo.getRetMessage());
						}
					}
					break;
				}
			}
		}
	}
}
