package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.MessageListAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MsgListInfo;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @ClassName: MessageListActivity
 * @Description: 推送信息列表
 */
public class MessageListActivity extends BaseActivity {
	private static final String TAG = "MessageListActivity";
	private Context mContext = MessageListActivity.this;
	private static final int MSG_CODE = 1;
	TopBarView mTopBar;
	ListView mLv;
	private MessageListAdapter adapter;
	private boolean isFrist = true;
	private List<MsgListInfo> list = null;
	MsgListInfo info = null;

	/**
	 * Runs on the main thread for the network task: arg1 carries the toast text, and the other two
	 * codes show or hide the progress dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_show_text:
				if (MessageListActivity.this.mContext != null)
					AppToast.showLongText(MessageListActivity.this.mContext, msg.arg1);
				break;
			case R.id.ui_show_dialog:
				if (MessageListActivity.this.mContext != null)
					HProgress.show(MessageListActivity.this.mContext, null);
				break;
			case R.id.ui_dismiss_dialog:
				HProgress.dismiss();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		ButterKnife.inject(this);
		
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		initView();
		setUpView();
	}

	private void initView() {
		mTopBar.setTitle(getResources().getString(R.string.home_message));
		mLv.setFooterDividersEnabled(false);
		list = new ArrayList<MsgListInfo>();
		info = new MsgListInfo();
	}

	private void setUpView() {
		mLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(
					AdapterView<?> parent,
					View view, 
					int position,
					long id) {
				//push消息点进去减一
				if(!BuildConfig.isBooleanPreferences("tuisong-"+list.get(position).getId(), false)){
					// The per-id flag is set first, so each message lowers the badge only once;
					// opening the same message again skips this block.
					BuildConfig.setBooleanPreferences("tuisong-"+list.get(position).getId(), true);
					// If the stored "badgecount" is not a decimal integer, Integer.valueOf throws
					// here. For example, a stored "3" gives k = 2, and "2" is saved and broadcast.
					int k = Integer.valueOf(BuildConfig.getSharedPreferences("badgecount")).intValue()-1;
					BuildConfig.setSharedPreferences("badgecount", k+"");
					// The new count is saved even when it is negative, but it is broadcast only
					// when k >= 0. A stored "0" becomes "-1" and no broadcast is sent.
					if(k>=0){
						Intent bI = new Intent();
	            		// Receivers of this action read the new count as a String extra "count".
	            		bI.setAction("com.tallanex.kaola.myAction"); 
	            		bI.putExtra("count",k+""); 
	            		getApplicationContext().sendBroadcast( bI); 
					}				
            	}
				
				Intent intent = new Intent(mContext,MessageDetailActivity.class);
				String msgTime = "";
				String msgContent = "";
				String msgTitle = "";
				msgTime = list.get(position).getDate();
				msgContent = list.get(position).getContent();
				msgTitle = list.get(position).getTitle();
				intent.putExtra("msgDate", msgTime);
				intent.putExtra("msgContent", msgContent);
				intent.putExtra("msgTitle", msgTitle);
				// The detail screen receives the number of loaded messages, not the position.
				intent.putExtra("size", list.size());
				startActivity(intent);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// isFrist is cleared only when a non-empty response is handled, so every resume requests
		// again until one arrives.
		if (isFrist) {
			request(MSG_CODE);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// the adapter only exists once the list has loaded
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	private void request(int Request_Code) {
		NetCotnent task = new NetCotnent(mHandler, Request_Code, null);
		String url = "pmsAppNoticeAction/pmsAppNotice.action";
		task.execute(url);
	}

	public class NetCotnent extends NetAsyncTask {
		private int mType = MSG_CODE;
		private String result;
		private Map<String, String> mParams;

		public NetCotnent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			mType = type;
			mParams = params;
			setDialogId(1);
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
			// "0" means some body came back, even an empty one; handleResult checks for empty
			// separately.
			return result != null ? "0" : "1";
		}

		@Override
		protected void handleResult() {
			if (result != null && !"".equals(result)) {
				if (mType == MSG_CODE) {
					// This is cleared before parsing, so a body that fails to parse still stops
					// further requests on resume.
					isFrist = false;
					try {
						JSONArray ja = new JSONArray(result);
						// Entries are appended to the existing list. A missing key throws
						// JSONException, which ends the loop; the entries added before it stay in
						// list, but no adapter is set.
						for (int i = 0; i < ja.length(); i++) {
							info = new MsgListInfo();
							JSONObject jo = ja.getJSONObject(i);
							String content = jo.getString("content");
							String createTime = jo.getString("createTime");
							// The title is read from the "extends1" field.
							String title = jo.getString("extends1");
							info.setContent(content);
							info.setDate(createTime);
							info.setTitle(title);
							info.setId(jo.getString("id"));
							list.add(info);
						}
						// The unread count (no "tuisong-<id>" flag yet) that a tap lowers; the home badge shows it.
						int unread = 0;
						for (MsgListInfo m : list) {
							unread += BuildConfig.isBooleanPreferences("tuisong-" + m.getId(), false) ? 0 : 1;
						}
						BuildConfig.setSharedPreferences("badgecount", unread + "");
						getApplicationContext().sendBroadcast(new Intent("com.tallanex.kaola.myAction").putExtra("count", unread + ""));
						// The adapter is created only here, so onRestart finds null until the
						// first successful load.
						adapter = new MessageListAdapter(
								mContext, 
								list);
						mLv.setAdapter(adapter);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
