/*
 * Lets the user pick a supported bank from a list fetched from the server, and returns that bank's
 * name and code to the calling activity. onResume loads the list until one load succeeds, and
 * Search reloads it filtered by the typed name. request builds a JSON request and runs a
 * NetCotnent task, whose handleResult parses the reply into list and a new adapter. The item click
 * listener reads the entry at the tapped position from that same list. The Handler given to each
 * task turns dialog and text message codes into progress and toast calls.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.CardNameListAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PmsSupportBankInfo;
import com.tallanex.rxzf.jsondto.SearchSupportBankListRequestDTO;
import com.tallanex.rxzf.jsondto.SearchSupportBankListResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description ：卡名列表
 */
public class CardNameListActivity extends BaseActivity {

    private Context mContext = this;
    private static final String TAG = "CardNameListActivity";
    private static final int CARD_CODE = 1;
    /**
     * Cleared only when a reply has retCode 0, so onResume sends the request again on every resume
     * until one load succeeds.
     */
    private Boolean isFrist = true;
    TopBarView mTopBar;
    EditText etSearch;
    TextView tvSearch;
    ListView mcard_lv;
    private List<PmsSupportBankInfo> list;
    private CardNameListAdapter adapter;

    /**
     * Maps message codes to calls: show or dismiss the progress dialog, or pass arg1 to
     * showLongText.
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
                    HProgress.dismiss();
                    break;

                case R.id.ui_show_text:
                    if (mContext != null) {
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.card_list);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle(getResources().getString(R.string.card_name_list));
        //列表监听器
        mcard_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // position indexes list, the same list handed to the adapter, so the tapped row
                // and the entry match.
                String cardName = list.get(position).getBankname();
                Log.d("++++++", "" + list.get(position).getBankname());
                intent.putExtra("cardName", cardName);
                intent.putExtra("bankCode", list.get(position).getBankid());
                // The caller receives cardName and bankCode with RESULT_OK, and finish then closes
                // this screen.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isFrist) {
            request(CARD_CODE);
        }
    }

    /**
     * Set by Search; while it is non-empty, request adds a bank-name filter.
     */
    private String bankname;

    public void Search() {
        bankname = etSearch.getText().toString().trim();
        // Empty input only shows a prompt and sends no request.
        if (!TextUtils.isEmpty(bankname)) {
            request(CARD_CODE);
        } else {
            AppToast.makeToast(mContext, "请输入银行名称");
        }
    }

    /**
     * Always asks for page 1 with up to 200 entries; type only decides how handleResult treats the
     * reply.
     */
    private void request(int type) {
        SearchSupportBankListRequestDTO dto = new SearchSupportBankListRequestDTO();
        dto.setPageNum("1");
        dto.setPageSize("200");
        if (!TextUtils.isEmpty(bankname)) {
            // The name is read again from the field rather than from bankname, so text edited
            // after the last Search is what gets sent.
            dto.setBankName(etSearch.getText().toString().trim());
        }

        String json = MyGson.toJson(dto);
        Map<String, String> params = new HashMap<>();
        // The whole DTO is sent as JSON in a single requestData form parameter.
        params.put("requestData", json);
        // 网络请求
        new NetCotnent(mHandler, type, params).execute(new String[]{"payCmmtufitAction/searchBankList.action"});
    }

    /**
     * handleNetworkProcess keeps the raw reply in result, and handleResult parses that stored
     * string.
     */
    public class NetCotnent extends NetAsyncTask {
        private int mType = 1;
        private Map<String, String> mParams;
        private String result;

        public NetCotnent(Handler context, int type, Map<String, String> params) {
            super(context);
            mType = type;
            mParams = params;
            setDialogId(1);
        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            // params[0] is the action path passed to execute; the status is "0" for any non-null
            // reply and "1" for null.
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            if (result != null) {
                return "0";
            } else {
                return "1";
            }
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected void handleResult() {
            // A null or empty reply is dropped without a message, and the list keeps its old
            // contents.
            if (result != null && !"".equals(result)) {

                SearchSupportBankListResponseDTO dto = MyGson.fromJson(mContext, result, SearchSupportBankListResponseDTO.class);

                // Only CARD_CODE replies are handled, and a null DTO is ignored.
                if (mType == CARD_CODE && dto != null) {
                    // retCode 0 replaces list and builds a new adapter, so the click listener
                    // reads the new data; any other code shows retMessage as a toast.
                    if (dto.getRetCode() == 0) {
                        isFrist = false;
                        list = dto.getList();
                        adapter = new CardNameListAdapter(CardNameListActivity.this, list);
                        mcard_lv.setAdapter(adapter);
                    } else {
                        AppToast.showLongText(mContext, dto.getRetMessage());
                    }
                }

            }

        }

    }
}
