/*
 * Lists the privacy policy entries for the logged-in phone and lets the user open any one of them.
 * onCreate finds the views by id and starts the request. getXIEYI_agreed wraps the stored login
 * phone in a JSON requestData parameter and runs NetCotnent on an action path. NetCotnent posts
 * the request and parses the reply into ArgeePolicyListBean. It stores the entries in
 * pmsVersionPolicyMerBeanList and only then attaches a new MyAdapter, which reads that shared list
 * for its rows. mHandler is handed to the task and handles toast and progress-dialog messages by
 * msg.what.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.ArgeePolicyListBean;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.UserInfoBean;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GetAgreementActivity extends BaseActivity {

    private ListView policylist;
    private TopBarView topbar;
    /**
     * Filled only from a parsed reply; MyAdapter reads this list for every count and row, so it
     * must be set before the adapter is attached.
     */
    private List<ArgeePolicyListBean.PmsVersionPolicyMerBean> pmsVersionPolicyMerBeanList;
    private Context mContext = this;

    // 获得通知消息
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message id maps to one UI action; the toast and show-dialog actions are skipped
            // when mContext is null.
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
                    break;
            }

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_agreement);
        policylist = (ListView) findViewById(R.id.policylist);
        topbar = (TopBarView) findViewById(R.id.topbar);
        topbar.setActivity(this);
        topbar.setTitle("协议");
        getXIEYI_agreed();

    }

    private void getXIEYI_agreed() {
        UserInfoBean userBean = new UserInfoBean();
        // The request carries only the mobile number saved under "login_phone", serialized to JSON
        // by MyGson.
        userBean.setMobile(BuildConfig.getSharedPreferences("login_phone"));
        String json = MyGson.toJson(userBean);
        Map<String, String> params = new HashMap<String, String>();
        params.put("requestData", json);
        // Type 1 selects the policy-list branch in handleResult, and the string is the action path
        // the request is posted to.
        new NetCotnent(mHandler, 1, params).execute("PrivacyPolicySignAction/queryPrivacyPolicySign.action");
    }

    /**
     * Network task for this page: mType picks how handleResult reads the reply, and result keeps
     * the raw reply between the network step and handleResult.
     */
    public class NetCotnent extends NetAsyncTask {
        private Map<String, String> mParams;
        private String result;
        private int mType = 1;

        public NetCotnent(Handler h, int type, Map<String, String> params) {
            super(h);
            mParams = params;
            mType = type;
            setDialogId(1);
        }

        @Override
        protected void handlePreExecute() {

        }

        @Override
        protected String handleNetworkProcess(String... params) throws Exception {
            result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
            // Returns "0" when any reply came back and "1" when the request gave null;
            // handleResult checks result itself, so an empty reply still yields "0" but is ignored
            // there.
            return result != null ? "0" : "1";
        }

        @Override
        protected void handleResult() {
            // Null or empty replies leave the list and the adapter untouched.
            if (result != null && !"".equals(result)) {
                if (mType == 1) {
                    ArgeePolicyListBean bannerBean = null;
                    // If parsing yields null, nothing is shown.
                    bannerBean = MyGson.fromJson(GetAgreementActivity.this, result, ArgeePolicyListBean.class);
                    if (bannerBean != null) {
                        pmsVersionPolicyMerBeanList = bannerBean.getPmsVersionPolicyMer();

                        // A fresh adapter is set on each successful reply, so the list reflects
                        // the latest parsed entries.
                        MyAdapter adapter = new MyAdapter(GetAgreementActivity.this);
                        policylist.setAdapter(adapter);
                    }
                }

            }

        }
    }

    /**
     * Adapter over the activity's pmsVersionPolicyMerBeanList rather than a copy of its own;
     * position is the row index into that list.
     */
    public class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public MyAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {

            return pmsVersionPolicyMerBeanList.size();
        }

        @Override
        public Object getItem(int position) {
            return pmsVersionPolicyMerBeanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row only when no recycled view is offered, and caches its three TextViews
            // in a ViewHolder tag so that recycled rows skip findViewById.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.layout_policy_item, null);
                holder.policyTitle = (TextView) convertView.findViewById(R.id.policy_title);
                holder.policyStatus = (TextView) convertView.findViewById(R.id.policy_status);
                holder.policyUrl = (TextView) convertView.findViewById(R.id.policy_url);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.policyTitle.setText(pmsVersionPolicyMerBeanList.get(position).getPolicyName());
            holder.policyStatus.setText(pmsVersionPolicyMerBeanList.get(position).getStatus());
            holder.policyUrl.setText(pmsVersionPolicyMerBeanList.get(position).getPolicyUrl());

            // A new listener is set on every bind, so a recycled row opens the entry at its
            // current position rather than the one it was first built for.
            holder.policyStatus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getApplicationContext(), AssistActivity.class); //启动一个Activity
                    intent.putExtra("policyTitle", pmsVersionPolicyMerBeanList.get(position).getPolicyName());  //显示页面的名称
                    intent.putExtra("display", 29);	//显示的页面类型
					intent.putExtra("policyUrl",pmsVersionPolicyMerBeanList.get(position).getPolicyUrl());  //显示详情的URL
                    startActivity(intent);
                }
            });
            return convertView;
        }

        class ViewHolder {
            private TextView policyTitle;
            private TextView policyStatus;
            private TextView policyUrl;
        }

    }

}
