/*
 * Shows the user's saved delivery addresses in a pull-to-refresh, swipe-to-delete list and returns
 * the tapped address to the caller as an activity result. Every server call goes through
 * requestAddress(), which builds a JSON request by type and runs a NetCotnent task. That task's
 * handleResult() then replaces, appends to, or removes from the shared list and page fields. The
 * handler hides the progress dialog and ends the refresh or load-more animation chosen by
 * refreshType.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.XListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.AddressListAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.DeleteTgAddressRequestDTO;
import com.tallanex.rxzf.jsondto.DeleteTgAddressResponseDTO;
import com.tallanex.rxzf.jsondto.DpTakeGoodsAddress;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SearchTgAddressListRequestDTO;
import com.tallanex.rxzf.jsondto.SearchTgAddressListResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageAddressActivity extends BaseActivity implements XListView.IXListViewListener {
	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.addAddress)
	LinearLayout mAddAddress;
	@InjectView(R.id.address_list)
	SwipeMenuListView maddress_list;
	private AddressListAdapter mAdapter;
	/**
	 * Holds the rows shown by mAdapter and is null until the first list request succeeds; refresh
	 * replaces it, while load-more and delete change it in place.
	 */
	private List<DpTakeGoodsAddress> list;
	private List<DpTakeGoodsAddress> listMore;
	private Context mContext = this;
	/**
	 * Stays true until a first-page load succeeds, so onResume keeps retrying that load each time
	 * the screen returns until one works.
	 */
	private boolean isFirstInto = true;
	private int page = 1;
	/**
	 * mPosition and addressId are filled by the swipe menu just before a delete request and read
	 * when its reply arrives.
	 */
	private int mPosition;
	private BigDecimal addressId;// 删除地址的id
	private static final int ADDRESS_LIST_CODE = 1;
	private static final int ADDRESS_LIST_MOER_CODE = 2;
	private static final int DELETE_ITEM_CODE = 3;
	/**
	 * Set only by list and load-more requests; a delete keeps the previous value, so its dismiss
	 * message ends whichever animation was last started.
	 */
	private int refreshType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.manage_address_layout);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setLeftVisible(true);
		mTopBar.setTitle(getResources().getString(R.string.manage_address));
		maddress_list.setPullLoadEnable(true);
		maddress_list.setXListViewListener(this);
		// step1.创建菜单item
		SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				// The menu holds this one item, so it is index 0 in the click listener below.
				SwipeMenuItem item = new SwipeMenuItem(getApplicationContext());
				item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
				item.setWidth(dp2px(90));
				item.setTitle("删除");
				item.setTitleColor(Color.WHITE);
				item.setTitleSize(16);
				menu.addMenuItem(item);
			}
		};
		// step2. 设置listview的菜单
		maddress_list.setMenuCreator(menuCreator);
		maddress_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				switch (index) {
				case 0:
					// 删除
					mPosition = position;
					// The swiped row's id is kept so requestAddress can send it, and mPosition
					// lets the reply remove that same row.
					addressId = list.get(position).getId();
					requestAddress(DELETE_ITEM_CODE);
					break;
				}
				// Returning false lets the swipe menu close after the click.
				return false;
			}
		});
		//item点击事件
		maddress_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent();
				// Each extra reads list at position - 1, so a tap on position 1 returns the first
				// address; the id is sent as a string through concatenation.
				intent.putExtra("name", list.get(position - 1).getName());
				intent.putExtra("phone", list.get(position - 1).getMobile());
				intent.putExtra("address", list.get(position - 1).getAddress());
				intent.putExtra("addressId", list.get(position - 1).getId() + "");
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		});
	}

	/**
	 * Example: on a screen with density 2.0, dp2px(90) gives 180 pixels; the cast drops any
	 * fraction.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
	}

	/**
	 * 设置xList的刷新时间
	 */
	private void onLoad() {
		String time = DateUtils.formatDateTime(mContext, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		maddress_list.setRefreshTime(time);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		onLoad();
		requestAddress(ADDRESS_LIST_CODE);
	}

	@Override
	public void onLoadMore() {
		onLoad();
		requestAddress(ADDRESS_LIST_MOER_CODE);
	}

	/**
	 * 新增地址
	 */
	public void addAddress() {
		Intent intent = new Intent(this, AddAddressActivity.class);
		// Request code 1 is matched in onActivityResult to reload the list when the add screen
		// reports success.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirstInto) {
			requestAddress(ADDRESS_LIST_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from AddAddressActivity reloads; a cancelled add leaves the
		// list as it is.
		if (resultCode == Activity.RESULT_OK && requestCode == 1) {
			requestAddress(ADDRESS_LIST_CODE);
		}
	}

	public void requestAddress(int type) {
		Integer PageSize = 10;
		if (type == ADDRESS_LIST_CODE) {
			refreshType = ADDRESS_LIST_CODE;
			SearchTgAddressListRequestDTO dto = new SearchTgAddressListRequestDTO();
			// A refresh always starts over from page 1, which also discards any load-more
			// progress.
			page = 1;
			dto.setPageNum(page);
			dto.setPageSize(PageSize);
			String json = MyGson.toJson(dto);
			Map<String, String> params = new HashMap<String, String>();
			params.put("requestData", json);
			new NetCotnent(mHandler, type, params).execute("myShopAction/searchTgAddressList.action");
		} else if (type == ADDRESS_LIST_MOER_CODE) {
			refreshType = ADDRESS_LIST_MOER_CODE;
			SearchTgAddressListRequestDTO dto = new SearchTgAddressListRequestDTO();
			// The page is advanced before the request. It is rolled back in handleResult if the
			// request fails.
			page += 1;
			// Example: after a refresh page is 1, so the first load-more asks for page 2; if that
			// fails, page goes back to 1.
			dto.setPageNum(page);
			dto.setPageSize(PageSize);
			String json = MyGson.toJson(dto);
			Map<String, String> params = new HashMap<String, String>();
			params.put("requestData", json);
			new NetCotnent(mHandler, type, params).execute("myShopAction/searchTgAddressList.action");
		} else {
			DeleteTgAddressRequestDTO dto = new DeleteTgAddressRequestDTO();
			// addressId must already be set by the swipe menu; this branch handles any type other
			// than the two list codes.
			dto.setId(addressId.toString());
			String json = MyGson.toJson(dto);
			Map<String, String> params = new HashMap<String, String>();
			params.put("requestData", json);
			new NetCotnent(mHandler, type, params).execute("myShopAction/deleteTgAddress.action");
		}
	}

	public class NetCotnent extends NetAsyncTask {
		private String result;
		private int mType = 1;
		private Map<String, String> mParams;

		public NetCotnent(Handler mHandler, int type, Map<String, String> params) {
			super(mHandler);
			mParams = params;
			mType = type;
			setDialogId(1);
		}

		@Override
		protected String handleNetworkProcess(String... arg0) throws Exception {
			// Posts mParams to the action path given to execute() and keeps the raw reply in
			// result for handleResult; returns "0" when a body came back and "1" otherwise.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, arg0[0], mParams);
			if (result != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handleResult() {
			// An empty or missing reply during load-more puts page back, so the same page is asked
			// for next time.
			if ((result == null || "".equals(result)) && mType == ADDRESS_LIST_MOER_CODE) {
				page = page - 1;
			}
			if (result != null && !"".equals(result)) {
				// 解析
				SearchTgAddressListResponseDTO dto = MyGson.fromJson(mContext, result,
						SearchTgAddressListResponseDTO.class);
				// The reply is decoded as a list response for every type; the delete case decodes
				// it again as a delete response.
				switch (mType) {
				case DELETE_ITEM_CODE:
					//item删除
					DeleteTgAddressResponseDTO deleteDto = MyGson.fromJson(mContext, result,
							DeleteTgAddressResponseDTO.class);
					if (deleteDto != null) {
						if (deleteDto.getRetCode() == 0) {
							// Removes the swiped row by the index saved when the menu was clicked.
							list.remove(mPosition);
							mAdapter.notifyDataSetChanged();
							AppToast.showLongText(mContext, "删除成功");
						} else {
							AppToast.showLongText(mContext, deleteDto.getRetMessage());
						}
					}
					break;
				case ADDRESS_LIST_CODE:
					// 刷新列表
					if (dto != null) {
						if (dto.getRetCode() == 0) {
							isFirstInto = false;
							list = dto.getList();
							// A fresh adapter is built and attached on each refresh instead of
							// reusing the old one.
							mAdapter = new AddressListAdapter(mContext);
							mAdapter.setDatas(list);
							maddress_list.setAdapter(mAdapter);
							mAdapter.notifyDataSetChanged();
						} else {
							AppToast.showLongText(mContext, dto.getRetMessage());
						}
					}
					break;
				case ADDRESS_LIST_MOER_CODE:
					// 加载更多
					if (dto != null) {
						if (dto.getRetCode() == 0) {
							// listMore is the page's own list; its rows are copied into list
							// before it is cleared, so clearing does not remove them from list.
							listMore = dto.getList();
							list.addAll(listMore);
							listMore.clear();
							mAdapter.setDatas(list);
							mAdapter.notifyDataSetChanged();
						} else {
							// A server error or an undecodable reply also steps page back by one.
							page = page - 1;
							AppToast.showLongText(mContext, dto.getRetMessage());
						}
					} else {
						page = page - 1;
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
			case R.id.ui_dismiss_dialog:
				HProgress.dismiss();
				// Once the dialog closes, either the pull-down header or the load-more footer is
				// stopped, chosen by refreshType.
				if (refreshType == ADDRESS_LIST_CODE) {
					maddress_list.stopRefresh();
				} else {
					maddress_list.stopLoadMore();
				}
				break;
			}
		}
	};

}
