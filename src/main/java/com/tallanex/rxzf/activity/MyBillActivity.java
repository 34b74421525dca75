/*
 * Shows the user's bills in a pull-to-refresh expandable list with two tabs, loading them ten rows
 * per page from the server. requestBill builds the JSON request for a page and a tab and starts a
 * NetCotnent task. The task's handleResult either replaces the rows and builds a new MyBillAdapter
 * (first page) or appends rows to the existing adapter (next page). mHandler, handed to each task,
 * drives the progress dialog, the end of the refresh and the empty-state image. whattype, page,
 * list, adapter and isFrist are shared between the listeners, the task and onResume, and tapping a
 * child row opens a detail screen chosen by its tradeCode.
 */
package com.tallanex.rxzf.activity;

import android.app.ExpandableListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import com.tallanex.rxzf.adapter.MyBillAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyBillListRequestDTO;
import com.tallanex.rxzf.jsondto.MyBillListResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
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

/**
 * The adapter is built with this activity passed in, and onExpendingListener answers it by
 * expanding a group of the inner list.
 */
public class MyBillActivity extends ExpandableListActivity implements MyBillAdapter.OnExpendingInter {

    /**
     * These package-private fields are assigned by MyBillActivity$$ViewInjector through
     * ButterKnife.inject, so their names and visibility must match what the injector writes.
     */
    TopBarView mTopBar;
    /**
     * Not injected: onCreate looks it up by id before ButterKnife.inject runs.
     */
    private PullToRefreshExpandableListView listView;
    ImageView miv;
    RadioGroup mRadioGroup;
    RadioButton radio_card;
    RadioButton radio_nocard;

    private MyBillAdapter adapter;
    /**
     * Rows of the first page. Each group map holds its child rows under the "list" key as an
     * ArrayList of maps, which onChildClick reads by position.
     */
    private List<HashMap<String, Object>> list;

    /**
     * Rows of the most recent next page, appended to the adapter in handleResult and emptied
     * before the next pull-up.
     */
    private List<HashMap<String, Object>> listMore;

    /**
     * Both values serve twice: as the request kind given to requestBill (1 means first page,
     * anything else means next page) and as the tab sent in field1 (1 for the card tab, 2 for the
     * no-card tab).
     */
    private static final int BILL_CODE = 0x01;
    private static final int BILL_CODE_MORE = 0x02;

    /**
     * Current tab. Every reload, pull-up and retry reuses it, and requestBill writes back whatever
     * tab it is given.
     */
    private int whattype = BILL_CODE;

    /**
     * Context used for the progress dialog, toasts and JSON parsing.
     */
    private Context mContext = MyBillActivity.this;

    /**
     * Last page number requested. It is bumped before each next-page request and rolled back when
     * that request fails or the server answers with a non-zero retCode.
     */
    private int page = 1;

    /**
     * Stays true until a first-page response parses into an object, even one carrying an error;
     * while true, each onResume requests page 1 again.
     */
    private Boolean isFrist = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView has to come before findViewById and ButterKnife.inject, which both look
        // in the inflated layout; mTopBar and miv can only be used after inject.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bill);
        listView = (PullToRefreshExpandableListView) findViewById(R.id.list_bill);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);

        mTopBar.setTitle(getResources().getString(R.string.my_bill));
        setRefrshListener();
        setOnItemClick();
        miv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Releasing a clickable image reloads page 1 of the current tab. Returning true
                // consumes the touch.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP && view.isClickable()) {
                    requestBill(BILL_CODE, whattype);
                }
                return true;
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Switching tabs empties the current rows, then asks for page 1 of the new tab;
                // requestBill also resets page to 1.
                if (list != null) {
                    list.clear();
                }
                switch (id) {
                    case R.id.radio_card:
                        // The checked tab gets white text and the other tab blue.
                        radio_card.setTextColor(Color.WHITE);
                        radio_nocard.setTextColor(getResources().getColor(R.color.blue));
                        whattype = BILL_CODE;
                        requestBill(BILL_CODE, whattype);
                        break;
                    case R.id.radio_no_card:
                        radio_card.setTextColor(getResources().getColor(R.color.blue));
                        radio_nocard.setTextColor(Color.WHITE);
                        whattype = BILL_CODE_MORE;
                        requestBill(BILL_CODE, whattype);
                        break;
                }
            }
        });
    }

    /**
     * 设置子条目的点击事件
     */

    private void setOnItemClick() {
        listView.getRefreshableView().setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, final int childPosition, long id) {
                // The group's map keeps its children under "list", so childPosition indexes that
                // list; tradeCode then picks the details screen.
                ArrayList<HashMap<String, Object>> data = (ArrayList<HashMap<String, Object>>) list.get(groupPosition).get("list");
                HashMap<String, Object> map = data.get(childPosition);
                String orderId = (String) map.get("orderId");
                String tradeName = (String) map.get("tradeName");
                String ordername = "";
                String tradeCode1 = (String) map.get("tradeCode");
                // Each listed tradeCode opens a details screen with orderId and ordername. Codes
                // 11, 12, 21, 0501 and 0502 also pass tradeCode to BillDrawingActivity, and a code
                // not listed opens nothing.
                if (tradeCode1.equals("3")) {
                    ordername = "";
                    Intent intent = new Intent(MyBillActivity.this, BillGasDetailsActivity.class);
                    intent.putExtra("ordername", ordername);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (tradeCode1.equals("1")) {
                    ordername = "";
                    Intent intent = new Intent(MyBillActivity.this, BillCreditDetailsActivity.class);
                    intent.putExtra("ordername", ordername);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (tradeCode1.equals("2")) {
                    ordername = "";
                    Intent intent = new Intent(MyBillActivity.this, BillPhoneDetailsActivity.class);
                    intent.putExtra("ordername", ordername);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if (tradeCode1.equals("4")) {
                    ordername = "";
                    Intent intent = new Intent(MyBillActivity.this, BillPersonPayActivity.class);
                    intent.putExtra("ordername", ordername);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if ("5".equals(tradeCode1)) {
                    // Codes 5 and 7 open the same BillDrawingActivity but pass a non-empty
                    // ordername instead of tradeCode.
                    ordername = "提款";
                    Intent intent = new Intent(MyBillActivity.this, BillDrawingActivity.class);
                    intent.putExtra("ordername", ordername);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if ("7".equals(tradeCode1)) {
                    ordername = "欢乐送提款";
                    Intent intent = new Intent(MyBillActivity.this, BillDrawingActivity.class);
                    intent.putExtra("ordername", ordername);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if ("11".equals(tradeCode1)) {
                    ordername = "";
                    Intent intent = new Intent(MyBillActivity.this, BillDrawingActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("ordername", ordername);
                    intent.putExtra("tradeCode", tradeCode1);
                    startActivity(intent);
                } else if ("12".equals(tradeCode1)) {
                    ordername = "";
                    Intent intent = new Intent(MyBillActivity.this, BillDrawingActivity.class);
                    intent.putExtra("tradeCode", tradeCode1);
                    intent.putExtra("ordername", ordername);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if ("21".equals(tradeCode1)) {
                    ordername = "";
                    Intent intent = new Intent(MyBillActivity.this, BillDrawingActivity.class);
                    intent.putExtra("tradeCode", tradeCode1);
                    intent.putExtra("ordername", ordername);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else if ("0501".equals(tradeCode1)) {
                    ordername = "";
                    Intent intent = new Intent(MyBillActivity.this, BillDrawingActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("ordername", ordername);
                    intent.putExtra("tradeCode", tradeCode1);
                    startActivity(intent);
                } else if ("0502".equals(tradeCode1)) {
                    ordername = "";
                    Intent intent = new Intent(MyBillActivity.this, BillDrawingActivity.class);
                    intent.putExtra("orderId", orderId);
                    intent.putExtra("ordername", ordername);
                    intent.putExtra("tradeCode", tradeCode1);
                    startActivity(intent);
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
    }

    private void setRefrshListener() {
        // BOTH enables the pull-down header, which reloads page 1, and the pull-up footer, which
        // loads the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The label is formatted once, at setup, so it shows when the screen opened rather than
        // the time of each refresh.
        String label = DateUtils.formatDateTime(this, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        listView.getLoadingLayoutProxy().setLastUpdatedLabel("最后更新:" + label);
        // Only the loading layout shown at setup gets these labels; the other keeps the labels it
        // already had.
        if (listView.isHeaderShown()) {
            ILoadingLayout proxy = listView.getLoadingLayoutProxy(true, false);
            proxy.setRefreshingLabel("正在加载");// 刷新时
            proxy.setReleaseLabel("放开刷新");// 下来达到一定距离时，显示的提示
            proxy.setPullLabel("下拉刷新");// 刚下来时，显示的提示
        } else {

            ILoadingLayout proxy = listView.getLoadingLayoutProxy(false, true);
            proxy.setPullLabel("上拉加载");// 刚下来时，显示的提示
            proxy.setRefreshingLabel("正在加载");// 刷新时
            proxy.setReleaseLabel("放开刷新");
        }
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> adapterPullToRefreshBase) {
                if (adapterPullToRefreshBase.isHeaderShown()) {
                    //下拉刷新
                    BuildConfig.LIST_BOTTOM_SIZE = 0;
                    if (list != null) {
                        list.removeAll(list);
                        adapter.notifyDataSetChanged(); // the list shows its rows from this list
                    }
                    requestBill(BILL_CODE,whattype);
                } else {
                    if(listMore!=null){
                        listMore.removeAll(listMore);
                    }
                    // Pull-up: requests page + 1 for the same tab, or page 1 while no adapter has
                    // been built.
                    requestBill(adapter == null ? BILL_CODE : BILL_CODE_MORE, whattype);

                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only reloads on return while no first page has parsed yet, so coming back from a details
        // screen keeps the loaded rows.
        if (isFrist) {
            requestBill(BILL_CODE, whattype);
        }
    }

    private void requestBill(int type, int whattype) {
        // Stores the tab so later pull-ups and retries ask for the same tab.
        this.whattype = whattype;
        MyBillListRequestDTO dto = new MyBillListRequestDTO();
        // Type 1 is BILL_CODE and resets page to 1; any other type adds one. For example, after
        // the first load page is 1, a pull-up sends pageNum 2, and if that request fails
        // handleResult sets page back to 1, so the next pull-up asks for page 2 again.
        if (type == 1) {
            page = 1;
            dto.setField1(this.whattype);
            dto.setPageNum(1);
            dto.setPageSize("10");
        } else {
            page += 1;
            dto.setField1(this.whattype);
            dto.setPageNum(page);
            dto.setPageSize("10");
        }

        // The serialized DTO is sent as the single requestData form field; the action path given
        // to execute arrives in handleNetworkProcess as strings[0].
        String request = MyGson.toJson(dto);
        AppLog.i("验证请求：", request);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", request);
        NetCotnent netCotnent = new NetCotnent(mHandler, type, params);
        netCotnent.execute("myBillAction/myBillList.action");
    }

    /**
     * One task is created per request. mType records whether its response replaces the rows
     * (BILL_CODE) or appends to them (BILL_CODE_MORE).
     */
    public class NetCotnent extends NetAsyncTask {
        private Map<String, String> mParams;
        private String result;
        private int mType = 1;

        @Override
        protected void handlePreExecute() {

        }

        public NetCotnent(Handler handler, int type, Map<String, String> params) {
            super(handler);
            this.mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... strings) throws Exception {
            // The raw body is kept in result for handleResult. The returned code is "0" for a
            // non-null body and "1" for a null one.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, strings[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handleResult() {
            // A null or empty body, or one that parses to null, changes nothing except rolling back
            // the page of a next-page request. For a first-page request isFrist then stays true, so
            // the next onResume retries.
            if (result != null && !"".equals(result)) {
                MyBillListResponseDTO bo = null;
                bo = MyGson.fromJson(mContext, result, MyBillListResponseDTO.class);
                switch (mType) {
                    case BILL_CODE:
                        if (bo != null) {
                            if (bo.getRetCode() == 0) {
                                isFrist = false;
                                // The new page replaces list and a fresh adapter is set, so rows
                                // from earlier pages are dropped.
                                list = bo.getMap();
                                // With no rows, the image is shown but made non-clickable, so the
                                // touch listener in onCreate ignores taps on it.
                                if (list.size() == 0) {
                                    miv.setVisibility(View.VISIBLE);
                                    miv.setClickable(false);
                                    listView.setVisibility(View.GONE);
                                } else {
                                    miv.setVisibility(View.GONE);
                                    listView.setVisibility(View.VISIBLE);
                                }
                                adapter = new MyBillAdapter(MyBillActivity.this, MyBillActivity.this);
                                adapter.setDatas(list);
                                setListAdapter(adapter);
                            } else {
                                // A server error still ends first-load retries in onResume; only
                                // the server's message is toasted.
                                isFrist = false;
                                AppToast.showLongText(mContext, bo.getRetMessage());
                            }
                        }
                        break;
                    case BILL_CODE_MORE:
                        if (bo != null) {
                            if (bo.getRetCode() == 0) {
                                listMore = bo.getMap();
                                // addDatas extends the adapter built for the first page. The
                                // pull-up listener asks for a next page only once an adapter
                                // exists, and the list is then set on the activity again.
                                adapter.addDatas(listMore);
                                setListAdapter(adapter);
                            } else {
                                page -= 1;
                                AppToast.showLongText(mContext, bo.getRetMessage());
                            }
                        } else {
                            page -= 1;
                        }
                        break;
                }
            } else if (mType == BILL_CODE_MORE) {
                page -= 1;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // LIST_BOTTOM_SIZE is static and outlives this activity, so it is reset here.
        BuildConfig.LIST_BOTTOM_SIZE = 0;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so these
     * view updates run on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int eventCode = msg.what;
            switch (eventCode) {
                case R.id.ui_show_dialog:
                    if (mContext != null)
                        HProgress.show(mContext, null);
                    break;
                case R.id.ui_dismiss_dialog:
                    // After each request the dialog closes, the list moves to the LIST_BOTTOM_SIZE
                    // position, and the pull-to-refresh indicator stops.
                    HProgress.dismiss();
                    listView.setSelection(BuildConfig.LIST_BOTTOM_SIZE);
                    listView.onRefreshComplete();
                    break;
                case R.id.ui_show_text:
                    if (mContext != null) {
                        // Showing the image and making it clickable turns it into a retry button:
                        // the touch listener in onCreate reloads page 1 of the current tab only
                        // while the image is clickable.
                        miv.setVisibility(View.VISIBLE);
                    }
                    miv.setClickable(true);
                    listView.setVisibility(View.GONE);
                    AppToast.showLongText(mContext, msg.arg1);
                    break;
            }

        }
    };

    @Override
    public void onExpendingListener(int index) {
        // Expands the group at the given index in the ExpandableListView inside the
        // pull-to-refresh wrapper.
        listView.getRefreshableView().expandGroup(index);
    }


}
