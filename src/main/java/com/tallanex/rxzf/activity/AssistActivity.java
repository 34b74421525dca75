/*
 * Shows a web page inside a progress-bar WebView, chosen by the integer "display" intent extra.
 * onCreate configures the WebView, installs the page and chrome clients, and then loads one of
 * three kinds of source, setting a matching top-bar title: a fixed address, a bundled asset page,
 * or an address passed in the intent. When a page asks to upload a file, the chrome client stores
 * the page's callback in one of two fields and offers a camera-or-gallery dialog. onActivityResult
 * then hands the resulting image URI back to that callback and clears it, while cancelling answers
 * null. The Back key walks the WebView history before closing the screen.
 */
package com.tallanex.rxzf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SearchTgAddressListResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FileManager;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.LPhone;
import com.tallanex.rxzf.widget.ProgressWebView;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.File;
import java.util.Map;

public class AssistActivity extends BaseActivity {

	/**
	 * Request codes that onActivityResult uses to tell a camera capture apart from a gallery pick.
	 */
	private static final int REQUEST_CAMERA = 1;
	private static final int REQUEST_CHOOSE = 2;

	/**
	 * Values of the "display" extra that onCreate switches on; NetCotnent.handleResult also tests
	 * PLANE_CODE.
	 */
	private static final int PLANE_CODE = 5;
	private static final int TICKET_CODE = 4;
	private static final int PHONE = 19;
	private static final int MEITUAN = 22;
	private static final int TONGCHENG = 23;
	private static final int QUICKPAY = 24;
	private static final int LOAN=25;
	private static final int EDITCARD=26;
	private static final int QIANMI=20;
	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	/**
	 * Read once in onCreate, defaulting to 1, and read again by NetCotnent when a picture URL
	 * arrives.
	 */
	private int display;
	private static final int INSURANCE = 17;
	@InjectView(R.id.home_web)
	ProgressWebView home_web;

	/**
	 * Single-URI upload callback from the legacy openFileChooser; while it is non-null a pick is
	 * pending, and it is set back to null once answered.
	 */
	ValueCallback<Uri> mUploadMessage;
	/**
	 * Multi-URI upload callback from onShowFileChooser; it follows the same pending-until-answered
	 * rule as mUploadMessage.
	 */
	ValueCallback<Uri[]> mUploadMessagesAboveL;

	/**
	 * File URI chosen by openCarcme before the camera starts; the camera writes to it, and it is
	 * reported back only on RESULT_OK.
	 */
	private Uri cameraUri;
	/**
	 * Loaded only for QUICKPAY and EDITCARD, and only when the extra is non-empty.
	 */
	private String payurl;

	private static final int REGISTER_AGREEMENT = 16;
	private Context mContext = this;
	private String titleStr;
	private static final int UZU = 18;

	private static final int JINGDONG = 21;

	private static final int PIC_CODE = 100;
	/**
	 * Static, so the value is shared by every instance of this activity and is overwritten by each
	 * successful PIC_CODE response.
	 */
	private static String picUrl;

	/**
	 * Loads the address from the "policyUrl" extra at a 180 percent text zoom.
	 */
	private static final int HZXY = 28;
	private String policyUrl;
	private String policyTitle;

	private static final int BANK_LIMIT_CODE = 11;

	private static final int CREDIT_CODE = 6;

	private static final int NOTICE_CODE = 7;

	private static final int FLZX_CODE = 8;

	private static final int PAIPAI_CODE = 9;

	private static final int QUCIK_CONSUME_CODE = 10;

	private static final int MANAGE_PAIPAI_CODE = 12;

	// 你我贷 13    学生贷 14   白领贷 15

	private static final int LOAN_NIWODAI_CODE = 13;

	private static final int LOAN_STUDENT_CODE = 14;

	private static final int LOAN_WHITE_COLLAR_CODE = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, and injection must happen before
		// mTopBar or home_web are touched; otherwise the lookups find no views.
		setContentView(R.layout.assist_layout);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle(getString(R.string.app_name));
		home_web.getSettings().setUseWideViewPort(true);
		home_web.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		home_web.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		home_web.getSettings().setDisplayZoomControls(false);
		home_web.getSettings().setJavaScriptEnabled(true);
		home_web.getSettings().setAllowFileAccess(false);
		home_web.getSettings().setAllowFileAccessFromFileURLs(false);
		home_web.getSettings().setAllowUniversalAccessFromFileURLs(false);
		home_web.getSettings().setBuiltInZoomControls(true);
		home_web.getSettings().setSupportZoom(true);
		home_web.getSettings().setLoadWithOverviewMode(true);
		home_web.getSettings().setDomStorageEnabled(true);
		// These clients are the defaults for every display value; case 0 replaces both of them.
		home_web.setWebViewClient(new MyWebViewClient());
		home_web.setWebChromeClient(new MyWebChromeClient());
		Intent intent = getIntent();
		// A missing extra falls back to 1, which loads the page at BuildConfig.userUrl.
		display = intent.getIntExtra("display", 1);
		payurl = intent.getStringExtra("payurl");
		titleStr = intent.getStringExtra("titleStr");
		policyUrl = intent.getStringExtra("policyUrl");
		policyTitle = intent.getStringExtra("policyTitle");

		// A value matching no case, such as 2, loads nothing and leaves the title set to the app
		// name.
		switch (display) {
		case 0:
			mTopBar.setTitle("辅助功能");
			home_web.loadUrl("http://mlkl.paysvc.example:8033/LKLM_PMS/change.jsp");
			// The replacement page client only passes errors through, so in this mode the payment
			// URL schemes are not redirected to other apps.
			home_web.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					super.onReceivedError(view, errorCode, description,
							failingUrl);
				}
			});
			home_web.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onReceivedTitle(WebView view, String title) {
					super.onReceivedTitle(view, title);
					// A page whose title contains "Error" hides the whole WebView.
					if (title.contains("Error")) {
						home_web.setVisibility(View.GONE);
					}
				}

				@Override
				public void onProgressChanged(WebView view, int newProgress) {
				}
			});
			break;
		case 1:
			mTopBar.setTitle("用户须知");
			home_web.loadUrl(BuildConfig.userUrl);
			break;
		case 3:
			mTopBar.setTitle("业务规则");
			home_web.loadUrl("http://mlkl.paysvc.example:8033/LKLM_PMS/yewuguize.jsp");

			break;
		case TICKET_CODE:
			mTopBar.setTitle("火车票");
			// The ticket address embeds BuildConfig.MERC_ID; when it is empty a toast is shown
			// instead and no page loads.
			if (!TextUtils.isEmpty(BuildConfig.MERC_ID)) {
				String ticketUrl = "http://wx.17u.cn/traincooperators?RefId=98106537&token="
						+ BuildConfig.MERC_ID;
				home_web.loadUrl(ticketUrl);

			} else {
				AppToast.showLongText(mContext, "商户编号无效");
			}

			break;
		case PLANE_CODE:
			mTopBar.setTitle("飞机票");
			home_web.loadUrl("http://m.ly.com/flightnew/?refid=98106537");
			
			break;

		case CREDIT_CODE:
			mTopBar.setTitle("信用卡申请");
			
			home_web.loadUrl("http://pms.paysvc.example:8059/pay_pms/banklistChannel.html?Channel=1001");
			
			break;

		case NOTICE_CODE:
			// Loads the "targetUrl" extra and keeps the app-name title.
			String targetUrl = intent.getStringExtra("targetUrl");
			home_web.loadUrl(targetUrl);
			break;

		case FLZX_CODE:
			mTopBar.setTitle("法律咨询");
			home_web.loadUrl("http://mlkl.paysvc.example:8033/LKLM_PMS/falvzixun.jsp");
			break;

		case PAIPAI_CODE:
			
			mTopBar.setTitle("拍拍贷");
			home_web.loadUrl("http://m.ppdai.com/landingcpsnew.html?regsourceid=yunshangpingtai");
			break;

		case QUCIK_CONSUME_CODE:
			mTopBar.setTitle("马上金融");
			
			home_web.loadUrl("http://c.msxf.com/80008068-2-1");
			
			
			break;

		case BANK_LIMIT_CODE:
			mTopBar.setTitle("银行及限额");
			home_web.loadUrl("file:///android_asset/cat_bank.html");
			break;

		case MANAGE_PAIPAI_CODE:
			mTopBar.setTitle("拍拍贷理财");
			home_web.loadUrl("http://m.invest.ppdai.com/landingjc.html?activityId=38&regsourceid=wdyunshangpingtai");
			break;

		case LOAN_NIWODAI_CODE:
			mTopBar.setTitle("你我贷");
			home_web.loadUrl("https://ka.niwodai.com/loans-mobile/?nwd_ext_aid=3000002475451772&source_id=");
			
			break;

		case LOAN_STUDENT_CODE:

			mTopBar.setTitle("学生贷");
			home_web.loadUrl("https://m.nonobank.com/mxdsite/mxdwxsite/borrow.html?an_id=2360");

			break;

		case LOAN_WHITE_COLLAR_CODE:
			mTopBar.setTitle("白领贷");
			home_web.loadUrl("https://m.nonobank.com/mxdsite/landing/?isSchool=true&userStatus=whiteCollar&am_id=2360");

			break;

		case REGISTER_AGREEMENT:
			mTopBar.setTitle("手机客户端服务协议");
			home_web.loadUrl("https://download.lakala.com/lklmbl/html/skb_service.html");
			break;
		case INSURANCE:
			mTopBar.setTitle("保险");
			home_web.loadUrl("http://pay.paysvc.example:8001/insurance/Insurance.html");
			break;
		case HZXY:

			mTopBar.setTitle(policyTitle);
			home_web.loadUrl(policyUrl);
			// Text zoom is a percentage, so 180 renders text at 1.8 times normal size.
			home_web.getSettings().setTextZoom(180);
			break;
		// The literal 29 loads a bundled asset page titled by the "policyTitle" extra.
		case 29:
			mTopBar.setTitle(policyTitle);
			home_web.loadUrl("file:///android_asset/yhxy.html");
			home_web.getSettings().setTextZoom(180);
			break;
		case UZU:
			mTopBar.setTitle("U族");
			home_web.loadUrl("https://m.u-zu.com/?channel=u-rongb-llcs");
			break;
		case PHONE:
			mTopBar.setTitle("手机贷");
			home_web.loadUrl("https://m.shoujidai.com/?channel=rongbang-llcs");
			break;
		case QIANMI:
			mTopBar.setTitle("钱米钱包");
			home_web.loadUrl("http://91qianmi.com/bmember/imgregister.xhtm?inviteCode=A976811");
			
			break;
		case JINGDONG:
			mTopBar.setTitle("京东");
			home_web.loadUrl("https://union-click.jd.com/jdc?d=91Nyvr");
			break;
		case MEITUAN:
			mTopBar.setTitle("美团");
			home_web.loadUrl("http://r.union.meituan.com/link/bora6u");
			break;
		case TONGCHENG:
			mTopBar.setTitle("同程旅游");
			home_web.loadUrl("https://m.ly.com/?refid=282195789");
			break;
		case QUICKPAY:
			mTopBar.setTitle("快捷收款");
			// An empty payurl leaves the page blank under the title.
			if(!TextUtils.isEmpty(payurl)){
				home_web.loadUrl(payurl);

			}
			
			break;
		case LOAN:
			mTopBar.setTitle("贷款");
			home_web.loadUrl("http://pms.paysvc.example:8059/pay_pms/daikuanlistChannel.html?Channel=1001");
			break;
		case EDITCARD:
			mTopBar.setTitle(titleStr);
			
			if(!TextUtils.isEmpty(payurl)){
				home_web.loadUrl(payurl);	
			}
			
			break;

		default:
			break;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Posts to the merchant_main action with no parameters; type tells NetCotnent how to read the
	 * reply, and mHandler receives its dialog messages.
	 */
	private void request(final int type) {
		NetCotnent request = new NetCotnent(mHandler, type, null);
		request.execute("MerchantAction/merchant_main.action");
	}

	/**
	 * Background request task: handleNetworkProcess stores the raw POST response, and handleResult
	 * parses it and acts only when mType is PIC_CODE.
	 */
	public class NetCotnent extends NetAsyncTask {
		private String result;
		private int mType = 1;
		private Map<String, String> mParams;

		public NetCotnent(Handler handler, int type, Map<String, String> parmas) {
			super(handler);
			this.mParams = parmas;
			this.mType = type;
			this.setDialogId(1);
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected String handleNetworkProcess(String... params)
				throws Exception {
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0],
					mParams);
			// Reports "1" when the request produced no response and "0" otherwise, while the body
			// itself stays in result.
			return result == null ? "1" : "0";
		}

		@Override
		protected void handleResult() {
			// A null or empty response is dropped before any parsing.
			if (result == null || "".equals(result)) {
				return;
			}
			AppLog.e("TAG", result);
			// MyGson.fromJson receives mContext as well; a null dto skips the PIC_CODE branch.
			SearchTgAddressListResponseDTO dto = MyGson
					.fromJson(mContext, result,
							SearchTgAddressListResponseDTO.class);
			switch (mType) {
			case PIC_CODE:
				if (dto != null) {
					// A retCode of 0 takes the success path; any other value shows retMessage as a
					// long toast.
					if (0 == dto.getRetCode()) {

						picUrl = dto.getPicUrl();

						// Only the PLANE_CODE screen reloads with picUrl; for other screens the
						// URL is just stored.
						switch (display) {
						case PLANE_CODE:
							if(!TextUtils.isEmpty(picUrl)){
								home_web.loadUrl(picUrl);
							}else{
								AppToast.makeToast(mContext, "链接获取失败，请重新打开界面");
							}
							break;


						default:
							break;
						}

					} else
						AppToast.showLongText(mContext, dto.getRetMessage());
				}
				break;

			default:
				break;
			}

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back first steps through the WebView history and consumes the key; on the first page
		// finish() runs and the key still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (home_web.canGoBack()) {
				home_web.goBack();
				return true;
			} else {
				finish();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Runs on the main thread and reacts to the R.id.ui_* message codes by showing or hiding the
	 * progress dialog or showing a toast.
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
					// arg1 goes to showLongText unchanged.
					AppToast.showLongText(mContext, msg.arg1);
				}
				break;
			}
		}
	};

	/**
	 * Answers any pending upload callback with null and clears it; selectImage also calls it
	 * directly, passing a null dialog, because the dialog is never touched here.
	 */
	private class ReOnCancelListener implements DialogInterface.OnCancelListener {
		@Override
		public void onCancel(DialogInterface dialog) {
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}

			if (mUploadMessagesAboveL != null) {
				mUploadMessagesAboveL.onReceiveValue(null);
				mUploadMessagesAboveL = null;
			}

		}
	}

	private class MyWebChromeClient extends WebChromeClient {
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// At 100 the bar is hidden; any other value, for example 40, makes a hidden bar
			// visible again and sets its progress to 40.
			if (newProgress == 100) {
				home_web.getProgressbar().setVisibility(View.GONE);
			} else {
				if (View.GONE == home_web.getProgressbar().getVisibility()) {
					home_web.getProgressbar().setVisibility(View.VISIBLE);
				}
				home_web.getProgressbar().setProgress(newProgress);
			}
			super.onProgressChanged(view, newProgress);
		}

		// Legacy single-file chooser callback
		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType) {
			// While an earlier legacy request is still unanswered, new ones are ignored, so
			// clearing mUploadMessage after each answer is what allows the next upload.
			if (mUploadMessage != null) {
				return;
			}
			mUploadMessage = uploadMsg;
			selectImage();
		}

		/**
		 * Both extra overloads funnel into the two-argument version; neither acceptType nor
		 * capture changes what selectImage offers.
		 */
		public void openFileChooser(ValueCallback<Uri> uploadMsg) {
			openFileChooser(uploadMsg, "");
		}

		// Multi-file chooser callback; a pending request is answered with null instead
		public boolean onShowFileChooser(WebView mWebView,
				ValueCallback<Uri[]> filePathCallback,
				FileChooserParams fileChooserParams) {
			if (mUploadMessagesAboveL != null) {
				mUploadMessagesAboveL.onReceiveValue(null);
			}
			mUploadMessagesAboveL = filePathCallback;
			selectImage();
			// Returning true tells WebView that the activity will answer filePathCallback itself.
			return true;
		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg,
				String acceptType, String capture) {
			openFileChooser(uploadMsg, acceptType);
		}
	}

	/**
	 * 选择图片的选项
	 */
	private void selectImage() {

		// When LPhone.sdcard() returns false the picker never opens, and the pending callback is
		// answered with null at once.
		if (!LPhone.sdcard()) {
			AppToast.showLongText(mContext, "SD卡读写失败"); // 必须保证sdcard可读
			new ReOnCancelListener().onCancel(null);
			return;
		}

		String[] choices = new String[] { "拍照", "图库" };
		// The cancel listener covers a dialog dismissed by Back or by an outside tap, so the page
		// is still answered.
		AlertDialog.Builder builder = new AlertDialog.Builder(this)
				.setOnCancelListener(new ReOnCancelListener());
		builder.setItems(choices, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// which follows the order of choices: 0 opens the camera and 1 opens the gallery.
				switch (which) {
				case 0: // 相机
					openCarcme();// 直接调起相机
					break;
				case 1: // 图库
					chosePicture();
					break;
				}
			}
		});
		builder.show();
	}

	private void chosePicture() {
		Intent mIntent = new Intent(Intent.ACTION_GET_CONTENT,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		mIntent.setType("image/*"); // 查看类型
		startActivityForResult(
				Intent.createChooser(mIntent, null/* 标题 */),
				REQUEST_CHOOSE/* requestCode */);
	}

	private Uri afterChosePic(Intent data) {
		// Returns the picked URI only when the intent, its data URI and that URI's path are all
		// non-null.
		if (data != null && data.getData() != null && data.getData().getPath() != null) {
			return data.getData();
		}

		return null;
	}

	private void openCarcme() {
		Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

		// Each capture gets a new file named after the current time in milliseconds, under
		// webview/Images in the image cache directory.
		String filePath = FileManager.getImageCacheDirPathInPhone(this)
				+ "/webview/Images";
		filePath = filePath + "/" + System.currentTimeMillis() + ".jpg";
		final File imageFile = new File(filePath);
		// A missing file gets its parent directories created; a file that already exists is
		// deleted so the camera writes fresh.
		if (!imageFile.exists()) {
			imageFile.getParentFile().mkdirs();
		} else if (imageFile.exists()) {
			imageFile.delete();
		}
		// Stored before launch because the camera writes to EXTRA_OUTPUT and returns no URI of its
		// own.
		cameraUri = Uri.fromFile(imageFile);
		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(cameraIntent, REQUEST_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both callbacks are checked, so if both are pending each one is answered from the same
		// result.
		if (mUploadMessagesAboveL != null) {
			onActivityResultAboveL(requestCode, resultCode, data);
		}
		if (mUploadMessage == null)
			return;
		Uri result = null;
		// A cancelled capture still produces a null answer, which unblocks the page.
		if (requestCode == REQUEST_CAMERA) {
			result = resultCode == RESULT_OK ? cameraUri : null;
		}

		if (requestCode == REQUEST_CHOOSE) {
			result = resultCode == RESULT_OK ? afterChosePic(data) : null;
		}

		mUploadMessage.onReceiveValue(result);
		mUploadMessage = null;
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void onActivityResultAboveL(int requestCode, int resultCode,
			Intent intent) {
		Uri[] results = null;

		// A camera result reuses cameraUri; a gallery result is parsed from the intent's data
		// string; any other request code leaves results null.
		if (requestCode == REQUEST_CAMERA) {
			if (resultCode == RESULT_OK) {
				results = new Uri[] { cameraUri };

			}
		}
		if (requestCode == REQUEST_CHOOSE
				&& resultCode == RESULT_OK
				&& null != intent) {
			String dataString = intent.getDataString();
			if (dataString != null)
				results = new Uri[] { Uri.parse(dataString) };
		}

		// The callback is always answered, even with null, and then cleared so the next upload
		// request is accepted.
		mUploadMessagesAboveL.onReceiveValue(results);
		mUploadMessagesAboveL = null;
	}

	private class MyWebViewClient extends WebViewClient {

		public MyWebViewClient() {
			super();
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// URLs using the two payment-app schemes are handed to whatever app handles them
			// through ACTION_VIEW; returning true stops WebView from loading them itself.
			if (url.startsWith("weixin://wap/pay?")
					|| url.startsWith("alipays://")) {
				try {
					Intent intent = new Intent();
					intent.setAction(Intent.ACTION_VIEW);
					Uri uri = Uri.parse(url);
					intent.setData(uri);
					startActivity(intent);
					return true;
				} catch (Exception e) {
					AppToast.showLongText(AssistActivity.this, "调用支付软件失败，请确定是否安装此支付软件");
					return false;
				}
			}

			// Every other URL returns false, so WebView loads it in place.
			return false;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

		}

	}

}
