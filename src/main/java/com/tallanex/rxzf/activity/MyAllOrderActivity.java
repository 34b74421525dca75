/*
 * Shows the user's orders for one status in a pull-to-refresh list, ten per page, fetched by POST
 * to myShopAction/searchOrder.action. The radio group sets state and reloads page one. Pulling
 * down reloads page one, and pulling up asks for the next page; request builds the JSON body for
 * both cases. Each request runs as a NetCotnent task whose handleResult replaces or extends the
 * shared list, while mHandler shows and hides the progress dialog and ends the refresh animation.
 * Tapping a row opens OrderDetialActivity with that order's id.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.OrderAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.DpOrderListRequestDTO;
import com.tallanex.rxzf.jsondto.DpOrderListResponseDTO;
import com.tallanex.rxzf.jsondto.DpOrderMain;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAllOrderActivity extends BaseActivity {
    private OrderAdapter mAdapter;
    TopBarView mTopBar;
    RadioGroup mRadioGroup;
    RadioButton radio_unpaid;
    ImageView miv;
    RadioButton radio_obligation;
    RadioButton radio_completed;
    PullToRefreshListView order_listView;
    /**
     * First-page results replace this list and are handed to mAdapter.setDatas; next-page results
     * are added to it before notifyDataSetChanged.
     */
    private List<DpOrderMain> list;
    /**
     * Holds only the latest next-page batch, and is emptied once its rows are copied into list.
     */
    private List<DpOrderMain> listMore;
    /**
     * Last page number requested. A first-page request resets it to 1 and a next-page request
     * raises it first. A failed or non-zero-retCode next page lowers it again, so a failing page 3
     * leaves it at 2.
     */
    private int page = 1;
    private static final int GOODS_LIST_CODE = 1;
    private static final int GOODS_LIST_MOER_CODE = 2;
    private Context mContext = this;
    private boolean isFirstInto = true;
    /**
     * Status sent with every request and set by the radio group: 1 awaiting payment, 2 paid, 3
     * completed.
     */
    private int state = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_all_order_layout);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setLeftVisible(true);
        mTopBar.setTitle(getResources().getString(R.string.all_order));
        bundle = new Bundle();
        radio_unpaid.isChecked();
        setRadioGroup();
        mAdapter = new OrderAdapter(this);
        setRefreshListener();
        setRefreshItemClick();
        // Touching the empty-state image reloads page one; returning true consumes the touch.
        miv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                request(GOODS_LIST_CODE);
                return true;
            }
        });
    }

    private void setRefreshItemClick() {
        // 列表item的点击事件
        order_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one from the clicked position before indexing list, so position 1
                // opens list.get(0).
                String orderId = list.get(position - 1).getOrderId();
                Intent intent = new Intent(MyAllOrderActivity.this, OrderDetialActivity.class);
                // The one shared bundle is reused for every click, and its orderNum entry is
                // overwritten each time before it is attached to the intent.
                bundle.putString("orderNum", orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFirstInto turns false only after a successful first page. Until then every resume
        // refetches page one; after that, resuming keeps the current rows.
        if (isFirstInto) {
            request(GOODS_LIST_CODE);
        }

    }

    /**
     * 设置上下拉刷新监听，拉到底部和到达顶部的操作
     */
    private void setRefreshListener() {
        // BOTH allows pulling from the top and from the bottom, which onRefresh tells apart with
        // isHeaderShown.
        order_listView.setMode(PullToRefreshBase.Mode.BOTH);
        // 设置上拉,下拉标签
        if (order_listView.isHeaderShown()) { // 从上往下滑动
            final ILoadingLayout startLabels = order_listView.getLoadingLayoutProxy(true, false);
            startLabels.setRefreshingLabel("正在加载");// 刷新时
            startLabels.setReleaseLabel("放开刷新");// 下来达到一定距离时，显示的提示
            startLabels.setPullLabel("下拉刷新");// 开始下拉刷新
        } else {// 从下往上滑
            final ILoadingLayout endLabels = order_listView.getLoadingLayoutProxy(false, true);
            endLabels.setPullLabel("上拉加载");// 刷新
            endLabels.setRefreshingLabel("正在加载");// 刷新时
            endLabels.setReleaseLabel("放开刷新");// 下来达到一定距离时，显示的提示
        }
        // 更新时间
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // The last-updated label is stamped once, at setup; no later refresh in this code changes
        // it.
        order_listView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + label);
        order_listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull from the top: the current rows are emptied first, so the list stays blank
                // until page one arrives.
                if (refreshView.isHeaderShown()) {
                    if (list != null)
                    list.removeAll(list);
                    mAdapter.notifyDataSetChanged(); // the list shows its rows from this list
                    request(GOODS_LIST_CODE);
                } else {
                    // Pull from the bottom: the previous batch is discarded and request moves on
                    // to page + 1.
                    if (listMore != null)
                    listMore.removeAll(listMore);
                    request(GOODS_LIST_MOER_CODE);
                }
            }
        });
    }

    /**
     * 请求数据
     */
    public void request(int typeCode) {
        // Fills a DpOrderListRequestDTO with state, a page number and page size 10, serialises it
        // under the requestData form key, and starts a NetCotnent task. A first-page request
        // forces page to 1. A next-page request increments page first, for example from 2 to 3,
        // and handleResult undoes that on failure. Any other typeCode sends nothing.
        Map<String, String> map = null;
        DpOrderListRequestDTO mRequestDto = new DpOrderListRequestDTO();
        String jsonData = "";
        Integer pageSize = 10;
        if (typeCode == GOODS_LIST_CODE) {
            page = 1;
            mRequestDto.setStatus(state);
            mRequestDto.setPageNum(1);
            mRequestDto.setPageSize(pageSize);
            jsonData = MyGson.toJson(mRequestDto);
            map = new HashMap<String, String>();
            map.put("requestData", jsonData);
            new NetCotnent(mHandler, typeCode, map).execute("myShopAction/searchOrder.action");
        } else if (typeCode == GOODS_LIST_MOER_CODE) {
            page++;
            mRequestDto.setStatus(state);
            mRequestDto.setPageNum(page);
            mRequestDto.setPageSize(pageSize);
            jsonData = MyGson.toJson(mRequestDto);
            map = new HashMap<String, String>();
            map.put("requestData", jsonData);
            new NetCotnent(mHandler, typeCode, map).execute("myShopAction/searchOrder.action");
        }
    }

    /**
     * 网络请求各状态设置
     */
    public class NetCotnent extends NetAsyncTask {
        /**
         * handleResult uses mType to decide whether the response replaces list or extends it.
         */
        private int mType = GOODS_LIST_CODE;
        private Map<String, String> mParams;
        private String result;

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
        protected String
        handleNetworkProcess(String... params) throws Exception {
            // Keeps the raw body in result for handleResult; params[0] is the action path given to
            // execute and mParams the form fields. Returns "0" when a body came back and "1" when
            // the call gave null.
            result = this.httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (null != result) {
                return "0";
            }
            return "1";
        }

        @Override
        protected void handleResult() {
            // A null or empty body parses nothing. For a next-page request it still rolls page
            // back, so the next pull asks for the same page again.
            if (null != result && !"".equals(result)) {
                DpOrderListResponseDTO orderDto = MyGson.fromJson(mContext, result, DpOrderListResponseDTO.class);
                switch (mType) {
                    case GOODS_LIST_CODE:
                        if (null != orderDto) {
                            // retCode 0 counts as success; any other code toasts the server's
                            // retMessage and leaves the shown rows as they are.
                            if (orderDto.getRetCode() == 0) {
                                isFirstInto = false;
                                list = orderDto.getList();
                                // An empty first page shows the miv image in place of the list, so
                                // the user can touch it to reload.
                                if (list.size() == 0) {
                                    miv.setVisibility(View.VISIBLE);
                                    order_listView.setVisibility(View.GONE);
                                } else {
                                    miv.setVisibility(View.GONE);
                                    order_listView.setVisibility(View.VISIBLE);
                                }
                                mAdapter.setDatas(list);
                                order_listView.setAdapter(mAdapter);
                            } else {
                                AppToast.showLongText(mContext, orderDto.getRetMessage());
                            }
                        }
                        break;
                    case GOODS_LIST_MOER_CODE:
                        if (null != orderDto) {
                            if (orderDto.getRetCode() == 0) {
                                listMore = orderDto.getList();
                                // If no first page has loaded yet, a new list is created and
                                // handed to the adapter before the batch is appended to it.
                                if (list == null) {
                                    list = new ArrayList<DpOrderMain>();
                                    mAdapter.setDatas(list);
                                }
                                list.addAll(listMore);
                                // The rows now live in list, so the batch is emptied; the next
                                // pull-up replaces listMore in any case.
                                listMore.removeAll(listMore);
                                mAdapter.notifyDataSetChanged();
                                order_listView.setAdapter(mAdapter);
                            } else {
                                page--;
                                AppToast.showLongText(mContext, orderDto.getRetMessage());
                            }
                        }
                        break;
                }
            } else if (mType == GOODS_LIST_MOER_CODE) {
                page--;
            }
        }

    }

    /**
     * Created on the main thread while the activity is constructed, so its cases run on the UI
     * thread. It is the handler given to each NetCotnent.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog: {
                    if (null != mContext) {
                        HProgress.show(mContext, null);
                    }
                }
                break;
                case R.id.ui_dismiss_dialog: {
                    HProgress.dismiss();
                    // Ends the refresh animation on every dismissal, then selects position
                    // list.size(), near the last loaded row.
                    order_listView.onRefreshComplete();
                    if (list != null) {
                        order_listView.setSelection(list.size());
                    }
                }
                break;
                case R.id.ui_show_text: {
                    if (null != mContext) {
                        // Replaces the list with the touchable empty-state image and toasts the
                        // string resource carried in msg.arg1.
                        miv.setVisibility(View.VISIBLE);
                        miv.setClickable(true);
                        order_listView.setVisibility(View.GONE);
                        AppToast.showLongText(mContext, msg.arg1);
                        order_listView.onRefreshComplete();
                        if (list != null && !"".equals(list)) {
                            order_listView.setSelection(list.size());
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * 设置radiobutton按钮点击事件，改变radiobutton风格
     */
    private void setRadioGroup() {
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switching tabs clears the rows first, so orders of the previous status are not
                // shown while the new first page loads.
                if (list != null) {
                    list.clear();
                }
                switch (checkedId) {
                    case R.id.radio_unpaid:
                        // 待付款
                        state = 1;
                        // Reloads page one with the new state. The checked button's text turns
                        // white and the other two turn blue, the same pattern as in the other two
                        // cases.
                        request(GOODS_LIST_CODE);
                        radio_unpaid.setTextColor(Color.WHITE);
                        radio_obligation.setTextColor(getResources().getColor(R.color.blue));
                        radio_completed.setTextColor(getResources().getColor(R.color.blue));
                        break;
                    case R.id.radio_obligation:
                        // 已付款
                        state = 2;
                        request(GOODS_LIST_CODE);
                        radio_obligation.setTextColor(Color.WHITE);
                        radio_unpaid.setTextColor(getResources().getColor(R.color.blue));
                        radio_completed.setTextColor(getResources().getColor(R.color.blue));

                        break;
                    case R.id.radio_completed:
                        // 已完成
                        state = 3;
                        request(GOODS_LIST_CODE);
                        radio_unpaid.setTextColor(getResources().getColor(R.color.blue));
                        radio_obligation.setTextColor(getResources().getColor(R.color.blue));
                        radio_completed.setTextColor(Color.WHITE);
                        break;
                }
            }
        });
    }

    private Bundle bundle;
}
