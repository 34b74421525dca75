/*
 * Shows a merchant's payment QR code once a status request allows it, and offers sharing, saving
 * and other ways to collect payment. Each onResume posts the status request through NetCotnent.
 * Its handleResult then does one of two things: it opens an authentication screen and closes this
 * one, or it stores the merchant id in BuildConfig.MERC_ID and calls toCreateQrCode. That method
 * draws the code into bitmap and writes it to a file. It also hooks the top bar's right text to
 * the share board and a long press on the code to the media scanner. The add button opens
 * NoCardPayDialog, and the choice made there starts another collection screen.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.activity.QuickReceipts.QuickReceiptsActivity;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.StatusDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.utils.QrCodeUtils;
import com.tallanex.rxzf.widget.NoCardPayDialog;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;

public class ScanQrPayActivity extends BaseActivity {
	/**
	 * Request type sent from onResume; request and handleResult act only when the type equals this
	 * value.
	 */
	private static final int STATUS_CODE = 5;
	/**
	 * Holds the activity itself so the handler, the share code and NetCotnent can all reach a
	 * Context.
	 */
	private Context mContext = this;

	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.iv_add)
	ImageView mIvAdd;
	@InjectView(R.id.iv_qrcoce)
	ImageView mIvQrCode;

	/**
	 * The last QR image drawn by toCreateQrCode; both the share click and the share board read it,
	 * and the share click does nothing while it is null.
	 */
	private Bitmap bitmap;
	private String url;
	private ShareAction mShareAction;
	private UMShareListener mShareListener;//分享监听

	/**
	 * Handed to every NetCotnent as its handler; it shows or dismisses the HProgress dialog, or
	 * shows a long toast whose text comes from arg1, and ignores any other message id.
	 */
	private Handler mHandler = new Handler() {
		@Override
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
				default:
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanqr_pay);
		ButterKnife.inject(this);

		Bundle extras = getIntent().getExtras();
		InitApplication.getInstance().addActivity(this);
		CloseActivity.add(this);
		mTopBar.setActivity(this);
		mTopBar.setTitle(extras.getString("business_name"));
		mTopBar.setRightText("分享");
	}

	/**
	 * Called only from handleResult for status 60, after MERC_ID has been set. With an empty id it
	 * shows a toast and draws nothing. If a step in the try block throws, it shows a toast and
	 * skips the steps after that point, so the image may already be shown without its listeners.
	 */
	private void toCreateQrCode() {
		if (!TextUtils.isEmpty(BuildConfig.MERC_ID)) {
			try {
				url = "http://pay.example/online_payment/pay/wechatOrder/weChatRedirect?mercId=" + BuildConfig.MERC_ID;
				bitmap = QrCodeUtils.Create2DCode(url, this, R.drawable.qr_pay);
				mIvQrCode.setImageBitmap(bitmap);

				// The file is written now, when the code is drawn; a later long press only asks
				// the media scanner to index this path.
				final String filePath = new ImageUtil().createFile(bitmap, this);
				// mShareAction is assigned at the end of this method, before any tap can arrive,
				// so the click can open it.
				mTopBar.getmTvRight().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (bitmap != null) {
							mShareAction.open();
						}
					}
				});

				// 长按保存二维码至相册
				mIvQrCode.setOnLongClickListener(new View.OnLongClickListener() {
					@Override
					public boolean onLongClick(View v) {
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
						Uri uri = Uri.fromFile(new File(filePath));
						intent.setData(uri);
						mContext.sendBroadcast(intent);
						AppToast.showLongText(ScanQrPayActivity.this, "支付二维码已保存到相册");
						// Returning false leaves the long press unconsumed.
						return false;
					}
				});
			} catch (Exception e) {
				AppToast.showLongText(this, "产生二维码失败");
			}
		} else {
			AppToast.showLongText(this, "商户编号为空");
		}

		// Built after the try block, so the share board exists even when the id was empty or
		// drawing failed; each call replaces the previous listener and action.
		mShareListener = new CustomShareListener(this);
		mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setShareboardclickCallback(new ShareBoardlistener() {
			@Override
			public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                /*进入平台点击事件*/
				if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
					Toast.makeText(ScanQrPayActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
				} else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
					Toast.makeText(ScanQrPayActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
				} else if (share_media == SHARE_MEDIA.SMS) {
					new ShareAction(ScanQrPayActivity.this).withText("来自分享面板标题").setPlatform(share_media).setCallback(mShareListener).share();
				} else {
					// All other platforms receive the current bitmap wrapped in a UMImage.
					new ShareAction(ScanQrPayActivity.this).withMedia(new UMImage(ScanQrPayActivity.this, bitmap)).setPlatform(share_media).setCallback(mShareListener).share();
				}
			}
		});
	}

	/**
	 * Turns share results into toasts on the activity held in mActivity.
	 */
	private static class CustomShareListener implements UMShareListener {
		/**
		 * Held weakly so a late share callback does not keep the activity alive. mActivity.get()
		 * can then be null, in which case no toast is made.
		 */
		private WeakReference<ScanQrPayActivity> mActivity;

		private CustomShareListener(ScanQrPayActivity activity) {
			mActivity = new WeakReference<>(activity);
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			ScanQrPayActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			// The favourite target is matched by enum name and gets its own message; other
			// platforms get the success toast only when they are not in the excluded list below.
			if (platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(activity, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			} else {
				if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
						&& platform != SHARE_MEDIA.EMAIL
						&& platform != SHARE_MEDIA.FLICKR
						&& platform != SHARE_MEDIA.FOURSQUARE
						&& platform != SHARE_MEDIA.TUMBLR
						&& platform != SHARE_MEDIA.POCKET
						&& platform != SHARE_MEDIA.PINTEREST
						&& platform != SHARE_MEDIA.INSTAGRAM
						&& platform != SHARE_MEDIA.GOOGLEPLUS
						&& platform != SHARE_MEDIA.YNOTE
						&& platform != SHARE_MEDIA.EVERNOTE) {
					Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ScanQrPayActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			// Uses the same excluded platforms as onResult; for the rest it shows a failure toast
			// and logs the throwable's message when there is one.
			if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
					&& platform != SHARE_MEDIA.EMAIL
					&& platform != SHARE_MEDIA.FLICKR
					&& platform != SHARE_MEDIA.FOURSQUARE
					&& platform != SHARE_MEDIA.TUMBLR
					&& platform != SHARE_MEDIA.POCKET
					&& platform != SHARE_MEDIA.PINTEREST
					&& platform != SHARE_MEDIA.INSTAGRAM
					&& platform != SHARE_MEDIA.GOOGLEPLUS
					&& platform != SHARE_MEDIA.YNOTE
					&& platform != SHARE_MEDIA.EVERNOTE) {
				Toast.makeText(activity, platform + " 分享失败,请查看是否安装该应用", Toast.LENGTH_SHORT).show();
				if(t != null){
					AppLog.d("throw","throw:" + t.getMessage());
				}
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			ScanQrPayActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		request(STATUS_CODE);
	}

	/************************************* 网络数据 ******************************************/
	private void request(int type) {
		// Only STATUS_CODE is handled; it posts to merchantInfoStatus.action with no parameters.
		if (type == STATUS_CODE) {
			new NetCotnent(mHandler, type, null).execute("pmsAppNoticeAction/merchantInfoStatus.action");
		}
	}

	/**
	 * The background step and the UI step share state through the result field:
	 * handleNetworkProcess stores the raw reply there and handleResult parses it.
	 */
	public class NetCotnent extends NetAsyncTask {
		private int mType = 1;
		private String result;
		private Map<String, String> mParams;

		public NetCotnent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			this.mParams = params;
			mType = type;
			this.setDialogId(1);
		}

		// 后台进程处理
		@Override
		protected String handleNetworkProcess(String... url)
				throws Exception {
			// The returned string is only a flag, 0 when a reply came back and 1 when it was null;
			// the reply itself stays in result.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, url[0], this.mParams);

			if (result != null) {
				return "0";
			} else {
				return "1";
			}
		}

		// 前台UI处理
		@Override
		protected void handleResult() {
			// A null or empty reply, or a null StatusDTO after parsing, is dropped without any
			// message.
			if (result != null && !"".equals(result)) {
				if (this.mType == STATUS_CODE) {
					StatusDTO mDto = MyGson.fromJson(mContext, result, StatusDTO.class);
					if (null != mDto) {
						if ("0".equals(mDto.getRetCode())) {
							String mercSts = mDto.getMercSts();
							// Status 10 opens AuthenticationBeforeActivity, and 30 or 40 open
							// AuthenticationAfterActivity; each of these then closes this screen
							// through CloseActivity. Status 60 stores the merchant id and draws
							// the code, and any other status leaves the screen as it is.
							if (mercSts.equals("10")) {
								intentTo(AuthenticationBeforeActivity.class, null, null, null);
								CloseActivity.close(mContext);
							} else if (mercSts.equals("30") || mercSts.equals("40")) {
								intentTo(AuthenticationAfterActivity.class, null, null, null);
								CloseActivity.close(mContext);
							} else if (mercSts.equals("60")) {
								BuildConfig.MERC_ID = mDto.getMercId();
								toCreateQrCode();
							}
						} else {
							// A retCode other than 0 shows the server's retMessage.
							AppToast.makeToast(mContext, mDto.getRetMessage());
						}
					}
				}
			}
		}

		@Override
		protected void handlePreExecute() {

		}

	}

	/************************************* 界面跳转 ******************************************/

	public void intentTo(Class<?> classTo, String phoneNum, String businessName, String payType) {
		// Starts classTo with phoneNum, business_name and CARD_BALANCE extras; handleResult passes
		// null for all three.
		Bundle extras = this.getIntent().getExtras();
		Bundle bundle = new Bundle();
		Intent intent = new Intent(mContext, classTo);
		bundle.putString("phoneNum", phoneNum);
		bundle.putString("business_name", businessName);
		bundle.putString("CARD_BALANCE", payType);

		intent.putExtras(bundle);
		startActivity(intent);
	}

	@OnClick(R.id.iv_add)
	public void add() {
		// The tip animation plays on the button before the dialog opens.
		Animation tip = AnimationUtils.loadAnimation(this, R.anim.tip);
		if (tip != null) {
			mIvAdd.startAnimation(tip);
		}
		NoCardPayDialog dialog = new NoCardPayDialog(this, R.style.mydialog);
		// The key listener is set before show so it applies from the moment the dialog appears.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dia, int keyCode, KeyEvent event) {
				// The Back key on the dialog finishes this activity. Returning
				// false lets the dialog handle the key too.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					ScanQrPayActivity.this.finish();
				}
				return false;
			}
		});
		dialog.setSelectPayTypeListener(new NoCardPayDialog.SelectPayTypeListener() {
			@Override
			public void onclick(int type) {
				// Types 1 and 2 open WeChatPayActivity with different titles and CARD_BALANCE
				// codes plus the type itself; 3 opens QuickReceiptsActivity with no extras; any
				// other type does nothing.
				switch (type) {
					case 1:
						Intent intent = new Intent(ScanQrPayActivity.this, WeChatPayActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("business_name", "微信收款");
						bundle.putString("CARD_BALANCE", "A022");
						bundle.putInt("type", type);
						intent.putExtras(bundle);
						startActivity(intent);
						break;
					case 2:
						Intent intent1 = new Intent(ScanQrPayActivity.this, WeChatPayActivity.class);
						Bundle bundle1 = new Bundle();
						bundle1.putString("business_name", "支付宝收款");
						bundle1.putString("CARD_BALANCE", "A024");
						bundle1.putInt("type", type);
						intent1.putExtras(bundle1);
						startActivity(intent1);
						break;
					case 3:
						Intent intent2 = new Intent(ScanQrPayActivity.this, QuickReceiptsActivity.class);
						startActivity(intent2);
						break;
				}
			}
		});
		dialog.show();

		// The dialog is sized after show from the display size: on a 1080 by 1920 screen, width is
		// (int)(1080 × 0.75) = 810 and height is (int)(1920 × 0.7) = 1344 pixels.
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.width = (int) (d.getWidth() * 0.75);
		p.height = (int) (d.getHeight() * 0.7);
		dialog.getWindow().setAttributes(p);
	}
}
