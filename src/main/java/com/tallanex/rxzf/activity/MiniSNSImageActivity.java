/*
 * Shows a business screen titled from the launching intent, with content picked by a business
 * code: an image, a linear layout, or an image whose URL the server returns. For the link case,
 * requestLink builds a JSON request and runs NetCotnent, which POSTs it and then, in handleResult,
 * stores the returned contact fields and loads the image. The help icon forwards those fields to
 * AboutOursActivity.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.lidroid.xutils.BitmapUtils;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.ExtensionLinkDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.Map;

public class MiniSNSImageActivity extends BaseActivity {
	private static final int LINK_CODE = 1;
	ImageView mMiNiSns;
	TopBarView mTopBar;
	LinearLayout mXlzx;
	private String corporateName;
	private String landline;
	private String mobile;
	private String agentNumber;

	private Context mContext = MiniSNSImageActivity.this;
	private byte[] btImg = new byte[1024];
	/**
	 * Handles the UI message ids: a toast from msg.arg1, and showing or dismissing the progress
	 * dialog. It is passed to NetCotnent's base class at construction.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_show_text:
				if (MiniSNSImageActivity.this.mContext != null)
					AppToast.showLongText(MiniSNSImageActivity.this.mContext, msg.arg1);
				break;
			case R.id.ui_show_dialog:
				if (MiniSNSImageActivity.this.mContext != null)
					HProgress.show(MiniSNSImageActivity.this.mContext, null);
				break;
			case R.id.ui_dismiss_dialog:
				HProgress.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minisns_image);
		ButterKnife.inject(this);
		// The extras are read without a null check, so the launching intent must carry them. The
		// code comes from the key CARD_BALANCE.
		Bundle datas = getIntent().getExtras();
		String busiName = datas.getString("business_name");
		String busiCode = datas.getString("CARD_BALANCE");
		mTopBar.setActivity(this);
		mTopBar.setTitle(busiName);
		// The three codes differ, so at most one branch runs. Any other code leaves the layout as
		// inflated.
		if ("A052".equals(busiCode)) {
			mMiNiSns.setImageResource(R.drawable.yuzhidao);
		}
		if ("A045".equals(busiCode)) {
			mTopBar.setTitle("招募合伙人");
			requestLink(LINK_CODE);
		}
		if ("A043".equals(busiCode)) {
			mXlzx.setVisibility(View.VISIBLE);
			mMiNiSns.setVisibility(View.GONE);
		}
		mTopBar.setRightVisible(true);
		mTopBar.mIvRight.setImageResource(R.drawable.homehelp);
		mTopBar.mIvRight.setPadding(0, 0, 20, 0);
		mTopBar.mIvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Display mode 3 is always sent. The contact extras are skipped only when
				// agentNumber equals 100959, so a tap before a successful response sends them as
				// null.
				Intent intent = new Intent(mContext, AboutOursActivity.class);
				intent.putExtra("display", 3);
				if (!"100959".equals(agentNumber)) {
					intent.putExtra("corporateName", corporateName);
					intent.putExtra("landline", landline);
					intent.putExtra("mobile", mobile);
				}
				mContext.startActivity(intent);
			}
		});
	}

	private void requestLink(int Request_Code) {
		if (Request_Code == LINK_CODE) {
			ExtensionLinkDTO rltqrCodeInfo = new ExtensionLinkDTO();
			// The merchant id comes from the build setting when it is non-empty, and otherwise
			// from the stored login value.
			if (!TextUtils.isEmpty(BuildConfig.MERC_ID)) {
				rltqrCodeInfo.setMercId(BuildConfig.MERC_ID);
			} else {
				rltqrCodeInfo.setMercId(BuildConfig.getSharedPreferences("login_mercid"));
			}
			String paraDatas = MyGson.toJson(rltqrCodeInfo);
			Map<String, String> param = new HashMap<String, String>();
			param.put("requestData", paraDatas);
			// The url arrives as params[0] in handleNetworkProcess, while the JSON map comes in
			// through the constructor.
			NetCotnent task = new NetCotnent(mHandler, Request_Code, param);
			String url = "pmsVipTransInfoAction/vipInvite.action";
			task.execute(url);
		}
	}

	public class NetCotnent extends NetAsyncTask {
		/**
		 * Always overwritten by the constructor argument.
		 */
		private int mType = LINK_CODE;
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
		protected String handleNetworkProcess(String... params)
				throws Exception {
			// The raw response is kept for handleResult. The method returns "0" if any response
			// arrived and "1" if it is null.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL,
					params[0], mParams);
			return result != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			// A null or empty response, or a null parse result, ends without any message.
			if (result != null && !"".equals(result)) {
				if (mType == LINK_CODE) {
					ExtensionLinkDTO rqlt = MyGson.fromJson(
							mContext,
							result, ExtensionLinkDTO.class);
					if (rqlt != null) {
						// A retCode of 0 is success: the contact fields are saved for the help
						// click and the link is loaded into mMiNiSns. Any other code shows the
						// server's message as a toast.
						if (rqlt.getRetCode() == 0) {
							corporateName = rqlt.getCorporateName();
							landline = rqlt.getLandline();
							mobile = rqlt.getMobile();
							agentNumber = rqlt.getAgentNumber();
							String link = rqlt.getLink();
							BitmapUtils bitmapUtils = new BitmapUtils(
									MiniSNSImageActivity.this);
							bitmapUtils.display(mMiNiSns, link);
						} else {
							AppToast.showLongText(mContext, rqlt.getRetMessage());
						}
					}
				}
			}
		}
	}
}
