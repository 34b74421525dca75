/*
 * Lists the merchant's saved credit cards in a pull-to-refresh, swipe-to-delete list and hands an
 * approved card back to the caller. Every network call goes through requestCardList, which wraps a
 * JSON body under the requestData key and runs a NetCotnent task; that task's handleResult then
 * replaces, extends or trims list on the UI thread. The fields page, refreshType, mPosition and
 * cardNum are set before a request and read when its reply arrives, so they tie each call to its
 * reply. Tapping an approved entry sets RESULT_OK with the bankname and clrMerc extras and
 * finishes; adding a card reloads the first page.
 */
package com.tallanex.rxzf.activity.QuickReceipts;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.baoyz.swipemenulistview.XListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.activity.BaseActivity;
import com.tallanex.rxzf.adapter.CreditCardAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.CreditCardListInfo;
import com.tallanex.rxzf.jsondto.DeleteCreditCardReponse;
import com.tallanex.rxzf.jsondto.DeleteCreditCardRequest;
import com.tallanex.rxzf.jsondto.ManageCardReponseDTO;
import com.tallanex.rxzf.jsondto.ManageCardRequestDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ManageCreditCardActivity extends BaseActivity implements XListView.IXListViewListener {
    private static final String TAG = "ManageCreditCardActivity";
    private Activity mContext = this;
    private SwipeMenuListView mrefresh_lv;
    /**
     * Page number sent with list requests: 1 after a first-page load, raised by one per load-more
     * and stepped back when that load-more fails.
     */
    private int page = 1;
    /**
     * Stays true until a first-page reply arrives with retCode 0, so onResume keeps asking for the
     * first page until one load succeeds.
     */
    private boolean isFirstInto = true;
    private boolean isShowToast = true;
    private int pageNum = 1;
    private static final int LIST_CODE = 1;
    private static final int MORE_CODE = 2;
    private static final int DELETE_ITEM_CODE = 3;
    /**
     * 1 after a first-page request, 2 after a load-more; stopRefresh reads it to end the matching
     * list animation. A delete request leaves it as it was.
     */
    private int refreshType;
    TopBarView mTopBar;
    private CreditCardAdapter adapter;
    private List<CreditCardListInfo> list;
    private List<CreditCardListInfo> listMore;
    /**
     * Index and card number of the row whose delete was tapped; the delete reply removes list
     * entry mPosition, so both must stay as set until that reply arrives.
     */
    private int mPosition;
    private String cardNum;
    private InitApplication initApp;

    /**
     * Handles the ui_* message ids on the main thread: show the progress dialog, show the string
     * resource in arg1 as a toast, or dismiss the dialog. The toast and dismiss cases also end the
     * list's refresh or load-more state through stopRefresh.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_dialog:// 显示加载框

                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }

                    break;
                case R.id.ui_show_text:

                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }

                    stopRefresh();

                    break;
                case R.id.ui_dismiss_dialog:

                    HProgress.dismiss();
                    stopRefresh();
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_manage_credit_card);
        // Must run before mTopBar is used: it fills mTopBar and wires the add_credit_card click to
        // addCreditCard.
        ButterKnife.inject(this);
        // The list is looked up here because setRefreshItemClick and setDeleteEvent below need it
        // non-null.
        mrefresh_lv = (SwipeMenuListView) findViewById(R.id.refresh_lv);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle("信用卡管理");
        initApp = InitApplication.getInstance();

        setRefreshItemClick();
        setDeleteEvent();

    }

    /**
     * 滑动删除的监听
     */
    private void setDeleteEvent() {
        // This activity receives the list's onRefresh and onLoadMore calls.
        mrefresh_lv.setPullLoadEnable(true);
        mrefresh_lv.setXListViewListener(this);

        // Each row gets one red, 90dp-wide delete button, so that button is menu index 0.
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Create different menus depending on the view type
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                // set item width
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(16);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }

        };
        // set creator
        mrefresh_lv.setMenuCreator(creator);

        mrefresh_lv.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu,
                                           int index) {
                // Index 0 is the only menu item; its position and card number are kept in fields
                // before the delete request so handleResult can remove that row once the server
                // confirms.
                switch (index) {
                    case 0:
                        mPosition = position;
                        cardNum = list.get(position).getCardNum();
                        requestCardList(DELETE_ITEM_CODE);

                        break;
                }
                return false;
            }
        });
    }

    /**
     * Scales dp by the screen density and truncates to int; for example 90 dp at density 2.0 gives
     * 180 px.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    // 添加卡
    public void addCreditCard() {
        // Request code 1 is the one onActivityResult checks before reloading the first page.
        startActivityForResult(
                new Intent(ManageCreditCardActivity.this,
                        AddCreditCardActivity.class), 1);
    }

    /**
     * ListView条目点击事件
     */
    private void setRefreshItemClick() {
        mrefresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position 从1开始 ListView加了头部
                Log.d("================", " " + position);
                // Only entries whose status equals 审核通过 go back to the caller; tapping any other
                // entry does nothing. QuickReceiptsActivity reads the bankname and clrMerc extras
                // set here.
                if ("审核通过".equals(list.get(position - 1).getStatus())) {
                    Intent intent = new Intent();
                    intent.putExtra("bankname", list.get(position - 1).getBank());
                    intent.putExtra("clrMerc", list.get(position - 1).getCardNum());
                    ManageCreditCardActivity.this.setResult(RESULT_OK, intent);
                    ManageCreditCardActivity.this.finish();
                }

            }
        });

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Asks for the first page on each resume until one load succeeds; later resumes keep the
        // current list.
        if (isFirstInto) {
            requestCardList(LIST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the add-card screen started with request code 1 reports RESULT_OK.
        if (resultCode == RESULT_OK && requestCode == 1) {
            requestCardList(LIST_CODE);
        }
    }

    /**
     * 请求卡列表（首页或下一页）或删除卡
     *
     * @param type LIST_CODE, MORE_CODE or DELETE_ITEM_CODE
     */
    private void requestCardList(int type) {
        // Every request sends its DTO's JSON as the single requestData form value.
        if (type == LIST_CODE) {
            ManageCardRequestDTO data = new ManageCardRequestDTO();
            refreshType = 1;
            // A first-page load restarts paging, so the next load-more asks for page 2.
            page = 1;
            data.setPageNum(page);
            data.setPageSize("10");
            data.setMercId(BuildConfig.MERC_ID);
            String json = MyGson.toJson(data);
            Map map = new HashMap<String, String>();
            map.put("requestData", json);
            NetCotnent net = new NetCotnent(mHandler, type, map);
            net.execute("quickMerchantCardAction/selectBank.action");

        } else if (type == MORE_CODE) {
            ManageCardRequestDTO data = new ManageCardRequestDTO();
            refreshType = 2;
            // The page is advanced before the request. handleResult steps it back when the request
            // fails, so the same page is asked for on the next load-more.
            page += 1;
            data.setPageNum(page);
            data.setPageSize("10");
            data.setMercId(BuildConfig.MERC_ID);
            String json = MyGson.toJson(data);
            Map map = new HashMap<String, String>();
            map.put("requestData", json);
            NetCotnent net = new NetCotnent(mHandler, type, map);
            net.execute("quickMerchantCardAction/selectBank.action");

        } else if (type == DELETE_ITEM_CODE) {
            // The delete body carries only cardNum, captured when the swipe button was tapped.
            DeleteCreditCardRequest data = new DeleteCreditCardRequest();
            data.setClrMerc(cardNum);
            String json = MyGson.toJson(data);
            Map map = new HashMap<String, String>();
            map.put("requestData", json);
            NetCotnent net = new NetCotnent(mHandler, type, map);
            net.execute("quickMerchantCardAction/delBank.action");


        }
    }


    /**
     * Sets the list's last-refresh label to the current date and time in abbreviated form.
     */
    private void onLoad() {
        String date = DateUtils.formatDateTime(mContext,
                System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);

        mrefresh_lv.setRefreshTime(date);
    }

    /**
     * 下拉刷新的方法
     */
    @Override
    public void onRefresh() {
        // The label is stamped when the pull starts, before any reply arrives.
        onLoad();
        requestCardList(LIST_CODE);
    }

    @Override
    public void onLoadMore() {
        requestCardList(MORE_CODE);

    }


    /**
     * 停止刷新
     */
    private void stopRefresh() {
        // Any value other than 1, including the initial 0, ends load-more rather than refresh.
        if (refreshType == 1) {
            mrefresh_lv.stopRefresh();
        } else {
            mrefresh_lv.stopLoadMore();
        }
    }

    /**
     * The type Net cotnent.
     */
    public class NetCotnent extends NetAsyncTask {

        /**
         * Picks which branch of handleResult parses the reply; it holds one of the three *_CODE
         * constants.
         */
        private int mType = 1;
        private Map<String, String> mParams;
        /**
         * Raw reply text, written on the background thread and read in handleResult on the UI
         * thread.
         */
        private String result;

        public NetCotnent(Handler handler, int type,
                          Map<String, String> mParams) {
            super(handler);
            this.mType = type;
            this.mParams = mParams;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        /**
         * 用于后台处理具体的server（网络请求）请求过程
         *
         * @param paramVarArgs 请求的action
         * @return "0" 有返回结果, "1" 无返回结果
         * @throws Exception
         * @see NetAsyncTask#handleResult()
         */
        @Override
        protected String handleNetworkProcess(String... paramVarArgs)
                throws Exception {
            // POST网络请求
            // 注意，该方法运行在非ＵＩ线程，在该方法内部不能更新界面
            result = httptask.getRequestbyPOST(
                    ActionOfUrl.JsonAction.POST_URL, paramVarArgs[0], mParams);
            // Reports "0" for any non-null reply, even an empty one; handleResult checks for empty
            // text itself.
            return result != null ? "0" : "1";
        }

        /**
         * 用于响应后台server（网络请求）请求的返回结果，并根据返回结果显示相应的界面，本方法执行在UI线程
         *
         * @see NetAsyncTask#handleNetworkProcess(String...)
         */
        @Override
        protected void handleResult() {
            // A null or empty reply leaves the list and adapter unchanged; a load-more steps the
            // page back.
            if (result != null && !"".equals(result)) {
                // Parsed for every type; the delete branch parses the same text again as
                // DeleteCreditCardReponse.
                ManageCardReponseDTO data = MyGson.fromJson(mContext, result,
                        ManageCardReponseDTO.class);

                switch (mType) {
                    case LIST_CODE:
                        if (data != null) {
                            if (data.getRetCode() == 0) {
                                /*页面第一次进入页面进行的请求*/
                                isFirstInto = false;
                                // The first page replaces list outright and a new adapter is set,
                                // dropping any pages loaded before; with zero cards the list view
                                // is hidden.
                                list = data.getCard();
                                if (list.size() == 0) {
                                    mrefresh_lv.setVisibility(View.GONE);
                                } else {
                                    mrefresh_lv.setVisibility(View.VISIBLE);
                                }
                                adapter = new CreditCardAdapter(mContext);
                                adapter.setDatas(list);
                                mrefresh_lv.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                AppToast.showLongText(mContext, data.getRetMessage());
                            }

                        }
                        break;
                    case MORE_CODE:
                        if (data != null) {
                            if (data.getRetCode() == 0) {
                                listMore = data.getCard();
                                // Pages are appended only once a first page has set list;
                                // otherwise the reply is dropped and page stays advanced.
                                if (list != null) {
                                    list.addAll(listMore);
                                    listMore.clear();
                                    adapter.setDatas(list);
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // For example, page 1, load-more sends 2, an error reply sets page
                                // back to 1, and the next load-more asks for 2 again.
                                page -= 1;
                                AppToast.showLongText(mContext, data.getRetMessage());
                            }
                        } else {
                            page -= 1;
                        }
                        break;
                    case DELETE_ITEM_CODE:
                        DeleteCreditCardReponse reponse = MyGson.fromJson(mContext, result, DeleteCreditCardReponse.class);

                        if (reponse != null) {
                            if (reponse.getRetCode() == 0) {
                                // Removes the entry at mPosition from list and notifies the
                                // adapter so the row disappears.
                                list.remove(mPosition);
                                adapter.notifyDataSetChanged();
                                AppToast.showLongText(mContext, "删除成功");

                            } else {
                                AppToast.showLongText(mContext, reponse.getRetMessage());
                            }
                        }


                        break;

                }
            } else if (mType == MORE_CODE) {
                page -= 1;
            }


        }

    }

    @Override
    public void onDestroy() {
        isFirstInto = true;
        super.onDestroy();
    }
}
