/*
 * Runs the startup flow. It fetches a start-page ad, checks the server for a newer app version,
 * and either shows an update dialog or continues to auto-login or the login screen. Every request
 * goes through the inner NetContent task, whose handleResult branches on the request code: AD_CODE
 * stores picUrl, UPDATE_INFO calls update, and LOGIN_CODE fills global config and opens
 * HomeActivity. picUrl and the two business lists are written by those results and read later by
 * loginOrGoHome and toHomeActivity. The ad therefore shows only if its result has arrived before
 * loginOrGoHome runs. Both navigation methods finish the hosting Activity.
 */
package com.tallanex.rxzf.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.activity.HomeActivity;
import com.tallanex.rxzf.activity.LoginActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MerchantLoginRequestDTO;
import com.tallanex.rxzf.jsondto.MerchantLoginResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PmsAppBusinessConfig;
import com.tallanex.rxzf.jsondto.PmsStartUpAdResponse;
import com.tallanex.rxzf.jsondto.PmsVersionUpgradeRequest;
import com.tallanex.rxzf.jsondto.PmsVersionUpgradeResponse;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.DownloadInstall;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.widget.AdPopUpDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateApk {

	/**
	 * Request codes passed to NetContent and switched on in handleResult to choose how a response
	 * is parsed.
	 */
	private static final int UPDATE_INFO = 0;
	private static final int LOGIN_CODE = 1;
	private static final int AD_CODE = 2;
	private Activity mContext;
	private List<PmsAppBusinessConfig> businessTopList;
	private List<PmsAppBusinessConfig> businessMiddleList;
	private Handler mHandler;
	/**
	 * When true, choosing "later" in the update dialog continues to login or home. Together with
	 * isMainPage, it also suppresses the "already latest" toast.
	 */
	boolean isLoadingPage = false;
	boolean isMainPage = false;
	private String picUrl;

	public UpdateApk(Activity activity, boolean isLoadingPage, boolean isMainPage,Handler handler) {
		this.isLoadingPage = isLoadingPage;
		this.isMainPage = isMainPage;
		this.mContext = activity;
		this.mHandler = handler;
	}

	/**
	 * 版本信息请求
	 */
	public void versionRequest(Handler mHandler) {
		// The handler parameter hides the field, so both requests post to the caller's handler,
		// while requestLogin posts to the constructor's. The two requests are started one after
		// another, so the order of their results depends on the network.
		ConfigManager config = new ConfigManager(mContext);

		String mVersionName = config.getVersionName();
		// The ad request sends no parameters, and its result only sets picUrl.
		new NetContent(mHandler, AD_CODE,null).execute("pmsAppNoticeAction/startPage.action");
		PmsVersionUpgradeRequest versionUpgradeRequest = new PmsVersionUpgradeRequest();
		versionUpgradeRequest.setMerchantType("1");
		versionUpgradeRequest.setVersionType("100959");
		versionUpgradeRequest.setPhoneType(BuildConfig.CREATE_NAME);
		versionUpgradeRequest.setVersionNo(mVersionName);
		String jsonString = MyGson.toJson(versionUpgradeRequest);
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("requestData", jsonString);
		// The request body is the JSON-serialised request under the single form key requestData,
		// the same scheme requestLogin uses.
		new NetContent(mHandler, UPDATE_INFO, mParams).execute("PmsVersionUpgradeAction/queryviewKyMerchantinfo.action");
	}

	/**
	 * 判断是否有版本更新，有则弹出更新对话框
	 * 
	 * @param versionUpgradeResponse
	 *            （服务器）
	 * @return 是否弹出了更新对话框
	 */
	private boolean update(PmsVersionUpgradeResponse versionUpgradeResponse) {
		final String downUrl = versionUpgradeResponse.getDownUrl();
		int scode = 0;
		String versionId = versionUpgradeResponse.getVersionId();// 最新版版本号（服务器）
		// A missing or empty versionId leaves scode at 0, so no dialog appears. A non-numeric
		// value throws NumberFormatException, which handleResult catches and treats as no update.
		if (versionId != null && !"".equals(versionId)) {
			scode = Integer.parseInt(versionId);
		}
		final String updateFlag = versionUpgradeResponse.getUpdateFlag();// 0--新版本提示更新 1--强制更新
																			// 就要退出系统
		String updatInfo = versionUpgradeResponse.getUpdatInfo();
		String versionNo = versionUpgradeResponse.getVersionNo();

		ConfigManager config = new ConfigManager(mContext);
		int visionCode = config.getVersionCode();// 版本号(本地)
		String versionName = config.getVersionName();// 版本名（本地）
		// 比较：如果服务器的版本大于本地的版本，那么认为应用程序要更新
		if (scode > visionCode) {
			AlertDialog.Builder buider = new AlertDialog.Builder(this.mContext);
			buider.setIcon(R.drawable.update_icon);
			buider.setTitle("更新");
			// Not cancelable, so the back key cannot dismiss the dialog and the user must pick a
			// button.
			buider.setCancelable(false);
			buider.setMessage("版本" + versionName + "升级为" + versionNo
					+ "\n" + updatInfo);
			buider.setPositiveButton("立即更新",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							dialog.cancel();
							// Starts the download and install; this button does not continue on to
							// login.
							new DownloadInstall(mContext).execute(downUrl);
						}
					});

			// A flag of "0" adds a postpone button and "1" adds an exit button; any other value
			// leaves only the update button.
			if (updateFlag.equals("0")) {

				buider.setNegativeButton("稍候再说",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								dialog.cancel();
								// Only on the loading page does postponing continue to login or
								// home. Elsewhere the dialog simply closes.
								if (isLoadingPage) {
									loginOrGoHome();
								}
							}
						});

			} else if (updateFlag.equals("1")) {

				buider.setNegativeButton("退出",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								dialog.cancel();
								// A forced update leaves no way to continue: declining quits the
								// app.
								AppToast.quitApp(mContext);
							}
						});
			}
			AlertDialog alertdialog = buider.create();
			alertdialog.show();
			// Returning true tells handleResult a dialog is showing, so the "already latest" toast
			// is skipped.
			return true;// 表示对话框在起作用
		}
		return false;
	}



	/**
	 * 自动登录进入主页，否则跳转登录页（有广告时先弹出广告）
	 */
	 public void loginOrGoHome() {

		 // picUrl is set by the AD_CODE result. If that result has not arrived yet, the ad is
		 // skipped and login proceeds directly.
		 if (!TextUtils.isEmpty(picUrl)){
			 AdPopUpDialog adPopUpDialog=new AdPopUpDialog(mContext,R.style.adpopdialog,true);
			 adPopUpDialog.setUrl(picUrl);
			 adPopUpDialog.show();
			 // quickClick continues with auto-login or the login page, while enterClick does
			 // nothing here.
			 adPopUpDialog.setAdOnClickListener(new AdPopUpDialog.AdOnClickListener() {
				 @Override
				 public void quickClick() {
					 if (isAutoLogin()) {
						 String phpneNum = BuildConfig.getSharedPreferences("login_phone");
						 String pwd = null;
						 try {
							 // The stored password is decoded first. If decoding throws, the trace
							 // is printed and a null pwd is passed on to MyMd5.
							 pwd = new HttpEncode().parseDecode(BuildConfig.getSharedPreferences("login_pwd"));
						 } catch (Exception e) {
							 e.printStackTrace();
						 }

						 String MD5 = MyMd5.getMD5Code(pwd);
						 // The login result is handled in the LOGIN_CODE branch, which decides
						 // where to navigate.
						 requestLogin(phpneNum, MD5);
					 } else {
						 toLoginActivity();
					 }
				 }

				 @Override
				 public void enterClick() {


				 }
			 });

		 }else {
			 if (isAutoLogin()) {
				 String phpneNum = BuildConfig.getSharedPreferences("login_phone");
				 String pwd = null;
				 try {
					 pwd = new HttpEncode().parseDecode(BuildConfig.getSharedPreferences("login_pwd"));
				 } catch (Exception e) {
					 e.printStackTrace();
				 }

				 String MD5 = MyMd5.getMD5Code(pwd);
				 requestLogin(phpneNum, MD5);
			 } else {
				 toLoginActivity();
			 }
		 }

	 }

	private boolean isAutoLogin() {
		// Reads the is_auto_login preference, defaulting to false when it is absent.
		return BuildConfig.isBooleanPreferences("is_auto_login", false);
	}

	/**
	 * Combines the login response with the business lists saved in the LOGIN_CODE branch, so it
	 * must run after those fields are set.
	 */
	private void toHomeActivity(MerchantLoginResponseDTO data) {
		Intent intent = new Intent(mContext, HomeActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("notice", data.getCpmNotice());
		bundle.putString("merc_id",data.getMercId());
		bundle.putString("agent_number",data.getAgentNumber());
		bundle.putString("vipNumber",data.getVipNumber());

		bundle.putString("adpicurl",data.getUrl());//顶部广告URL

		intent.putExtras(bundle);
		intent.putExtra("list", (Serializable) data.getList());
		intent.putExtra("businessTopList", (Serializable) businessTopList);
		intent.putExtra("businessMiddleList", (Serializable) businessMiddleList);
		intent.putExtra("pageNotice", (Serializable) data.getHomePageNotice());
		intent.putExtra("type", 0);
		mContext.startActivity(intent);
		// Finishing removes this activity from the back stack.
		mContext.finish();
		mContext.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	public void toLoginActivity(){
		Intent intent = new Intent(mContext, LoginActivity.class);
		Bundle bundle = new Bundle();
		intent.putExtras(bundle);
		mContext.startActivity(intent);
		mContext.finish();
		mContext.overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	/**
	 * Expects the password already MD5-hashed. The request adds device model, OS release, city
	 * code, the local version name and code, and fixed agent and app-name values.
	 */
	private void requestLogin(String longinName, String md5Password) {

		MerchantLoginRequestDTO loginRequestDTO = new MerchantLoginRequestDTO();
		loginRequestDTO.setCreationName(longinName);
		loginRequestDTO.setPassword(md5Password);
		loginRequestDTO.setPhoneModel(Build.MODEL);
		loginRequestDTO.setSysVersionNumber(Build.VERSION.RELEASE);
		loginRequestDTO.setAppName(mContext.getResources().getString(
				R.string.app_name)+"---2011016");
		loginRequestDTO.setCityCode((InitApplication.getInstance()
				.getCityCode()));
		ConfigManager config = new ConfigManager(mContext);
		String mVersionName = config.getVersionName();
		int mVersionCode = config.getVersionCode();
		loginRequestDTO.setAppVersion(mVersionName);
		loginRequestDTO.setAppBuild(mVersionCode+"");
		loginRequestDTO.setAgentNumber("100959");
		String jsonString = MyGson.toJson(loginRequestDTO);
		Map<String, String> mParams = new HashMap<String, String>();
		mParams.put("requestData", jsonString);
		// Posts to the handler field given to the constructor.
		new NetContent(mHandler, LOGIN_CODE, mParams)
				.execute("pmsMerchantInfoAction/merchantLoginPwd.action");
	}

	/**
	 * Each instance sends one POST to the path passed to execute and keeps the raw response in
	 * result. handleResult then parses that response according to mType.
	 */
	public class NetContent extends NetAsyncTask {

		// property
		private Map<String, String> mParams;
		private String result;
		private int mType = 1;

		// constructor
		public NetContent(Handler mHandler, int type,
				Map<String, String> mParams) {
			super(mHandler);
			this.mParams = mParams;
			this.mType = type;
			this.setDialogId(1);
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected String handleNetworkProcess(String... string) throws Exception {
			// Returns "0" when any response came back and "1" when it is null; parsing is left to
			// handleResult.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, string[0],
					mParams);
			if (result != null) {
				return "0";
			}
			return "1";
		}

		@Override
		protected void handleResult() {
			// A null or empty response is ignored, so that request triggers no navigation or
			// dialog.
			if (result != null && !("".equals(result))) {
				switch (mType) {
				case UPDATE_INFO:
					PmsVersionUpgradeResponse mVersionUpgradeResponse = MyGson
							.fromJson(mContext, result,
									PmsVersionUpgradeResponse.class);
					// Only retCode 0 is handled. Any other code or an unparsable body shows
					// nothing.
					if (mVersionUpgradeResponse != null && mVersionUpgradeResponse.getRetCode() == 0) {
						boolean updata=false;
						try {
							updata=update(mVersionUpgradeResponse);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The toast appears only when no dialog was shown and the check came from
						// neither the loading page nor the main page.
						if(updata == false && !isLoadingPage && !isMainPage){
							AppToast.showLongText(mContext,"您已经是最新版本！");
						}

					}
					break;
				case LOGIN_CODE:
					MerchantLoginResponseDTO data = MyGson
							.fromJson(mContext, result,
									MerchantLoginResponseDTO.class);
					// An unparsable login response does nothing, so the user stays on the current
					// screen.
					if (data != null) {
						if (data.getRetCode() == 0) {
							businessTopList = data.getListTop();
							businessMiddleList = data.getListMiddle();
							// The globals are filled before toHomeActivity so the next screen can
							// read them.
							InitApplication.mercModel=data.getMercModel();
							BuildConfig.BACK_MASSAGE = data.getBackReason();
							BuildConfig.USER_NAME = data.getShortName();
							BuildConfig.SHORT_NAME= data.getShortName();
							BuildConfig.AUTHENTICATION_STATE = data.getMercSts();
							BuildConfig.AGENT_NUNBER=data.getAgentNumber();
							BuildConfig.MERC_ID=data.getMercId();//商户号
							BuildConfig.setSharedPreferences("register_date",data.getCreationDate());//注册时间
							toHomeActivity(data);
						} else {
							// On failed login, shows the server's message and then opens the login
							// screen.
							AppToast.showLongText(mContext, data.getRetMessage());
							toLoginActivity();
						}
					}
					break;
				case AD_CODE:
					PmsStartUpAdResponse response = MyGson
							.fromJson(mContext, result,
									PmsStartUpAdResponse.class);
					if (response != null){
						// Stored for loginOrGoHome, which shows the ad dialog only when this is
						// non-empty.
						picUrl=response.getPicUrl();
					}
					break;

				default:
					break;
				}
			}
		}

	}

}
