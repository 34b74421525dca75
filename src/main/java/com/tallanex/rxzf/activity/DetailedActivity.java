/*
 * Shows a paged, grouped list of transactions with two tabs picked by a radio group, plus
 * pull-down refresh and pull-up load-more. Every load goes through requestBill, which builds a
 * paged request and hands it to a NetCotnent task. The task's handleResult either replaces the
 * rows and builds a new adapter (page 1) or appends to the existing adapter (next page). The
 * shared fields page, whattype, list, adapter and isFrist carry state between these calls.
 * Progress, refresh-end and error messages arrive on mHandler, and tapping a child row opens a
 * detail screen chosen from its trade code or trade name.
 */
package com.tallanex.rxzf.activity;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.MyDetailAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyBillListResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.VictoryRequestDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppLog;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailedActivity extends ExpandableListActivity implements MyDetailAdapter.OnExpendingInter {

    private static final String TAG = "MyBillActivity";
    TopBarView mTopBar;
    ImageView miv;
    RadioGroup mRadioGroup;
    RadioButton radio_card;
    RadioButton radio_nocard;
    private PullToRefreshExpandableListView listView;
    private MyDetailAdapter adapter;
    private static final int BILL_CODE = 0X0001;
    private static final int BILL_CODE_MORE = 0X0002;
    /**
     * Tab selector: 1 for the card tab and 2 for the no-card tab. It is sent as the request type,
     * picks the empty-state image and is passed to each new adapter.
     */
    private int whattype = 1;  //点击标示；
    /**
     * Group rows of the current result. Each map holds its child rows as an ArrayList under the
     * key "list".
     */
    private List<HashMap<String, Object>> list;
    private List<HashMap<String, Object>> listMore;
    private Context mContext = this;
    /**
     * Last page requested. It is reset to 1 by a first-page request, incremented by a next-page
     * request, and decremented when a next-page load fails, so the next pull asks for the same
     * page again.
     */
    private int page = 1;
    /**
     * Stays true until a response parses, so onResume keeps asking for page 1 until a first load
     * has come back.
     */
    private Boolean isFrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed);
        // The pull-to-refresh list is looked up by hand because the injector does not bind it.
        listView = (PullToRefreshExpandableListView) findViewById(R.id.list_detail);
        // Must run before mTopBar, miv or the radio fields are used, since they stay null until
        // injected.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle("明细");
        setRefrshListener();
        setOnItemClick();
        miv.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Releasing a clickable empty-state image re-requests page 1 for the current tab.
                if (event.getAction() == MotionEvent.ACTION_UP && v.isClickable()) {
                    requestBill(1, whattype);
                }
                // Always consumes the touch, so the image gets no further touch handling.
                return true;
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Drops the previous tab's rows before page 1 of the newly checked tab is
                // requested.
                if (list != null) {
                    list.clear();
                }
                switch (checkedId) {
                    case R.id.radio_card:
                        radio_card.setTextColor(Color.WHITE);
                        radio_nocard.setTextColor(getResources().getColor(R.color.blue));
                        whattype = 1;
                        requestBill(1, whattype);
                        break;
                    case R.id.radio_no_card:
                        radio_card.setTextColor(getResources().getColor(R.color.blue));
                        radio_nocard.setTextColor(Color.WHITE);
                        whattype = 2;
                        requestBill(1, whattype);
                        break;
                }
            }
        });
    }

    private void setOnItemClick() {
        listView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // Resolves the tapped child through the group map's "list" entry. The child map
                // supplies orderId, tradeName and tradeCode for routing.
                HashMap<String, Object> mapGroup = list.get(groupPosition);
                ArrayList<HashMap<String, Object>> mListChild
                        = (ArrayList<HashMap<String, Object>>) mapGroup.get("list");
                HashMap<String, Object> mapChild = mListChild.get(childPosition);
                String orderId = (String) mapChild.get("orderId");
                String tradename = (String) mapChild.get("tradeName");
                String tradeCode = (String) mapChild.get("tradeCode");
                // Codes "3", "1", "2" and "4" each open their own detail screen. Anything else
                // falls through to the trade-name checks and then to the codes "11", "12" and
                // "21".
                if (tradeCode.equals("3")) {
                    Intent intent = new Intent(DetailedActivity.this, BillGasDetailsActivity.class);
                    intent.putExtra("ordername", "");
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (tradeCode.equals("1")) {
                    Intent intent = new Intent(DetailedActivity.this,
                            BillCreditDetailsActivity.class);
                    intent.putExtra("ordername", "");
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (tradeCode.equals("2")) {
                    Intent intent = new Intent(DetailedActivity.this,
                            BillPhoneDetailsActivity.class);
                    intent.putExtra("ordername", "");
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (tradeCode.equals("4")) {
                    Intent intent = new Intent(DetailedActivity.this, BillPersonPayActivity.class);
                    intent.putExtra("ordername", "");
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (tradename.equals(getString(R.string.drawing_money)) && !"21".equals(tradeCode)) {
                    Intent intent = new Intent(DetailedActivity.this, BillDrawingActivity.class);
                    intent.putExtra("ordername", "");
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (tradename.equals(getString(R.string.miaoshua_pay_name))) {
                    Intent intent = new Intent(DetailedActivity.this, BillDrawingActivity.class);
                    intent.putExtra("ordername", getString(R.string.miaoshua_pay_name));
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("ordername", getString(R.string.miaoshua_pay_name));
                    startActivity(intent);
                } else if ("11".equals(tradeCode)) {
                    Intent intent = new Intent(DetailedActivity.this, BillDrawingActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("ordername", "");
                    intent.putExtra("tradeCode", tradeCode);
                    startActivity(intent);
                } else if ("12".equals(tradeCode)) {
                    Intent intent = new Intent(DetailedActivity.this, BillDrawingActivity.class);
                    intent.putExtra("tradeCode", tradeCode);
                    intent.putExtra("ordername", "");
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if ("21".equals(tradeCode)) {
                    Intent intent = new Intent(DetailedActivity.this, BillDrawingActivity.class);
                    intent.putExtra("tradeCode", tradeCode);
                    intent.putExtra("ordername", "");
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                }
                // Returns false, so the click is reported as not consumed.
                return false;
            }
        });
    }

    /**
     * 设置下拉刷新，上拉加载的监听
     */
    private void setRefrshListener() {
        // BOTH enables pull-down at the header and pull-up at the footer.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        listView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + label);
        // The three labels go to the header proxy when the header is showing at setup time, and to
        // the footer proxy otherwise.
        if (listView.isHeaderShown()) {
            ILoadingLayout layoutProxy = listView.getLoadingLayoutProxy(true, false);
            layoutProxy.setRefreshingLabel("正在加载");// 刷新时
            layoutProxy.setReleaseLabel("放开刷新");// 下来达到一定距离时，显示的提示
            layoutProxy.setPullLabel("下拉刷新");// 刚下拉时，显示的提示
        } else {
            ILoadingLayout layoutProxy = listView.getLoadingLayoutProxy(false, true);
            layoutProxy.setPullLabel("上拉加载");// 刚上拉时，显示的提示
            layoutProxy.setRefreshingLabel("正在加载");// 刷新时
            layoutProxy.setReleaseLabel("放开刷新");// 拉到一定距离时，显示的提示
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                if (refreshView.isHeaderShown()) {
                    // Pulling down resets the stored position to 0 and reloads page 1. Pulling up
                    // loads the next page, or page 1 while no adapter has been built.
                    BuildConfig.LIST_BOTTOM_SIZE = 0;
                    if (list != null) {
                        list.removeAll(list);
                        adapter.notifyDataSetChanged(); // the list shows its rows from this list
                    }
                    requestBill(1, whattype);
                } else {
                    if (listMore != null) {
                        listMore.removeAll(listMore);
                    }
                    requestBill(adapter == null ? 1 : 2, whattype);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFrist) {
            requestBill(1, whattype);
        }
    }

    /**
     * A type of 1 asks for page 1 and resets page. Any other type asks for the next page: with
     * page at 3, page becomes 4 and pageNum 4 is sent. The page size is always 10. The type is
     * also handed to NetCotnent, where it decides between replacing and appending.
     */
    private void requestBill(int type, int whattype) {
        this.whattype = whattype;
        VictoryRequestDTO victoryDTO = new VictoryRequestDTO();
        Integer pageSize = 10;
        if (type == 1) {
            page = 1;
            victoryDTO.setType(this.whattype);
            victoryDTO.setPageNum(1);
            victoryDTO.setPageSize(pageSize);
        } else {
            page++;
            victoryDTO.setType(this.whattype);
            victoryDTO.setPageNum(page);
            victoryDTO.setPageSize(pageSize);
        }
        // 设置商户ID
        if (!TextUtils.isEmpty(BuildConfig.MERC_ID)) {
            victoryDTO.setMercId(BuildConfig.MERC_ID);
        } else {
            String mercId = BuildConfig.getSharedPreferences("login_mercid");
            victoryDTO.setMercId(mercId);
        }

        final String data = MyGson.toJson(victoryDTO);
        AppLog.i("验证请求：", data);
        final Map<String, String> mmap = new HashMap<String, String>();
        // The serialized request travels as the single form field "requestData". The action path
        // is passed as the first task parameter.
        mmap.put("requestData", data);
        final String url = "pmsVipTransInfoAction/transactionDetail.action";
        new NetCotnent(mHandler, type, mmap).execute(url);
    }

    /**
     * Background request for one page. handleNetworkProcess stores the raw response in result, and
     * handleResult later reads that field to update the list.
     */
    public class NetCotnent extends NetAsyncTask {

        private int mType = 1;
        private String result;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // Posts to the fixed JSON endpoint with the action path from params[0]. It returns "0"
            // when any response body came back and "1" on null.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0],
                    mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handleResult() {
            // With no body there is nothing to show. A next-page load rolls page back, so if page
            // 2 fails, page returns to 1 and the next pull-up asks for 2 again.
            if (result == null || ("".equals(result))) {
                if (mType == 2) {
                    page = page - 1;
                }
                return;
            }
            MyBillListResponseDTO netDTO = null;
            switch (mType) {
                case 1:
                    netDTO = MyGson.fromJson(mContext, result,
                            MyBillListResponseDTO.class);
                    if (netDTO != null) {
                        if (netDTO.getRetCode() == 0) {
                            // Set on both the success and the error-code path, so onResume stops
                            // reloading once any parsed reply has arrived.
                            isFrist = false;
                            list = netDTO.getMap();
                            // For an empty first page, the list is hidden and a tab-specific image
                            // is shown instead. The image is made unclickable, so touching it does
                            // not retry, because the touch listener requires a clickable view.
                            if (list.size() == 0) {
                                miv.setVisibility(View.VISIBLE);
                                if (1 == whattype) {
                                    miv.setImageResource(R.drawable.no_profit);// 你还没有收益
                                } else if (2 == whattype) {
                                    miv.setImageResource(R.drawable.no_draw);// 你还没有提现记录
                                }
                                miv.setClickable(false);
                                listView.setVisibility(View.GONE);
                            } else {
                                miv.setVisibility(View.GONE);
                                listView.setVisibility(View.VISIBLE);
                            }
                            // Each first-page load builds a fresh adapter with the current tab,
                            // replacing whatever the list showed before.
                            adapter = new MyDetailAdapter(DetailedActivity.this, DetailedActivity.this, whattype);
                            adapter.setDatas(list);
                            setListAdapter(adapter);
                        } else {
                            isFrist = false;
                            AppToast.showLongText(mContext, netDTO.getRetMessage());
                        }
                    }
                    break;
                case 2:
                    netDTO = MyGson.fromJson(mContext, result,
                            MyBillListResponseDTO.class);
                    if (netDTO != null) {
                        if (netDTO.getRetCode() == 0) {
                            // A next page is appended to the existing adapter and re-set as the
                            // list adapter.
                            listMore = netDTO.getMap();
                            adapter.addDatas(listMore);
                            setListAdapter(adapter);
                        } else {
                            // A server error code keeps page in step with the last page actually
                            // loaded.
                            page = page - 1;
                            AppToast.showLongText(mContext, netDTO.getRetMessage());
                        }
                    } else {
                        // A response that could not be parsed also rolls page back.
                        page = page - 1;
                    }
                    break;
            }


        }

        @Override
        protected void handlePreExecute() {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LIST_BOTTOM_SIZE is a static field that outlives this activity, so it is reset to 0
        // here, as it is on pull-down refresh.
        BuildConfig.LIST_BOTTOM_SIZE = 0;
    }

    @Override
    public void onExpendingListener(int groupPosition) {
        listView.getRefreshableView().expandGroup(groupPosition);

    }

    /**
     * Receives the UI messages of each NetCotnent, since every task is built with this handler.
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
                    // Besides hiding the progress dialog, this scrolls to the stored
                    // LIST_BOTTOM_SIZE position and ends the pull animation. Without
                    // onRefreshComplete the refresh indicator would keep showing.
                    HProgress.dismiss();
                    listView.setSelection(BuildConfig.LIST_BOTTOM_SIZE);
                    listView.onRefreshComplete();
                    break;
                case R.id.ui_show_text:
                    if (mContext != null) {
                        miv.setVisibility(View.VISIBLE);
                    }
                    // In the error state the image becomes clickable, so releasing a touch on it
                    // reloads page 1 of the current tab. A toast then shows the text given by
                    // msg.arg1.
                    miv.setClickable(true);
                    listView.setVisibility(View.GONE);
                    AppToast.showLongText(mContext, msg.arg1);
                    break;
            }
        }
    };
}
