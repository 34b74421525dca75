/*
 * Lets a user set a new password by typing it twice on two secure number keyboards, then sends it
 * to the server. complete() reads both entries and runs the checks in a fixed order, stopping at
 * the first one that fails. When all pass, it replaces the stored text with its MD5 hash and calls
 * requestFinish. requestFinish posts that hash and the "phone" intent extra to the changePassword
 * action through a NetCotnent task. The task's handleResult either opens LoginActivity and closes
 * this screen, or shows the server's message. mHandler is handed to each task and reacts to
 * show-dialog, dismiss-dialog and show-text messages.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.gs.keyboard.KeyboardType;
import com.gs.keyboard.SecurityConfigure;
import com.gs.keyboard.SecurityEditText;
import com.gs.keyboard.SecurityKeyboard;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.ChangePasswordRequestDTO;
import com.tallanex.rxzf.jsondto.MerchantRegisterResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.MyMd5;
import com.tallanex.rxzf.utils.PwdCheckUtil;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 * 
 */
public class RePassWordActivity extends BaseActivity {
	private final static String TAG = "RePassWordActivity";
	/**
	 * Request type passed to NetCotnent. handleResult acts only when its stored type equals this
	 * value.
	 */
	private final static int UPDATE_CODE = 1;

	TopBarView mTopBar;

	SecurityEditText mNewPassword;

	SecurityEditText mRepassword;
	
	LinearLayout llGuan;
	
	RelativeLayout security_layout;

	RelativeLayout security_layout2;

	private SecurityKeyboard securityKeyboard;
	private SecurityKeyboard securityKeyboard2;
	
	private Context mContext = this;

	/**
	 * Distance that llGuan is scrolled back by when either keyboard closes. It starts at 0.
	 */
	private int height = 0;

	/**
	 * Holds the plain entry after validation, then its MD5 hash once complete() passes every
	 * check. requestFinish sends whatever this field holds.
	 */
	private String mNewpasswordStr = "";
	private String mRepasswordStr = "";

	/**
	 * ui_show_dialog shows the progress dialog, ui_dismiss_dialog hides it, and ui_show_text shows
	 * a long toast built from msg.arg1. Any other what value is ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_dismiss_dialog:
				HProgress.dismiss();
				break;
			case R.id.ui_show_dialog:
				if (mContext != null) {
					HProgress.show(mContext, null);
				}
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// FLAG_SECURE keeps the window's content out of screenshots and screen recordings while
		// passwords are typed.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
				WindowManager.LayoutParams.FLAG_SECURE);
		setContentView(R.layout.activity_repassword);
		// Must run after setContentView so the views exist. mTopBar is used on the next line and
		// would still be null otherwise.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getResources().getString(R.string.froget_password));
		// Runs after injection because it uses security_layout, security_layout2, llGuan and both
		// edit fields.
		initSecurity();
	}

	private void initSecurity() {
		// One config, defaulting to the number keyboard, is shared by both keyboards. Each
		// keyboard is attached to its own layout.
		SecurityConfigure config = new SecurityConfigure();
		config.setDefaultKeyboardType(KeyboardType.NUMBER);
		securityKeyboard = new SecurityKeyboard(security_layout, config);

		// 键盘收起时恢复布局并清除焦点
		securityKeyboard
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Scrolls the form back by height and drops focus from the new-password
						// field once this keyboard is dismissed.
						llGuan.scrollBy(0, -RePassWordActivity.this.height);
						mNewPassword.clearFocus();
					}
				});

		securityKeyboard2 = new SecurityKeyboard(security_layout2, config);

		// 键盘收起时恢复布局并清除焦点
		securityKeyboard2
				.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						// Same restore as the first keyboard, but clears focus from the confirm
						// field.
						llGuan.scrollBy(0, -RePassWordActivity.this.height);
						mRepassword.clearFocus();
					}
				});

	}

	/**
	 * Builds the JSON body under the key "requestData". If the launching intent has no "phone"
	 * extra, getStringExtra returns null and that value goes into the request.
	 */
	private void requestFinish(int type) {
		ChangePasswordRequestDTO request = new ChangePasswordRequestDTO();
		request.setNewPassword(mNewpasswordStr);
		request.setMobilePhone(getIntent().getStringExtra("phone"));
		String retString = MyGson.toJson(request);
		Map<String, String> params = new HashMap<String, String>();
		params.put("requestData", retString);
		new NetCotnent(mHandler, type, params).execute("pmsMerchantInfoAction/changePassword.action");
	}

	/**
	 * Checks run in this order: new entry empty, FormatTools.checkPassword, confirm empty, both
	 * entries equal, PwdCheckUtil.isContainAll, then length under 6. For example, "abc123" against
	 * "abc124" stops at the equality check with the password_equals message, provided the earlier
	 * checks accept it.
	 */
	public void complete(){
		mNewpasswordStr = mNewPassword.getText().toString();
		mRepasswordStr = mRepassword.getText().toString();
		if("".equals(mNewpasswordStr)){
			AppToast.showLongText(mContext, getString(R.string.password_one));
		} else if(!FormatTools.checkPassword(mNewpasswordStr)){
			AppToast.showLongText(mContext, getString(R.string.password_check));
		} else if("".equals(mRepasswordStr)){
			AppToast.showLongText(mContext, getString(R.string.password_two));
		} else if(!mNewpasswordStr.equals(mRepasswordStr)){
			AppToast.showLongText(mContext, getString(R.string.password_equals));
		} else if(!PwdCheckUtil.isContainAll(mNewpasswordStr)){
			AppToast.makeToast(mContext, getString(R.string.password_check));
		} else if(mNewpasswordStr.length() < 6){
			AppToast.makeToast(mContext, getString(R.string.password_check));;
		} else {
			// Overwrites the field with the hash so the plain text is not what gets sent.
			mNewpasswordStr = MyMd5.getMD5Code(mNewpasswordStr);
			requestFinish(UPDATE_CODE);
		}
	}

	/**
	 * 
	 * [网络构造器]
	 * 
	 */
	public class NetCotnent extends NetAsyncTask {
		/**
		 * Form parameters posted with the request, as built by requestFinish.
		 */
		private Map<String, String> mParams;

		private String result;

		/**
		 * Defaults to 1 but is always replaced by the constructor argument.
		 */
		private int mType = 1;

		public NetCotnent(Handler iHandler, int type,
				Map<String, String> params) {
			super(iHandler);
			mParams = params;
			mType = type;
			setDialogId(1);
		}

		/**
		 * Posts mParams to POST_URL with the action path taken from value[0]. The raw reply is
		 * kept in result for handleResult. The method returns "0" when a body came back and "1"
		 * when result is null.
		 */
		protected String handleNetworkProcess(String... value) throws Exception {
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, value[0],
					mParams);

			return result != null ? "0" : "1";
		}

		protected void handlePreExecute() {

		}

		protected void handleResult() {
			// A null or empty reply is ignored without any message to the user.
			if (result != null && !"".equals(result)) {
				switch (mType) {

				case UPDATE_CODE:// 找回密码
					AppLog.i(TAG, "找回密码返回：" + result);
					MerchantRegisterResponseDTO dto = MyGson.fromJson(mContext,
							result, MerchantRegisterResponseDTO.class);
					// If the reply cannot be parsed into the DTO, nothing is shown.
					if (dto != null) {
						// retCode 0 means success. Any other code shows the server's retMessage
						// and keeps the user on this screen.
						if (dto.getRetCode() == 0) {
							AppToast.showLongText(mContext, getString(R.string.complete));
							Intent intent = new Intent(RePassWordActivity.this, LoginActivity.class);
							startActivity(intent);
							// Finishing after starting LoginActivity removes this screen from the
							// back stack.
							finish();
						} else {
							AppToast.showLongText(mContext, dto.getRetMessage());
						}
					} 
					break;
				}
			}
		}

	}

}
