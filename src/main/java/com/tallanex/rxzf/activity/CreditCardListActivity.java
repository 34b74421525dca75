/*
 * Shows the user's saved credit cards in a pull-to-refresh list with swipe-to-delete, and lets the
 * user add a card or pick one to continue. Every server call goes through requestCardList, which
 * picks an endpoint and a JSON payload by request code and starts a NetCotnent task. That task's
 * handleResult branches on the same code to fill, extend or shorten the list, or to open the next
 * screen. mHandler receives the task's dialog and error messages and ends the refresh or load-more
 * animation through refreshType. Shared fields such as page, cardNum, cardNumStr and mPosition
 * must be set before the request that reads them is sent.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.XListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.CreditCardListAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BankCardHistoryRecordListRequestDTO;
import com.tallanex.rxzf.jsondto.BankCardHistoryRecordListResponseDTO;
import com.tallanex.rxzf.jsondto.DeleteCreditCardRequestDTO;
import com.tallanex.rxzf.jsondto.DeleteCreditCardResponseDTO;
import com.tallanex.rxzf.jsondto.GetTransNumberOfAvailableRequestDTO;
import com.tallanex.rxzf.jsondto.GetTransNumberOfAvailableResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PmsTransHistoryRecord;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the list view's listener so that pulling down calls onRefresh and scrolling to the
 * end calls onLoadMore.
 */
public class CreditCardListActivity extends BaseActivity implements
		XListView.IXListViewListener {

	/**
	 * Request codes passed to requestCardList and NetCotnent; the same value chooses both the
	 * request that is built and the branch of handleResult that reads the reply.
	 */
	private static final int DELETE_ITEM_CODE = 4;
	private static final int INFO_CODE = 1;
	private static final int MORE_CODE = 2;
	private static final String TAG = "CreditCardListActivity";
	private static final int TIME_CODE = 3;
	private Context mContext = this;

	/**
	 * 具体的银行列表
	 */
	private List<PmsTransHistoryRecord> list;
	/**
	 * Holds a load-more reply only long enough to append it to list; it is cleared right after.
	 */
	private List<PmsTransHistoryRecord> listMore;
	private CreditCardListAdapter adapter;
	/**
	 * Stays true until a list refresh succeeds, so onResume reloads the list on every return to
	 * this screen until the first successful load.
	 */
	private boolean isFirstInto = true;
	private SwipeMenuListView mrefresh_lv;
	private String time_numStr;
	/**
	 * Set by a row click and read by the TIME_CODE request.
	 */
	private String cardNum;
	/**
	 * Set by the swipe menu and read by the DELETE_ITEM_CODE request.
	 */
	private String cardNumStr;
	/**
	 * Index that a successful delete removes from list.
	 */
	private int mPosition = 0;

	/**
	 * 第几页
	 */
	private int page = 1;
	/**
	 * 看列表是刷新还是加载
	 */
	private int refreshType;

	@InjectView(R.id.topbar)
	TopBarView mTopBar;

	@InjectView(R.id.iv)
	ImageView miv;

	/**
	 * bundle被传递的包
	 */
	private Bundle mBundle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.credit_card_list);
		ButterKnife.inject(this);
		InitApplication.getInstance().addActivity(this);
		mBundle = this.getIntent().getExtras();

		mrefresh_lv = (SwipeMenuListView) findViewById(R.id.refresh_lv);
		mTopBar.setActivity(CreditCardListActivity.this);
		mTopBar.setRightVisible(true);
		CloseActivity.add(this);
		mTopBar.setTitle(getResources().getString(R.string.credit_card));
		// 列表项点击
		setRefreshItemClick();

		addBank();

		// Tapping the empty-state image reloads the list; returning true consumes every touch
		// event, and only ACTION_UP starts the request.
		miv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					requestCardList(INFO_CODE);
				}
				return true;
			}
		});
		setDeleteEvent();

	}

	/**
	 * Enables load-more, registers this activity for the refresh and load-more callbacks, and
	 * gives each row one swipe action, a delete button at menu index 0.
	 */
	private void setDeleteEvent() {
		mrefresh_lv.setPullLoadEnable(true);
		mrefresh_lv.setXListViewListener(this);

		// 设置菜单
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 63,
						0x25)));
				// set item width
				deleteItem.setWidth(dp2px(90));
				// set item title
				deleteItem.setTitle("删除");
				// set item title font color
				deleteItem.setTitleColor(Color.WHITE);
				// set item title fontsize
				deleteItem.setTitleSize(16);

				menu.addMenuItem(deleteItem);
			}
		};

		mrefresh_lv.setMenuCreator(creator);
		mrefresh_lv
				.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu,
												   int index) {
						switch (index) {
							case 0:
								// The position and card number are saved before the request
								// because the delete request reads cardNumStr and the reply
								// handler reads mPosition.
								mPosition = position;
								cardNumStr = list.get(position).getBankcardnumber();
								requestCardList(DELETE_ITEM_CODE);

								break;
						}

						return false;
					}
				});
	}

	/**
	 * Converts density-independent pixels to whole pixels for this screen, dropping any fraction;
	 * for example, at density 2.0 the 90 dp delete button is 180 px wide.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is reloaded on resume only until a first refresh has succeeded.
		if (isFirstInto) {

			requestCardList(INFO_CODE);
		}
	}

	/**
	 * 添加一张信用卡
	 */
	private void addBank() {
		// The top bar's right icon opens the add-card screen with request code 1, and
		// onActivityResult reloads the list when that screen returns RESULT_OK.
		mTopBar.mIvRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(CreditCardListActivity.this,
                        AddCreditCardActivity.class);
				intent.putExtras(mBundle);
				startActivityForResult(intent, 1);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					requestCardList(INFO_CODE);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * 列表的点击事件回调
	 */
	private void setRefreshItemClick() {
		mrefresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// 信用卡刷卡接口
				Log.d("================", "" + position);
				// Subtracts one from the row position to index list, so a row position here is one
				// ahead of its list index; the card's details go into mBundle so the TIME_CODE
				// reply can pass them on to AddCreditCardNextActivity.
				cardNum = list.get(position - 1).getBankcardnumber();
				mBundle.putString("bank_name", list.get(position - 1).getBankname());
				mBundle.putString("city_id", list.get(position - 1).getCityid());
				mBundle.putString("pro", list.get(position - 1).getProvinceid());
				mBundle.putString("real_name", list.get(position - 1)
						.getCardholdername());
				mBundle.putString("tail_number", list.get(position - 1)
						.getShortbankcardnumber());
				mBundle.putString("bank_code", list.get(position - 1).getBankid());
				mBundle.putString("card_num", list.get(position - 1)
						.getBankcardnumber());
				requestCardList(TIME_CODE);

			}
		});
	}

	/**
	 * 请求银行卡列表
	 */
	private void requestCardList(int type) {

		// Default endpoint for both list requests; the delete branch and the final branch replace
		// it.
		String url = "pmsTransHistoryRecordAction/transHistoryRecordList.action";
		Map<String, String> params = null;
		// A refresh always restarts at page 1 with a page size of 10, and refreshType 1 tells
		// stopRefresh to end the pull-to-refresh header.
		if (type == INFO_CODE) {
			refreshType = 1;
			BankCardHistoryRecordListRequestDTO dto = new BankCardHistoryRecordListRequestDTO();
			page = 1;
			dto.setPageNum(page);
			dto.setBusinessCode(1);
			dto.setPageSize("10");
			String requestData = MyGson.toJson(dto);
			params = new HashMap<String, String>();
			params.put("requestData", requestData);
		} else if (type == MORE_CODE) {
			// refreshType 2 tells stopRefresh to end the load-more footer.
			refreshType = 2;
			BankCardHistoryRecordListRequestDTO dto = new BankCardHistoryRecordListRequestDTO();
			// The next page is requested, and page only advances in handleResult once that page
			// has loaded, so a retry asks for the same page again.
			dto.setPageNum(page + 1);
			dto.setBusinessCode(1);
			dto.setPageSize("10");
			String requestData = MyGson.toJson(dto);
			params = new HashMap<String, String>();
			params.put("requestData", requestData);
		} else if (type == DELETE_ITEM_CODE) {
			DeleteCreditCardRequestDTO dto = new DeleteCreditCardRequestDTO();
			dto.setBankCardNumber(cardNumStr);
			String requestData = MyGson.toJson(dto);
			params = new HashMap<String, String>();
			params.put("requestData", requestData);

			url = "creditCardPaymentsAction/deleteCreditCard.action";
		} else {
			GetTransNumberOfAvailableRequestDTO dto = new GetTransNumberOfAvailableRequestDTO();
			dto.setBankCardNumber(cardNum);
			dto.setBusinessCode(1);
			String requestData = MyGson.toJson(dto);

			params = new HashMap<String, String>();
			params.put("requestData", requestData);

			url = "pmsTransHistoryRecordAction/getTransNumberOfAvailable.action";
		}

		// Each call starts a new task that reports its progress dialog and errors to mHandler.
		new NetCotnent(mHandler, type, params).execute(url);
	}

	/**
	 * Sets the time shown in the refresh header to the current date and time in abbreviated form.
	 */
	private void onLoad() {
		String time = DateUtils.formatDateTime(mContext,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		mrefresh_lv.setRefreshTime(time);
	}

	@Override
	public void onRefresh() {
		onLoad();
		requestCardList(INFO_CODE);
	}

	@Override
	public void onLoadMore() {
		requestCardList(MORE_CODE);
	}

	/**
	 * Ends whichever animation the last list request started. Delete and count requests leave
	 * refreshType unchanged, so after them this stops the last paging mode again; before any list
	 * request it is 0, and nothing is stopped.
	 */
	private void stopRefresh() {
		if (refreshType == 1) {
			mrefresh_lv.stopRefresh();

		} else if (refreshType == 2) {
			mrefresh_lv.stopLoadMore();
		}
	}

	/**
	 * One-shot network task: handleNetworkProcess posts mParams to the action path and keeps the
	 * raw reply in result, and handleResult then parses that reply according to mType.
	 */
	public class NetCotnent extends NetAsyncTask {

		private String result;
        private Map<String, String> mParams;


        // 1：列表刷新 2：加载更多 3：可用次数 4：删除
		private int mType = 1;

		public NetCotnent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			this.mType = type;
            this.mParams = params;
			setDialogId(1);
		}

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... action) throws Exception {
            result = httptask.getRequestbyPOST(
                    ActionOfUrl.JsonAction.POST_URL, action[0],
                    mParams);
            // Returns "0" when a reply arrived and "1" when result is null; the reply body itself
            // stays in result for handleResult.
            if (result != null) {
                return "0";
            }
            return "1";
        }

		@Override
		protected void handleResult() {

			// A null or empty reply is ignored. The reply is first parsed as a list response, and
			// the count and delete branches parse it again into their own types.
			if (result != null && !"".equals(result)) {
				BankCardHistoryRecordListResponseDTO dto = MyGson.fromJson(
                        mContext, result,
						BankCardHistoryRecordListResponseDTO.class);
				switch (mType) {
					case INFO_CODE:
						if (dto != null) {
							if (dto.getRetCode() == 0) {
								// Clearing isFirstInto here stops onResume from reloading again.
								isFirstInto = false;
								list = dto.getList();
								// An empty result hides the list view and shows the empty-state
								// image in its place.
								if (list.size() == 0) {
									miv.setVisibility(View.VISIBLE);
									mrefresh_lv.setVisibility(View.GONE);
								} else {
									miv.setVisibility(View.GONE);
									mrefresh_lv.setVisibility(View.VISIBLE);
								}
								// A new adapter is built on every refresh, so the previous rows
								// are replaced rather than kept.
								adapter = new CreditCardListAdapter(mContext);
								adapter.setDatas(list);
								mrefresh_lv.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							} else {
								AppToast.showLongText(mContext,
										dto.getRetMessage());
							}
						}
						break;
					case MORE_CODE:
						if (dto != null) {
							if (dto.getRetCode() == 0) {
								// page advances only on success. For example, after a refresh page
								// is 1, this load asked for page 2 and page becomes 2, so the next
								// load asks for page 3.
								page++;
								listMore = dto.getList();
								// addAll copies the new rows into list, so clearing listMore
								// afterwards leaves list unchanged.
								list.addAll(listMore);
								listMore.clear();
								adapter.setDatas(list);
								adapter.notifyDataSetChanged();
							} else {
								AppToast.showLongText(mContext,
										dto.getRetMessage());
							}
						}
						break;
					case TIME_CODE:
                        GetTransNumberOfAvailableResponseDTO dto2 = MyGson
                                .fromJson(
                                        mContext,
                                        result,
                                        GetTransNumberOfAvailableResponseDTO.class);
                        if (dto2 != null) {
                            if (dto2.getRetCode() == 0) {
                                time_numStr = dto2.getCount();
                                // The count is added to mBundle next to the card fields stored by
                                // the row click, and the next screen receives all of them.
                                mBundle.putString("time_num", time_numStr);

                                Intent intent = new Intent(
                                        CreditCardListActivity.this,
                                        AddCreditCardNextActivity.class);
                                intent.putExtras(mBundle);
                                startActivity(intent);

                            } else {
                                AppToast.showLongText(mContext,
                                        dto2.getRetMessage());
                            }
                        }
                        break;
                    case DELETE_ITEM_CODE:
                        DeleteCreditCardResponseDTO dto3 = MyGson
                                .fromJson(
                                        mContext,
                                        result,
                                        DeleteCreditCardResponseDTO.class);
                        if (dto3 != null) {
                            if (dto3.getRetCode() == 0) {

                                // Removes the row at the swiped position saved in mPosition and
                                // redraws the list.
                                list.remove(mPosition);
                                adapter.notifyDataSetChanged();
                                AppToast.showLongText(mContext,
                                        "删除成功");
                            } else {
                                AppToast.showLongText(mContext,
                                        dto3.getRetMessage());
                            }
                        }
                    default:
						break;
				}

			}
		}

	}

	/**
	 * Handles the task's UI messages: show the progress dialog, hide it and stop the list
	 * animation, or show the empty-state image with a toast built from msg.arg1 and stop the
	 * animation.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case R.id.ui_show_dialog:
					if (null != mContext) {
						HProgress.show(mContext, null);
					}
					break;
				case R.id.ui_dismiss_dialog:
					HProgress.dismiss();
					stopRefresh();
					break;
				case R.id.ui_show_text:
					if (null != mContext) {
						miv.setVisibility(View.VISIBLE);
					}
					miv.setClickable(true);
					// On an error the list view is hidden and the clickable empty-state image
					// takes its place, so tapping it retries the refresh.
					mrefresh_lv.setVisibility(View.GONE);
					AppToast.showLongText(mContext, msg.arg1);
					stopRefresh();
					break;
			}
		}
	};
}
