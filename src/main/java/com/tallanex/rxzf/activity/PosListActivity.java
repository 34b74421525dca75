/*
 * Shows the card readers bound to the merchant, fetched from the server on resume until one
 * request succeeds. When the list is empty or absent, an image is shown in its place. applyPos
 * sends the form's name, phone and address, plus a fixed amount of "100", to
 * WeChatPayRepaymentsActivity and then closes this screen. The network call runs through the inner
 * NetCotnent task, which reports progress and messages via mHandler.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.PosListAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.MerchantsTheBindingPosResponseDTO;
import com.tallanex.rxzf.jsondto.MerchantsThePmsPosInfoResponseDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.List;
import java.util.Map;

public class PosListActivity extends BaseActivity {
	private static final String TAG = "PosListActivity";
	/**
	 * The only request type, stored in NetCotnent.mType.
	 */
	private static final int POS_CODE = 0;
	private Context mContext = this;
	private PosListAdapter adapter;
	private List<MerchantsThePmsPosInfoResponseDTO> list;

	TopBarView mTopBar;
	ListView mpos_list;
	ImageView miv;
	LinearLayout mApplyPos;
	EditText mUserName;
	EditText mUserPhone;
	EditText  mAddress;
	/**
	 * Cleared only after a reply with return code 0, so each resume refetches until one succeeds.
	 */
	private boolean isFrist=true;
	private String userName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pos_list);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(PosListActivity.this);
		mTopBar.setTitle("我的刷卡器");
		adapter = new PosListAdapter(this);
		
		// The list is disabled, so its rows are shown but not used for input.
		mpos_list.setEnabled(false);
		userName=getIntent().getStringExtra("name");
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The fetch is started from onResume, not onCreate, so coming back after a failure retries
		// it.
		if (isFrist) {
			request(POS_CODE);
		} 
	}
	void applyPos(){
		Intent intent=new Intent(mContext, WeChatPayRepaymentsActivity.class);
		Bundle bundle = new Bundle();
		// The amount is a fixed "100", not taken from the form.
		bundle.putString("money", "100");
		bundle.putString("phoneNum", mUserPhone.getText().toString());
		bundle.putString("address", mAddress.getText().toString());
		bundle.putString("merchantName",mUserName.getText().toString());
		intent.putExtras(bundle);
		startActivity(intent);
		// Closes this screen after launching payment, so going back skips it.
		finish();
	}

	public class NetCotnent extends NetAsyncTask{

		private int mType = 1;
		private String result;
		private Map<String, String> mParams;

		public NetCotnent(Handler handler,int type, Map<String, String> params) {
			super(handler);
			this.mParams = params;
			mType = type;
			setDialogId(1);
		}
		@Override
		protected void handlePreExecute() {

		}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			// mParams is whatever request() passed in, which is null.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL,params[0],mParams);

			if(result!=null ){
				return "0";
			}else {
				return "1";
			}

		}

		@Override
		protected void handleResult() {
			if(result!=null && !"".equals(result)){
				switch (mType) {

				case POS_CODE:

					MerchantsTheBindingPosResponseDTO posInfo = MyGson.fromJson(mContext,
							result,MerchantsTheBindingPosResponseDTO.class);
					if(posInfo!=null){
						// The empty state is decided before the return code is checked, so an
						// empty or absent list shows the image even on an error reply.
						if(posInfo.getPmsPosInfo()!=null){
							if (posInfo.getPmsPosInfo().size() ==0 ){
								miv.setVisibility(View.VISIBLE);
								mpos_list.setVisibility(View.GONE);
							}
						}else{
							miv.setVisibility(View.VISIBLE);
							mpos_list.setVisibility(View.GONE);
						}
						// On success the adapter is set even for an empty list, but the list
						// replaces the image only when it has items.
						if( posInfo.getRetCode()==0){
							isFrist=false;
							list = posInfo.getPmsPosInfo();
							adapter.setDatas(list);
							mpos_list.setAdapter(adapter);
							if (list != null && list.size() > 0) {
								miv.setVisibility(View.GONE);
								mpos_list.setVisibility(View.VISIBLE);
							}
						}
					}
					
					break;
				}

			}	
		}
	}

	/**
	 * 根据商户请求该商户绑定POS机列表
	 * @param type
	 */
	private void request(int type) {
		String url = null;
		Map<String, String> params = null;
		url = "pmsMerchantPosAction/searchMerchantPosInfo.action";
		// No parameters are sent with this request.
		NetCotnent contnet = new NetCotnent(mHandler,type,params);
		contnet.execute(url);
	}
	 
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_show_dialog:
				if(mContext!=null){
					HProgress.show(mContext,null);
				}
				break;
			case R.id.ui_dismiss_dialog:

				HProgress.dismiss();
				break;
			// A message from the task shows the image and hides the list before the toast, leaving
			// the empty state on screen.
			case R.id.ui_show_text:
				if(mContext!=null){
					miv.setVisibility(View.VISIBLE);
				}
				mpos_list.setVisibility(View.GONE);
				AppToast.showLongText(mContext, msg.arg1);
				break;
			}

		};
	};
}
