/*
 * Shows a grid of business entries fetched from the server, opening a page for entries marked
 * available and a notice for the rest. onCreate starts the fetch through NetCotnent and attaches
 * an adapter over an empty list. handleResult later swaps in the server list, and the item click
 * handler reads that same miniSNSList field. Four fixed buttons only show a not-opened notice, and
 * a static listener slot can be set from outside.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.FunctionAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.AppBusinessConfigActionDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PmsAppBusinessConfig;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.HomeGridView;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ManageMoneyActivity extends BaseActivity {
	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.paipai_new)
	ImageView mIvPaiPai;
	@InjectView(R.id.gv_miniSNS)
	HomeGridView mMiniSNSView;
	private boolean isFrist = true;
	private Context mContext = this;
	private FunctionAdapter miniSNSAdapter;
	private static final String TAG = "ManageMoneyActivity";
	private static final int OPENCODE = 1;
	/**
	 * Starts empty so the grid can be bound before the reply arrives; a successful reply replaces
	 * this reference with the server's list.
	 */
	private List<PmsAppBusinessConfig> miniSNSList = new ArrayList<PmsAppBusinessConfig>();
	/**
	 * Static, so a single listener is shared by every instance, and each call to
	 * setManageIsNewListener replaces it.
	 */
	public static ManageIsNewInterface isNewInterface;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_managemoney);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		getIntent();
		mTopBar.setTitle(getResources().getString(R.string.managemoney));
		requestOpen(OPENCODE);
		// 小额SNS的listView
		miniSNSAdapter = new FunctionAdapter(mContext);
		miniSNSAdapter.setDatas(miniSNSList);
		mMiniSNSView.setAdapter(miniSNSAdapter);
		mMiniSNSView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// extends1为"0"表示已接入
				if("0".equals(miniSNSList.get(position).getExtends1())){
					// extends3 is passed on as the page address to open, and the business name as
					// its title.
					toSelectItem(miniSNSList.get(position).getBusinesscode(),
							miniSNSList.get(position).getBusinessname(), miniSNSList.get(position).getExtends3());
				}else{
					AppToast.showLongText(mContext, getString(R.string.server_pause));
				}
			}
		});
	}

	/**
	 * 选择模块
	 */
	private void toSelectItem(String businessCode, String businessName, String payUrl) {
		Intent intent = new Intent(this, AssistActivity.class);
		intent.putExtra("display", 26);
		intent.putExtra("payurl", payUrl);
		intent.putExtra("titleStr", businessName);
		startActivity(intent);
	}

	private void requestOpen(int type) {
		if (type == OPENCODE) {
			// No parameters are sent; the action path alone selects the request.
			new NetCotnent(mHandler, type, null).execute("pmsAppBusinessConfigAction/appBusiness.action");
		}
	}

	/**
	 * All four button handlers do the same thing: show the no_open string as a long toast.
	 */
	public void manage_paipai() {
		AppToast.showLongText(mContext, getString(R.string.no_open));
	}

	public void iv_lazycat() {
		AppToast.showLongText(mContext, getString(R.string.no_open));
	}

	public void hengfengbank() {

		AppToast.showLongText(mContext, getString(R.string.no_open));
	}

	public void more() {
		AppToast.showLongText(mContext, getString(R.string.no_open));
	}

	/**
	 * 设置回调函数
	 */
	public static void setManageIsNewListener(ManageIsNewInterface listener) {
		isNewInterface = listener;
	}

	/**
	 * 网路请求类
	 */
	public class NetCotnent extends NetAsyncTask {
		private String result;
		private int mType = 1;
		private Map<String, String> mParams;

		public NetCotnent(Handler mHandler, int type, Map<String, String> params) {
			super(mHandler);
			mType = type;
			mParams = params;
			setDialogId(1);
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws Exception {
			// Posts to the action path given to execute() and keeps the raw reply in result;
			// returns "0" when a body arrived and "1" otherwise.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, arg0[0], mParams);

			if (result != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handleResult() {
			// A null or empty reply changes nothing, so the grid keeps its current entries.
			if (result != null && !"".equals(result)) {
				switch (mType) {
				case OPENCODE:
					AppBusinessConfigActionDTO mList = MyGson.fromJson(mContext, result, AppBusinessConfigActionDTO.class);
					if (mList != null) {
						if (mList.getRetCode() == 0) {
							// The field is replaced rather than filled, so the click handler
							// indexes the new list, and the adapter is attached again to redraw.
							miniSNSList = mList.getList();
							miniSNSAdapter.setDatas(miniSNSList);
							mMiniSNSView.setAdapter(miniSNSAdapter);
						} else {
							// A non-zero retCode shows the server's message and keeps the old
							// entries.
							AppToast.showLongText(mContext, mList.getRetMessage());
						}
					}
					break;
				}
			}
		}

		@Override
		protected void handlePreExecute() {
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_show_text:
				if (mContext != null)
					AppToast.showLongText(mContext, msg.arg1);
				break;
			case R.id.ui_show_dialog:
				if (mContext != null)
					HProgress.show(mContext, null);
				break;
			// Unlike the address screen, dismissal here only closes the progress dialog.
			case R.id.ui_dismiss_dialog:
				HProgress.dismiss();
				break;
			}
		}
	};

	/**
	 * 回调接口
	 */
	public interface ManageIsNewInterface {
		public void manageIsNewInterface(boolean isNew);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
