/*
 * Shows the merchant's own store: on resume it posts a shop lookup through the inner NetCotnent
 * task, then fills in the name, mobile and picture from the reply and keeps the shop and its rate
 * list. The layouts bound by the injector open the order list, the product manager or
 * StoreInfoActivity. The last one needs a loaded shop and comes back through onActivityResult,
 * which repeats the lookup. mHandler takes the task's dialog and toast messages.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.DpShop;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SearchShopInformationResponseDTO;
import com.tallanex.rxzf.jsondto.TAccRate;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.List;
import java.util.Map;

public class MyStoreActivity extends BaseActivity {
	TopBarView mTopBar;
	LinearLayout mAllOrder;
	LinearLayout mManageProducts;
	LinearLayout mupdata_stroe_info;
	ImageView miv_stroe;
	TextView mtv_store_name;
	TextView tv_business;
	
	private Context mContext = this;
	/**
	 * Serves both as the task type of the shop lookup and as the request code for
	 * StoreInfoActivity, so a RESULT_OK return with this code reloads the shop.
	 */
	private static final int SHORT_INFO_CODE = 1;
	/**
	 * Cleared only on retCode 0, so an empty, unparsable or failed reply leaves it true and the
	 * next onResume asks again.
	 */
	private boolean isFirstInto = true;
	private List<TAccRate> rateList;
	private DpShop shop;

	/**
	 * The show cases are skipped while mContext is null, and ui_show_text hands msg.arg1 to
	 * AppToast.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_dismiss_dialog:
				HProgress.dismiss();
				break;
			case R.id.ui_show_dialog:
				if (mContext != null)
					HProgress.show(mContext, null);
				break;
			case R.id.ui_show_text:
				if (mContext != null)
					AppToast.showLongText(mContext, msg.arg1);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_store);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setLeftVisible(true);
		mTopBar.setTitle(getResources().getString(R.string.my_store));
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirstInto) {
			request(SHORT_INFO_CODE);
		}
	}

	private void request(int requestCode) {
		Map<String, String> params = null;
		// No form parameters are sent; the task joins this action path to
		// ActionOfUrl.JsonAction.POST_URL.
		new NetCotnent(mHandler, requestCode, params).execute("myShopAction/searchMyShop.action");
	}

	/**
	 * 下载图片
	 */
	private void downloadShopImg(String path) {
		// A new BitmapUtils is made on each call; the loaded bitmap goes into miv_stroe, or
		// R.drawable.jiazaitu if loading fails.
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(miv_stroe, path, new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				miv_stroe.setImageBitmap(bitmap);
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
				miv_stroe.setImageResource(R.drawable.jiazaitu);
			}
		});
	}

	/**
	 * Runs one POST and keeps the body in result so that handleResult can parse it after the
	 * network step; of the mType values, only SHORT_INFO_CODE is handled.
	 */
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
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
			// Returns "0" when any body came back and "1" when the call gave null.
			return result != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			// A null or empty body changes nothing on screen.
			if (result == null || "".equals(result))
				return;
			if (mType == SHORT_INFO_CODE) {
				SearchShopInformationResponseDTO response = MyGson
						.fromJson(mContext, result, SearchShopInformationResponseDTO.class);
				if (response == null)
					return;
				int retCode = response.getRetCode();
				switch (retCode) {
				// Shop and rateList are stored for store(); a null or empty picUrl shows the
				// placeholder instead of starting a download.
				case 0:
					isFirstInto = false;
					shop = response.getShop();
					rateList = response.getRateList();
					mtv_store_name.setText(shop.getName());
					tv_business.setText(shop.getMobile());
					String path = shop.getPicUrl();
					if (path != null && !path.equals("")) {
						downloadShopImg(path);
					} else {
						miv_stroe.setImageResource(R.drawable.jiazaitu);
					}
					break;
				// Code 47 closes this screen and still shows the server's message, while any other
				// code only shows the message.
				case 47:
					finish();
					AppToast.showLongText(mContext, response.getRetMessage());
					break;
				default:
					AppToast.showLongText(mContext, response.getRetMessage());
					break;
				}
			}
		}

	}

	public void manageProducts() {
		Intent intent = new Intent(this, ManageProductsActivity.class);
		startActivity(intent);
	}

	public void allOrder() {
		Intent intent = new Intent(this, MyAllOrderActivity.class);
		startActivity(intent);
	}

	public void store() {
		// Does nothing until a successful lookup has set both shop and rateList.
		if (shop == null || rateList == null)
			return;
		Intent intent = new Intent(this, StoreInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("store_name", shop.getName());
		bundle.putString("business_name", shop.getMobile());
		bundle.putString("store_id", shop.getShopId() + "");
		bundle.putString("img_url", shop.getPicUrl() + "");
		// The first two rate entries become the retail and wholesale prompts; the shop id and
		// picture URL are turned into text with + "".
		bundle.putString("retail_rate", rateList.get(0).getRatePrompt());
		bundle.putString("wholesale_rate", rateList.get(1).getRatePrompt());
		intent.putExtras(bundle);
		startActivityForResult(intent, SHORT_INFO_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a RESULT_OK return triggers the reload; any other result leaves the shown data as
		// it is.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SHORT_INFO_CODE:
				request(SHORT_INFO_CODE);
				break;
			}
		}
	}
}
