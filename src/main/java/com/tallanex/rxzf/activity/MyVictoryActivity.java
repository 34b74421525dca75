/*
 * Shows the merchant's invite results as a paged list. requestList posts a page request through
 * NetCotnent, whose handleResult either builds a fresh VictoryAdapter from page one or appends the
 * next page to it. page holds the last page asked for and is stepped back when a next-page reply
 * is empty or carries an error code. The miv image stands in for the list when it is empty or
 * after an error message, and go_invite shares an invitation link as a QR image.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.zxing.WriterException;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.VictoryAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.VictoryInfo;
import com.tallanex.rxzf.jsondto.VictoryReponseDTO;
import com.tallanex.rxzf.jsondto.VictoryRequestDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.utils.QrCodeUtils;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVictoryActivity extends BaseActivity {

	TopBarView mTopBar;
	PullToRefreshListView listView;
	TextView tvInviteNum;
	ImageView miv;

	private static final int LIST_CODE = 1;
	private static final int LIST_CODE_MORE = 2;
	private Activity mContext = this;
	private VictoryAdapter adapter;

	/**
	 * Set false on any parsed page-one reply, success or error, so onResume stops requesting once
	 * the server has answered.
	 */
	private Boolean isFrist = true;
	private Bitmap bitmap;
	private int page = 1;
	private List<VictoryInfo> list;
	private List<VictoryInfo> listMore;

	/**
	 * Dismissing also ends the pull-to-refresh animation; a text message makes miv a visible,
	 * clickable retry target, ends the refresh and toasts arg1.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_dismiss_dialog:
				HProgress.dismiss();
				listView.onRefreshComplete();
				break;
			case R.id.ui_show_dialog:
				if (mContext != null)
					HProgress.show(mContext, null);
				break;
			case R.id.ui_show_text:
				if (mContext != null)
					miv.setVisibility(View.VISIBLE);
				miv.setClickable(true);
				listView.onRefreshComplete();
				AppToast.showLongText(mContext, msg.arg1);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_victory);

		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle("我的战果");

		setRefrshListener();
		miv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only lifting a finger from a clickable miv reloads page one. Returning true
				// consumes every touch, so an miv made unclickable for an empty list does nothing.
				if (event.getAction() == MotionEvent.ACTION_UP && v.isClickable())
					requestList(LIST_CODE);
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFrist) {
			requestList(LIST_CODE);
		}
	}

	private void requestList(int requestCode) {
		VictoryRequestDTO victoryRequestDTO = new VictoryRequestDTO();
		// Example: after page one, a bottom pull moves page to 2 and asks for 10 rows; a later top
		// pull sets it back to 1.
		if (requestCode == LIST_CODE) {
			page = 1;
			victoryRequestDTO.setPageNum(page);
			victoryRequestDTO.setPageSize(10);
		} else {
			page = page + 1;
			victoryRequestDTO.setPageNum(page);
			victoryRequestDTO.setPageSize(10);
		}
		// A non-empty built-in MERC_ID is used first; otherwise the id saved under login_mercid is
		// used.
		if (!TextUtils.isEmpty(BuildConfig.MERC_ID)) {
			victoryRequestDTO.setMercId(BuildConfig.MERC_ID);// 设置商户ID
		} else {
			victoryRequestDTO.setMercId(BuildConfig.getSharedPreferences("login_mercid"));
		}
		String json = MyGson.toJson(victoryRequestDTO);
		AppLog.i("验证请求：", json);
		Map<String, String> parmes = new HashMap<String, String>();
		parmes.put("requestData", json);
		new NetCotnent(mHandler, requestCode, parmes).execute("pmsVipTransInfoAction/myVictory.action");
	}

	private void setRefrshListener() {
		// BOTH lets the list be pulled from either end; the last-updated label keeps the time at
		// which this setup ran.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		// 显示最后更新时间
		String label = DateUtils.formatDateTime(MyVictoryActivity.this, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + label);
		// Only one label set is applied, chosen by whether the header is shown at the moment this
		// runs.
		if (listView.isHeaderShown()) {
			ILoadingLayout startLabels = listView.getLoadingLayoutProxy(true, false);
			startLabels.setRefreshingLabel("正在加载");// 刷新时
			startLabels.setReleaseLabel("放开刷新");// 下来达到一定距离时，显示的提示
			startLabels.setPullLabel("下拉刷新");// 刚下来时，显示的提示
		} else {
			ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
			endLabels.setPullLabel("上拉加载");// 刚上拉时，显示的提示
			endLabels.setRefreshingLabel("正在加载");// 刷新时
			endLabels.setReleaseLabel("放开刷新");// 上拉达到一定距离时，显示的提示
		}

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// A pull from the top reloads page one, and a pull from the bottom asks for the
				// next page, or page one while no adapter has been built.
				if (refreshView.isHeaderShown()) {
					if (list != null) {
						// Empties the shown rows in place before the reload; the adapter itself is
						// replaced when page one arrives.
						list.removeAll(list);
						adapter.notifyDataSetChanged(); // the list shows its rows from this list
					}
					requestList(LIST_CODE);
				} else {
					if (listMore != null) {
						listMore.removeAll(listMore);
					}
					requestList(adapter == null ? LIST_CODE : LIST_CODE_MORE);
				}
			}
		});
	}

	/**
	 * Posts one page request and keeps the body in result for handleResult; mType says whether the
	 * reply replaces the list or extends it.
	 */
	public class NetCotnent extends NetAsyncTask {
		private String result;
		private int mType = 1;
		private Map<String, String> mParmes;

		public NetCotnent(Handler handler, int type, Map<String, String> parmes) {
			super(handler);
			this.mParmes = parmes;
			this.mType = type;
			setDialogId(1);
		}

		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParmes);
			return result != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			// Undoing the page step here makes the next bottom pull ask for the same page again,
			// for example falling back from 3 to 2.
			if (result == null || "".equals(result)) {
				if (mType == LIST_CODE_MORE)
					page = page - 1;
				return;
			}
			
			VictoryReponseDTO victoryReponseDTO = MyGson.fromJson(mContext, result,
					VictoryReponseDTO.class);
			
			switch (mType) {
			case LIST_CODE:
				if (victoryReponseDTO != null) {
					if (victoryReponseDTO.getRetCode() == 0) {
						isFrist = false;
						String vipNumber = victoryReponseDTO.getVipNumber();

						tvInviteNum.setText(vipNumber);
						list = victoryReponseDTO.getList();
						
						// An empty first page hides the list and leaves miv unclickable, so
						// touching it does not reload.
						if (list.size() == 0) {
							miv.setVisibility(View.VISIBLE);
							miv.setClickable(false);
							listView.setVisibility(View.GONE);
						} else {
							miv.setVisibility(View.GONE);
							listView.setVisibility(View.VISIBLE);
						}
						// A new adapter is built for every page-one reply, which drops any rows
						// appended before.
						adapter = new VictoryAdapter(mContext);
						adapter.setDatas(list);
						listView.setAdapter(adapter);
					} else {
						isFrist = false;
						AppToast.showLongText(mContext, victoryReponseDTO.getRetMessage());
					}
				}
				break;
			case LIST_CODE_MORE:
				if (victoryReponseDTO != null) {
					if (victoryReponseDTO.getRetCode() == 0) {
						tvInviteNum.setText(victoryReponseDTO.getVipNumber());
						listMore = victoryReponseDTO.getList();
						// Appends to the adapter from a page-one reply; the bottom pull sends
						// LIST_CODE_MORE only once such an adapter exists.
						adapter.addDatas(listMore);
					} else {
						// An error code also steps page back, so the failed page is asked for
						// again.
						page = page - 1;
						AppToast.showLongText(mContext, victoryReponseDTO.getRetMessage());
					}
				}
				break;
			}

		}
	}

	public void go_invite() {
		String orgcode = BuildConfig.AGENT_NUNBER;
		String mercId = BuildConfig.MERC_ID;
		// Both AGENT_NUNBER and MERC_ID must be non-empty; unlike requestList, this has no
		// fallback to the saved login_mercid.
		if (TextUtils.isEmpty(orgcode) || TextUtils.isEmpty(mercId))
			return;
		String basePath = ActionOfUrl.getURL(ActionOfUrl.JsonAction.POST_URL,
				"dzgResign.html?agentNumber=" + orgcode + "&mercId=" + mercId);
		try {
			bitmap = QrCodeUtils.Create2DCode(basePath, this, R.drawable.qr_pay);
			if (bitmap != null) {
				ImageUtil imageUtil = new ImageUtil();
				String path = imageUtil.createFile(bitmap, MyVictoryActivity.this);
				Intent shareInt = new Intent(Intent.ACTION_SEND);
				shareInt.setType("image/*");
				shareInt.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				shareInt.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
				startActivity(shareInt);
			}

		} catch (WriterException e) {
			e.printStackTrace();
		}

	}
}
