/*
 * Shows a member's earnings page and lets the member share an invitation link. On each resume it
 * posts the merchant id to the earnings endpoint. The inner NetCotnent task fetches the reply, and
 * its handleResult parses it into the join date, privilege days, countdown, formatted earnings and
 * invite text. Sharing takes two steps: share_vip builds the invite URL and a QR bitmap into
 * fields and opens the share board, and the board callback set up in onCreate later reads those
 * fields to build the shared web page. CustomShareListener turns share outcomes into toasts while
 * holding the activity only weakly.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.InComeDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.QrCodeUtils;
import com.tallanex.rxzf.widget.TopBarView;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 会员收益
 * 
 */
public class VipIncomeActivity extends BaseActivity {

	TopBarView		mTopBar;
	TextView			tvJoinTime;
	TextView			tv_rights;
	TextView			tvLeft;
	TextView			tvMoney;
	TextView			vipInvite;
	private Activity	mContext	= this;
	private static final int	INCOMECODE	= 0x01;
	/**
	 * Handles the same three message codes as the withdrawal screen: it toasts msg.arg1, shows the
	 * progress dialog or dismisses it, and ignores any other code.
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
		setContentView(R.layout.activity_vip_income);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle("会员收益");
		mTopBar.setRightVisible(true);
		// The right-hand icon gets 20 pixels of right padding and opens the member notes screen.
		mTopBar.mIvRight.setImageResource(R.drawable.member_notes);
		mTopBar.mIvRight.setPadding(0, 0, 20, 0);
		mTopBar.mIvRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(mContext, MemberNoteActivity.class));
			}
		});
		// The listener is created here before the board exists, since every share started from the
		// board callback passes mShareListener.
		mShareListener = new CustomShareListener(this);
		mShareAction = new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN_FAVORITE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setShareboardclickCallback(new ShareBoardlistener() {
																																																																																						@Override
																																																																																						public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
																																																																																							// The two copy buttons only show a toast, and SMS
																																																																																							// shares plain text. Every other platform shares a
																																																																																							// web page built from url and bitmap, which are set
																																																																																							// only by share_vip just before it opens this board.
																																																																																							if(snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
																																																																																								Toast.makeText(VipIncomeActivity.this, "复制文本按钮", Toast.LENGTH_LONG).show();
																																																																																							} else if(snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
																																																																																								Toast.makeText(VipIncomeActivity.this, "复制链接按钮", Toast.LENGTH_LONG).show();
																																																																																							} else if(share_media == SHARE_MEDIA.SMS) {
																																																																																								new ShareAction(VipIncomeActivity.this).withText("来自分享面板标题").setPlatform(share_media).setCallback(mShareListener).share();
																																																																																							} else {
																																																																																								UMWeb web = new UMWeb(url);
																																																																																								web.setTitle("超低秒刷费率震撼来袭");
																																																																																								web.setDescription("星辰钱包邀您享0.53%+3超低秒刷费率，并有机会获得2000元梦想基金，即省又赚，去注册体验吧");
																																																																																								web.setThumb(new UMImage(VipIncomeActivity.this, bitmap));
																																																																																								new ShareAction(VipIncomeActivity.this).withMedia(web).setPlatform(share_media).setCallback(mShareListener).share();
																																																																																							}

																																																																																						}
																																																																																					});
	}
	/**
	 * 屏幕刷新Data
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Requesting on every resume refreshes the figures after the user comes back from the
		// withdrawal or victory screens.
		requestInfo(INCOMECODE);
	}

	private void requestInfo(int action) {
		if(action == INCOMECODE) {
			InComeDTO request = new InComeDTO();
			String mercId = "";
			// A non-empty build-time MERC_ID takes precedence; otherwise the id stored under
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
			content.execute("pmsVipTransInfoAction/earningsPort.action");
		}
	}

	/**
	 * The withdrawal screen reloads its own balance in its onResume, so nothing is passed to it.
	 */
	public void drawing() {
		startActivity(new Intent(mContext, VipDrawingActivity.class));
	}

	public void my_victory() {
		startActivity(new Intent(mContext, MyVictoryActivity.class));
	}

	/**
	 * onCreate fills the listener and action, share_vip fills bitmap and url, and the share board
	 * callback reads all four.
	 */
	private UMShareListener		mShareListener;
	private ShareAction			mShareAction;
	private Bitmap				bitmap;
	private String				url;
	public void share_vip() {
		String agentNumber = BuildConfig.AGENT_NUNBER;// 业务员编号
		String mchId = BuildConfig.MERC_ID;
		// Unlike requestInfo, there is no fallback to the stored login id. If either build value
		// is empty, nothing happens and no board opens.
		if (!TextUtils.isEmpty(agentNumber) && !TextUtils.isEmpty(mchId)) {
			url = ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL, "dzgResign.html?agentNumber="+agentNumber+"&mercId="+mchId);
			try {
				// The QR bitmap also serves as the shared page's thumbnail. A WriterException or a
				// null bitmap keeps the board closed, although url has already been overwritten by
				// then.
				bitmap = QrCodeUtils.Create2DCode(url, this , R.drawable.qr_pay);
				if(bitmap!=null){
					mShareAction.open();
				}
			} catch (WriterException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 自定义分享的回调
	 */
	private static class CustomShareListener implements UMShareListener {

		/**
		 * The activity is held weakly so a pending share callback does not keep a finished
		 * activity alive. Each callback returns early once the activity has been collected.
		 */
		private WeakReference<VipIncomeActivity>	mActivity;

		private CustomShareListener(VipIncomeActivity activity) {
			mActivity = new WeakReference<VipIncomeActivity>(activity);
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			VipIncomeActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			// The favorites platform gets its own saved message. Any other platform gets a success
			// toast unless it is in the excluded list; SMS, for example, succeeds without a toast.
			if(platform.name().equals("WEIXIN_FAVORITE")) {
				Toast.makeText(activity, platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			} else {
				if(platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET
						&& platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
					Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
				}
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			VipIncomeActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			// Uses the same exclusion list as onResult. For any other platform, a failure toast
			// asks the user to check that the app is installed, and the throwable's message is
			// logged when there is one.
			if(platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS && platform != SHARE_MEDIA.EMAIL && platform != SHARE_MEDIA.FLICKR && platform != SHARE_MEDIA.FOURSQUARE && platform != SHARE_MEDIA.TUMBLR && platform != SHARE_MEDIA.POCKET
					&& platform != SHARE_MEDIA.PINTEREST && platform != SHARE_MEDIA.INSTAGRAM && platform != SHARE_MEDIA.GOOGLEPLUS && platform != SHARE_MEDIA.YNOTE && platform != SHARE_MEDIA.EVERNOTE) {
				Toast.makeText(activity, platform + " 分享失败,请查看是否安装该应用", Toast.LENGTH_SHORT).show();
				if(t != null) {
					AppLog.d("throw", "throw:" + t.getMessage());
				}
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			VipIncomeActivity activity = mActivity.get();
			if (activity == null) {
				return;
			}
			// A cancellation is toasted for every platform, with no exclusion list.
			Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart(SHARE_MEDIA platform) {
		}
	}

	/*************************************
	 * action begin
	 ************************************/
	public class NetCotnent extends NetAsyncTask {
		private int					mType	= INCOMECODE;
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
			// Any non-null reply reports "0", even an empty string, which handleResult then
			// ignores.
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
			// A null dto leaves the screen as it is. retCode 0 fills all five views, and any other
			// code toasts retMessage instead.
			if(mType == INCOMECODE){
				InComeDTO dto = MyGson.fromJson(mContext, result, InComeDTO.class);
				if(dto != null){
					if(dto.getRetCode() == 0){
						// An empty renewTime falls back to a literal date pattern in place of a
						// real date.
						if(!TextUtils.isEmpty(dto.getRenewTime())){
							tvJoinTime.setText("入会时间："+dto.getRenewTime());
						}else{
							tvJoinTime.setText("入会时间：yyyy-mm-dd");
						}
						// duration is shown with a day suffix, so a value of 30 ends in 30天. The
						// countdown and invite text are displayed exactly as received.
						tv_rights.setText("累计享特权："+dto.getDuration()+"天");
						tvLeft.setText(dto.getCountDown());
						// The earnings pass through FormatTools.getFormatAmt before display,
						// without the 元 suffix that the withdrawal screen appends.
						tvMoney.setText(FormatTools.getFormatAmt(dto.getVipEarnings()));
						vipInvite.setText(dto.getVipInvite());
					}else{
						AppToast.showLongText(mContext, dto.getRetMessage());
					}	
				}
			}
		}
	}
}
