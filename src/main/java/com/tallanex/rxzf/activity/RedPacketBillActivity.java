/*
 * Shows a paged list of red packet records under three tabs picked in a radio group. The tab sets
 * state, which request maps to one of three server actions. Each request asks for 10 rows per page
 * and runs a NetCotnent task. RED_LIST_CODE fetches page 1 and replaces list, while
 * RED_LIST_MOER_CODE fetches page + 1 and appends the rows. Pulling down reloads page 1 and
 * pulling up loads the next page. The image miv takes the list's place when a load returns no rows
 * or fails, and touching it reloads the first page of the current tab.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.RedPacketAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.DpOrderListRequestDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.MyRedBillListResponseDTO;
import com.tallanex.rxzf.jsondto.MyRedPacketResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 红包账单
 * 
 */
public class RedPacketBillActivity extends BaseActivity {
	
	/**
	 * Request type for loading page 1. Its reply replaces the list.
	 */
	private static final int RED_LIST_CODE = 1;
	
	/**
	 * Request type for loading the next page. Its reply is appended to the list.
	 */
	private static final int RED_LIST_MOER_CODE = 2;
	
	TopBarView mTopBar;
	
	RadioGroup mRadioGroup;
	
	RadioButton radio_share;
	RadioButton radio_getRedPacket;
	RadioButton radio_consume_red;
	
	PullToRefreshListView listView;
	
	ImageView miv;
	
	private RedPacketAdapter adapter;
	
	private List<MyRedPacketResponseDTO> list;
	private List<MyRedPacketResponseDTO> listMore;
	
	/**
	 * Last page loaded. It is reset to 1 when a first-page request is sent and raised only when a
	 * next-page reply succeeds. After page 1, a pull-up asks for 2, a success sets page to 2, and
	 * the next pull-up asks for 3.
	 */
	private int page = 1;
	
	private Context mContext = this;
	
	/**
	 * Set to false on the first successful first-page reply. From then on onResume no longer
	 * reloads.
	 */
	private boolean isFirstInto = true;
	
	private int state = 0;//0：红包分享，1：分享领取，2：消费领取
	
	/**
	 * On dismiss, besides hiding the progress dialog, it ends the refresh animation and scrolls to
	 * the row at list.size(). On show-text, it swaps the list for the miv image and shows a toast
	 * from arg1.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_dismiss_dialog:
				HProgress.dismiss();
				listView.onRefreshComplete();
				if (list != null) {
					listView.setSelection(list.size());
				}
				break;
			case R.id.ui_show_dialog:
				if (mContext != null) {
					HProgress.show(mContext, null);
				}
				break;
			case R.id.ui_show_text:
				if (mContext != null) {
					miv.setVisibility(View.VISIBLE);
					miv.setClickable(true);
					listView.setVisibility(View.GONE);
					AppToast.showLongText(mContext, msg.arg1);
					listView.onRefreshComplete();
					if (list != null && !"".equals(list)) {
						listView.setSelection(list.size());
					}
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
		setContentView(R.layout.my_redpacket_layout);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setLeftVisible(true);
		mTopBar.setTitle(getResources().getString(R.string.my_redpacket));
		setRadioGroup();
		adapter = new RedPacketAdapter(this);
		setRefreshListener();
		setRefreshItemClick();
		
		// 点击空列表提示图片时重新加载
		miv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Reloads only on ACTION_UP. Returning true consumes every touch event on the
				// image.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					request(RED_LIST_CODE);
				}
				return true;
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Skips the load once a first-page reply has succeeded. The very first resume, and any
		// resume before such a success, reloads page 1.
		if(!isFirstInto){
			return;
		}
		request(RED_LIST_CODE);
	}
	
	private void setRefreshListener(){
		// BOTH enables pull-down and pull-up. Only one end's labels are set, chosen by what
		// isHeaderShown reports at setup.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if(listView.isHeaderShown()){
			ILoadingLayout endLabels = listView.getLoadingLayoutProxy(true, false);
			endLabels.setRefreshingLabel("正在加载");
			endLabels.setReleaseLabel("放开刷新");
			endLabels.setPullLabel("下拉刷新");
		}else{
			ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
			endLabels.setPullLabel("上拉加载");
			endLabels.setRefreshingLabel("正在加载");
			endLabels.setReleaseLabel("放开刷新");
		}
		// The last-updated time is formatted once at setup and not refreshed on later pulls.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), 
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		listView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + label);
		//上拉下拉监听
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down empties list and tells the adapter before reloading page 1. Pull-up
                // empties listMore before fetching the next page.
                if (refreshView.isHeaderShown()) {
					if(list != null){
						list.removeAll(list);
						adapter.notifyDataSetChanged(); // the list shows its rows from this list
					}
                	request(RED_LIST_CODE);
                } else {
					if(listMore != null){
						listMore.removeAll(listMore);
					}
                	request(RED_LIST_MOER_CODE);
                }
            }
        });
	}
	
	/**
	 * state 1 and 2 each choose their own action, and any other state value uses the agent-info
	 * action. A type other than the two codes sends nothing.
	 */
	public void request(int type){
		DpOrderListRequestDTO dto  = new DpOrderListRequestDTO();
		String url = "";
		if(state == 1){
			url = "TAppRedPacketAction/selectTAppPacketFlow.action";
		}else if(state == 2){
			url = "TPacketUseFlowAction/selectPacketUseFlow.action";
		}else{
			url = "pmsMerchantAgentInfoAction/selectPmsMerchantAgentInfo.action";
		}
		if(type == RED_LIST_CODE){
			// page is reset before the reply arrives, so a later pull-up asks for page 2 even if
			// this load fails.
			page = 1;
			dto.setPageNum(1);
			dto.setPageSize(10);
			String retString = MyGson.toJson(dto);
			Map<String, String> params = new HashMap<String, String>();
			params.put("requestData", retString);
			new NetCotnent(mHandler, type, params).execute(url);
		}else if(type == RED_LIST_MOER_CODE){
			// page itself is not advanced here. If this load fails, the next pull-up asks for the
			// same page number.
			dto.setPageNum(page + 1);
			dto.setPageSize(10);
			String retString = MyGson.toJson(dto);
			Map<String, String> params = new HashMap<String, String>();
			params.put("requestData", retString);
			new NetCotnent(mHandler, type, params).execute(url);
		}
	}
	
	private void setRadioGroup(){
		// Each tab change clears the current rows, sets state, requests page 1 for that tab, and
		// recolours the labels. The -1 colour is opaque white, while the other two labels get the
		// main_content colour.
		mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(list != null){
					list.clear();
				}
				int contentColor = getResources().getColor(R.color.main_content);
				switch (checkedId) {
				case R.id.radio_share:
					//红包分享
					state = 0;
					request(RED_LIST_CODE);
					radio_share.setTextColor(-1);
					radio_getRedPacket.setTextColor(contentColor);
					radio_consume_red.setTextColor(contentColor);
					break;

				case R.id.radio_get_red:
					//分享领取
					state = 1;
					request(RED_LIST_CODE);
					radio_share.setTextColor(contentColor);
					radio_getRedPacket.setTextColor(-1);
					radio_consume_red.setTextColor(contentColor);
					break;

				case R.id.radio_consume_red:
					//消费领取
					state = 2;
					request(RED_LIST_CODE);
					radio_share.setTextColor(contentColor);
					radio_getRedPacket.setTextColor(contentColor);
					radio_consume_red.setTextColor(-1);
					break;
				}
			}
		});
	}
	
	private void setRefreshItemClick(){
	}
	
	/**
	 * 
	 * [网络构造器]
	 * 
	 */
	public class NetCotnent extends NetAsyncTask {
		private Map<String, String> mParams;

		private String result;

		private int mType = 1;

		public NetCotnent(Handler iHandler, int type,
				Map<String, String> params) {
			super(iHandler);
			mParams = params;
			mType = type;
			setDialogId(1);
		}

		protected String handleNetworkProcess(String... value) throws Exception {
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, value[0],
					mParams);

			return result != null ? "0" : "1";
		}

		protected void handlePreExecute() {

		}

		protected void handleResult() {
			if (result != null && !"".equals(result)) {
				// Both request types are parsed into the same list response DTO.
				MyRedBillListResponseDTO dto = MyGson.fromJson(mContext, result, MyRedBillListResponseDTO.class);
				switch (mType) {
				case RED_LIST_CODE:
					if (dto != null) {
						if(dto.getRetCode() == 0){
							// Only a successful first-page reply stops onResume from reloading.
							isFirstInto = false;
							list = dto.getList();
							// An empty page shows the miv image in place of the list.
							if(list.size() == 0){
								miv.setVisibility(View.VISIBLE);
								listView.setVisibility(View.GONE);
							}else{
								miv.setVisibility(View.GONE);
								listView.setVisibility(View.VISIBLE);
							}
							adapter.setDatas(list);
							// The adapter is set again on every successful load, which also
							// refreshes the rows shown.
							listView.setAdapter(adapter);
						}else{
							// An error code hides the list, shows the image and the server's
							// message.
							miv.setVisibility(View.VISIBLE);
							listView.setVisibility(View.GONE);
							AppToast.showLongText(mContext, dto.getRetMessage());
						}
					}
					break;
					
				case RED_LIST_MOER_CODE:
					if (dto != null) {
						if(dto.getRetCode() == 0){
							// page is advanced only on a successful reply, before the new rows are
							// added.
							page++;
							listMore = dto.getList();
							// The new rows are passed to the adapter and appended to list, and
							// then listMore is emptied.
							adapter.addDatas(listMore);
							list.addAll(listMore);
							listMore.removeAll(listMore);
							adapter.notifyDataSetChanged();
							listView.setAdapter(adapter);
						}else{
							AppToast.showLongText(mContext, dto.getRetMessage());
						}
					}
					break;
					
				}
			}
		}
	}
	
}
