/*
 * Lists the merchant's bound bank cards and lets the user change card. What appears depends on the
 * string BuildConfig.AUTHENTICATION_STATE. In state "60", onResume requests page 1 of the card
 * list; in any other state the list is hidden and the mState row is shown, whose click leads to an
 * authentication screen. requestCardList builds a reload, next-page or delete request and runs the
 * inner NetAsyncTask. That task's handleResult parses the reply by mType and updates the shared
 * list, adapter, page and view visibility. The Handler shows the miv retry image on ui_show_text,
 * and onKeyDown uses preTime for a double-press exit.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.CardListAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BindingBankCardListRequestDTO;
import com.tallanex.rxzf.jsondto.BindingBankCardListResponseDTO;
import com.tallanex.rxzf.jsondto.DeleteBindingCardRequestDTO;
import com.tallanex.rxzf.jsondto.DeleteBindingCardResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PmsMerchantBindingcardInfo;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BindingCardActivity extends BaseActivity {

    private Context mContext = this;
    /**
     * Read by onResume. Nothing shown here sets it to false, so each resume in state "60" reloads
     * page 1.
     */
    private boolean isFirstInto = true;
    private static final String TAG = "DrawingsActivity";
    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.iv_line)
    ImageView miv_line;
    @InjectView(R.id.state)
    LinearLayout mState;
    @InjectView(R.id.iv)
    ImageView miv;
    private LinearLayout llCardList;
    private RelativeLayout rlChangeCard;
    private ListView mrefresh_lv;
    private String cardNum;
    //记录第一次点击时间
    private long preTime;
    /**
     * Type codes 1 and 2 match the literal types used in requestCardList and handleResult: 1
     * reloads, 2 fetches the next page, and DELETE_ITEM_CODE 3 deletes.
     */
    private final static int MORE_CODE = 2;
    private final static int INFO_CODE = 1;
    /**
     * A 1-based page number. A reload resets it to 1, a next-page request increments it first, and
     * a failed next-page request decrements it again, so it ends on the last page that was loaded.
     */
    private int page = 1;

    /**
     * Holds every loaded card and is shared with the adapter; the change-card click reads
     * list.get(0), so it needs at least one loaded card.
     */
    private List<PmsMerchantBindingcardInfo> list;
    private List<PmsMerchantBindingcardInfo> listMore;
    private CardListAdapter adapter;
    private int refreshType;

    private static final int DELETE_ITEM_CODE = 3;
    private int mPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drawings_money);

        // In state "10" the verification screen is started on top at once, but the setup below
        // still runs for this activity.
        if(BuildConfig.AUTHENTICATION_STATE.equals("10")) {
            Intent intent = new Intent(BindingCardActivity.this,
                    AuthenticationVerificationActivity.class);
            startActivity(intent);
        }

        ButterKnife.inject(this);
        llCardList = (LinearLayout) this.findViewById(R.id.ll_cardlist);
        rlChangeCard = (RelativeLayout) this.findViewById(R.id.rl_change_card);
        mrefresh_lv = (ListView) this.findViewById(R.id.refresh_lv);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        setBackVisible();
        mTopBar.setTitle(getResources().getString(R.string.main_card_list));
        mTopBar.setRightVisible(false);
        mTopBar.mIvRight.setVisibility(View.GONE);
        // Reloads page 1 for each touch event miv receives, and returning true consumes the event.
        miv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                requestCardList(1);
                return true;
            }
        });

        // Sends the first card's getClrMerc value as "cardNum" with request code 1, so a RESULT_OK
        // return reloads the list in onActivityResult. cardNum is also the value a delete request
        // sends.
        rlChangeCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BindingCardActivity.this,
                        AuthenticationVerificationActivity.class);
                cardNum = list.get(0).getClrMerc();
                intent.putExtra("cardNum",cardNum);
                startActivityForResult(intent,1);
            }
        });
    }

    /**
     * Converts dp to whole pixels using the display density and truncates; at density 2.0, 10 dp
     * gives 20.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * The back button is shown for type "1" and hidden when there is no type extra; any other type
     * leaves it as the top bar set it.
     */
    private void setBackVisible() {
        String type = getIntent().getStringExtra("type");
        if (getIntent().getStringExtra("type") != null) {
            if (type.equals("1")) {
                mTopBar.setLeftVisible(true);
            }
        } else {
            mTopBar.setLeftVisible(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK together with request code 1, from the change-card screen, triggers a
        // reload.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1:
                        requestCardList(1);
                        break;
                    default:
                        break;
                }
                break;
        }
    }

    /**
     * ui_show_text is the failure path: it shows the clickable miv retry image, hides both lists
     * and toasts msg.arg1.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_show_text:
                    if (mContext != null) {
                        miv.setVisibility(View.VISIBLE);
                    }
                    miv.setClickable(true);
                    llCardList.setVisibility(View.GONE);
                    mrefresh_lv.setVisibility(View.GONE);
                    AppToast.showLongText(mContext, msg.arg1);
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
            }
        }
    };

    public class NetCotnent extends NetAsyncTask {
        private int mType = 1;
        private String result;
        private Map<String, String> mParams;

        public NetCotnent(Handler handler, int type,
                          Map<String, String> params) {
            super(handler);
            mType = type;
            mParams = params;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... arg0) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, arg0[0],
                    mParams);
            if (result == null) {
                return "1";
            } else {
                return "0";
            }
        }

        @Override
        protected void handleResult() {
            // For a next-page request (type 2), a missing reply rolls page back; for example, page
            // 1 becomes 2 on request and returns to 1 here, so the next attempt asks for page 2
            // again.
            if (result == null || "".equals(result)) {
                if (mType == 2) {
                    page -= 1;
                }
                return;
            }
            // Every type is first parsed as a card-list reply; the delete branch parses the same
            // text again as its own DTO.
            BindingBankCardListResponseDTO responseDTO = MyGson.fromJson(mContext,
                    result, BindingBankCardListResponseDTO.class);
            switch (mType) {
                case 1:
                    if (responseDTO != null) {
                        if (responseDTO.getRetCode() == 0) {
                            // Replaces the whole list and builds a new adapter on each reload.
                            // size() needs getList() to return a non-null list.
                            list = responseDTO.getList();
                            if(BuildConfig.AUTHENTICATION_STATE.equals("60")) {
                                if (list.size() == 0){
                                    miv.setVisibility(View.VISIBLE);
                                    llCardList.setVisibility(View.GONE);
                                    mrefresh_lv.setVisibility(View.GONE);
                                } else {
                                    llCardList.setVisibility(View.VISIBLE);
                                    miv.setVisibility(View.GONE);
                                    mrefresh_lv.setVisibility(View.VISIBLE);
                                    mTopBar.setRightVisible(false);
                                }
                            }

                            adapter = new CardListAdapter(mContext);
                            adapter.setDatas(list);
                            mrefresh_lv.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else {
                            AppToast.showLongText(mContext, responseDTO.getRetMessage());
                        }
                    }
                    break;
                case 2:
                    if (responseDTO != null) {
                        if (responseDTO.getRetCode() == 0) {
                            // Appends the new page to list and then empties listMore. If no first
                            // page was loaded, list is null, the page is dropped and page stays
                            // incremented.
                            listMore = responseDTO.getList();
                            if (list != null) {
                                list.addAll(listMore);
                                listMore.clear();
                                adapter.setDatas(list);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            page -= 1;
                            AppToast.showLongText(mContext, responseDTO.getRetMessage());
                        }
                    } else {
                        page -= 1;
                    }
                    break;
                case DELETE_ITEM_CODE:
                    DeleteBindingCardResponseDTO deleteResponseDTO = MyGson.fromJson(mContext,result,
                                            DeleteBindingCardResponseDTO.class);
                    if (deleteResponseDTO != null) {
                        if (deleteResponseDTO.getRetCode() == 0) {
                            // removeAll(list) empties every entry, so the view shows no cards
                            // after any successful delete. adapter must already exist from a
                            // reload.
                            list.removeAll(list);
                            adapter.notifyDataSetChanged();
                            AppToast.showLongText(mContext, "删除成功");
                        } else {
                            AppToast.showLongText(mContext, deleteResponseDTO.getRetMessage());
                        }
                    }
                break;
                default:
                    break;

            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // In state "60" the authentication row and its line are hidden; every other state hides
        // the list instead and shows that row.
        if(BuildConfig.AUTHENTICATION_STATE.equals("60")) {
            mState.setVisibility(View.GONE);
            miv_line.setVisibility(View.GONE);
            if (isFirstInto) {
                requestCardList(1);
            }
        } else {
            mTopBar.mIvRight.setVisibility(View.GONE);
            mrefresh_lv.setVisibility(View.GONE);
            mState.setVisibility(View.VISIBLE);
            miv_line.setVisibility(View.VISIBLE);
            llCardList.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.state)
    public void state() {
        // State "30" opens AuthenticationAfterActivity; every other state opens
        // AuthenticationVerificationActivity.
        if(BuildConfig.AUTHENTICATION_STATE.equals("30")) {
            Intent intent = new Intent(BindingCardActivity.this,
                    AuthenticationAfterActivity.class);
            startActivity(intent);
        }else {
            Intent intent = new Intent(BindingCardActivity.this,
                    AuthenticationVerificationActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Type 1 resets page to 1, DELETE_ITEM_CODE sends cardNum, and any other type is treated as a
     * next-page request. Each list request asks for 10 items, sent as the string "10".
     */
    private void requestCardList(int type) {
        String requestData;
        if (type == 1) {
            BindingBankCardListRequestDTO ListDto = new BindingBankCardListRequestDTO();
            refreshType = 1;
            page = 1;
            ListDto.setPageNum(page);
            ListDto.setPageSize("" + 10);
            requestData = MyGson.toJson(ListDto);
            Map<String, String> params = new HashMap<String, String>();
            params.put("requestData", requestData);
            NetCotnent netTask = new NetCotnent(mHandler, type, params);
            netTask.execute("pmsMerchantBindingcardInfoAction/bindingCardList.action");
        } else if(type == DELETE_ITEM_CODE){
                DeleteBindingCardRequestDTO deleteDto = new DeleteBindingCardRequestDTO();
                deleteDto.setBankCardNumber(cardNum);
                requestData = MyGson.toJson(deleteDto);
                Map<String, String> params = new HashMap<String, String>();
                params.put("requestData", requestData);
                NetCotnent netTask = new NetCotnent(mHandler, type, params);
                netTask.execute("pmsMerchantBindingcardInfoAction/deleteBindingCard.action");
        }else {
             BindingBankCardListRequestDTO ListDto = new BindingBankCardListRequestDTO();
             refreshType = 2;
             page++;
             ListDto.setPageNum(page);
             ListDto.setPageSize("" + 10);
             requestData = MyGson.toJson(ListDto);
             Map<String, String> params = new HashMap<String, String>();
             params.put("requestData", requestData);
             NetCotnent netTask = new NetCotnent(mHandler, type, params);
             netTask.execute("pmsMerchantBindingcardInfoAction/bindingCardList.action");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // preTime starts at 0, so the first press always falls outside the 3000 ms window. A press
        // at 10000 ms toasts and stores 10000; a second press at 11500 ms is 1500 ms later, so it
        // clears CREATE_NAME, broadcasts "finish" and falls through to super. Type "1" finishes at
        // once, and any other type goes straight to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if ((currentTime - preTime) < 3000) {
                BuildConfig.CREATE_NAME = "";
                sendBroadcast(new Intent().setAction("finish"));
            } else if (getIntent().getStringExtra("type") == null) {
                mTopBar.setLeftVisible(false);
                Toast.makeText(BindingCardActivity.this, "再按一次退出",
                        Toast.LENGTH_SHORT).show();
                preTime = currentTime;
                return true;
            } else if (getIntent().getStringExtra("type").equals("1")) {
                finish();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
