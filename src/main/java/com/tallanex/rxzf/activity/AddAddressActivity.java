/*
 * Collects a name, phone and address, validates them in that order, and posts them as JSON to the
 * addTgAddress action. On a reply with retCode 0 it returns RESULT_OK to the caller and closes;
 * other codes show the server's message. Progress and text messages from the network task are
 * shown through mHandler.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.AddTgAddressRequestDTO;
import com.tallanex.rxzf.jsondto.AddTgAddressResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class AddAddressActivity extends BaseActivity{
	/**
	 * Request type for the add call; handleResult acts only when the task's type equals this
	 * value.
	 */
	private static final int ADD_ADDRESS_CODE = 1;
	private Context mContext = this;
	/**
	 * Filled from the inputs by addAddress and read by requestAddAddress when it builds the
	 * request.
	 */
	private String name, phone, address;

	TopBarView mTopBar;
	EditText usernameEdit;
	EditText userPhoneEdit;
	EditText edt_address;
	Button saveBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_address_layout);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		CloseActivity.add(this);
		//增加到Activity栈------------------
		InitApplication app = InitApplication.getInstance();
		app.addActivity(this);

		mTopBar.setLeftVisible(true);
		mTopBar.setTitle(getResources().getString(R.string.add_address));


	}

	public void addAddress(){
		name = usernameEdit.getText().toString();
		phone = userPhoneEdit.getText().toString();
		address = edt_address.getText().toString();
		// The checks stop at the first failure and show a matching toast: empty name, empty phone,
		// a phone rejected by FormatTools.checkPhone, then empty address. Example: a filled name
		// with an empty phone shows the phone prompt and sends no request.
		if (!"".equals(name) && name != null){
			if (!"".equals(phone) && phone != null){
				if (!FormatTools.checkPhone(phone)){
					AppToast.showLongText(mContext, getString(R.string.correct_phone));
				}else {
					if (!"".equals(address) && address != null){
						requestAddAddress(ADD_ADDRESS_CODE);
					}else {
						AppToast.showLongText(mContext, getString(R.string.input_address));
					}
				}
			}else {
				AppToast.showLongText(mContext, getString(R.string.inputphoneNum));
			}
		}else {
			AppToast.showLongText(mContext, getString(R.string.empty_name));
		}
	}

	private void requestAddAddress(int mType){
		AddTgAddressRequestDTO requestDTO = new AddTgAddressRequestDTO();
		requestDTO.setAddress(address);
		requestDTO.setMobile(phone);
		requestDTO.setName(name);
		// The whole DTO is sent as one JSON string under the requestData form key.
		String req = MyGson.toJson(requestDTO);
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("requestData", req);
		// The task's type is ADD_ADDRESS_CODE here, which is what lets handleResult finish the
		// screen.
		new NetCotnent(mHandler, mType, mParams).execute("myShopAction/addTgAddress.action");
	}

	public class NetCotnent extends NetAsyncTask {
		private String result;
		private int mType = 1;
		private Map<String, String> mParams;

		public NetCotnent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			this.mParams = params;
			this.mType = type;
			setDialogId(1);
		}


		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			// Stores the raw body for handleResult; "0" means a body came back and "1" means none
			// did.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
			if (result != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected void handleResult() {
			// An empty body or a null parsed response ends without any toast.
			if (result != null && !"".equals(result)) {
				AddTgAddressResponseDTO responseDTO = MyGson.fromJson(mContext, result, AddTgAddressResponseDTO.class);
				if (mType == ADD_ADDRESS_CODE){
					if (responseDTO != null){
						if (responseDTO.getRetCode() == 0){
							AppToast.showLongText(mContext,"添加成功");
							Intent intent = new Intent();
							// The intent carries no extras, so the caller receives only RESULT_OK.
							setResult(RESULT_OK, intent);
							finish();
						}else {
							AppToast.showLongText(mContext,responseDTO.getRetMessage());
						}
					}
				}
			}
		}
	}



	/**
	 * Created on the main thread during construction. It shows toasts from arg1 and shows or hides
	 * the progress dialog for the network task.
	 */
	private Handler mHandler = new Handler() {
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
			}
		}
	};

}
