/*
 * Shows an order summary before checkout, lets the buyer pick self pickup or mailing, and submits
 * the settlement to the server. onCreate reads the amounts, count and shop name from the launching
 * intent's extras, and init shows the product list. Switching to mailing first asks the server for
 * the latest delivery address through NetCotnent; a manual pick in ManageAddressActivity comes
 * back through onActivityResult. Either path fills the address views and address_id and calls
 * showSendInfo. settle builds the id/num list, request packs everything into JSON, and a success
 * response opens RepaymentsDetailsActivity.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.settlementListAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.DpProduct;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.SearchRecentlyTgAddressResponseDTO;
import com.tallanex.rxzf.jsondto.SettleAccountRequestDTO;
import com.tallanex.rxzf.jsondto.SettleAccountResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.ImageUtil;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettlementDetialActivity extends BaseActivity {
	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.shop_name)
	TextView mshop_name;
	@InjectView(R.id.tv_price)
	TextView mtv_price;
	@InjectView(R.id.tv_name)
	TextView tv_name;
	@InjectView(R.id.tv_phone)
	TextView tv_phone;
	@InjectView(R.id.edt_msg)
	EditText edt_msg;
	@InjectView(R.id.settleBtn)
	Button settleBtn;
	@InjectView(R.id.tv_address)
	TextView tv_address;
	@InjectView(R.id.order_list)
	ListView order_list;
	@InjectView(R.id.address_layout)
	RelativeLayout address_layout;
	@InjectView(R.id.rl_switch_notification)
	RelativeLayout rl_switch;
	@InjectView(R.id.iv_switch_open_notification)
	ImageView iv_switch_open;
	@InjectView(R.id.iv_switch_close_notification)
	ImageView iv_switch_close;

	private Context mContext = this;
	private static final String TAG = SettlementDetialActivity.class.getSimpleName();
	/**
	 * Each NetCotnent gets this handler. ui_show_text passes msg.arg1 to AppToast.showLongText,
	 * and the two dialog messages show or hide the progress dialog. It is created during
	 * construction on the main thread, so its messages run on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case R.id.ui_show_text:
				if (mContext != null) {
					AppToast.showLongText(mContext, msg.arg1);
				}
				break;
			case R.id.ui_show_dialog:
				if (mContext != null) {
					HProgress.show(mContext, null);
				}
				break;
			case R.id.ui_dismiss_dialog:
				HProgress.dismiss();
				break;

			default:
				break;
			}
		}
	};

	private settlementListAdapter mAdapter;
	private List<DpProduct> datas;
	private List<HashMap<String, String>> listDatas;
	private Bundle bundle;
	/**
	 * money is sent as the fact amount and priceSum as the original amount.
	 */
	private String money;
	private String priceSum;
	private int goodsNum;
	/**
	 * Starts in pickup mode and changes only in sendClose and showSendInfo; request sends it as
	 * the delivery method.
	 */
	private int sendType = 1; // 1为自提，0为邮寄

	/**
	 * Stays null until an address arrives from the server or from ManageAddressActivity. It is not
	 * cleared when the user switches back to pickup.
	 */
	private String address_id;
	/**
	 * These codes choose both the endpoint in request and the parsing branch in handleResult. They
	 * are separate from request code 0, which is used with ManageAddressActivity.
	 */
	private static final int ADDRESS_CODE = 1;
	private static final int SETTLEMENT_CODE = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settlement_detial_layout);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		CloseActivity.add(SettlementDetialActivity.this);
		InitApplication.getInstance().addActivity(SettlementDetialActivity.this);
		mTopBar.setLeftVisible(true);
		mTopBar.setTitle(getResources().getString(R.string.settlement_detial));
		// The extras are used without a null check, so the caller must supply price, priceSum,
		// goodsNum, shopName, phoneNum, deal_grade and settlementDatas.
		bundle = getIntent().getExtras();
		money = bundle.getString("price");
		priceSum = bundle.getString("priceSum");
		goodsNum = bundle.getInt("goodsNum");
		init();
	}

	private void init() {
		order_list.setEnabled(false);
		// datas must not be null. An empty list leaves the ListView without an adapter, but settle
		// still sends an empty list.
		datas = (List<DpProduct>) getIntent().getSerializableExtra("settlementDatas");
		if (datas.size() > 0) {
			mAdapter = new settlementListAdapter(this);
			mAdapter.setDatas(datas);
			order_list.setAdapter(mAdapter);
			ImageUtil.setListViewHeightBasedOnChildren(order_list);
		}
		mshop_name.setText(bundle.getString("shopName"));
		mtv_price.setText(FormatTools.getFormatAmt(money) + "元");
	}

	/**
	 * 自提
	 * 
	 * @param view
	 */
	public void sendClose(View view) {
		// Switches to pickup. The address texts and address_id keep their last values.
		iv_switch_open.setVisibility(View.GONE);
		iv_switch_close.setVisibility(View.VISIBLE);
		address_layout.setVisibility(View.GONE);
		sendType = 1;
	}

	/**
	 * 邮寄
	 * 
	 * @param view
	 */
	public void sendOpen(View view) {
		// Mailing is not turned on here. showSendInfo runs only when the server answers with code
		// 0, or after an address is picked following code 48.
		request(ADDRESS_CODE);
	}

	/**
	 * 管理地址
	 * 
	 * @param view
	 */
	public void address_layout(View view) {
		Intent intent = new Intent(this, ManageAddressActivity.class);
		// onActivityResult acts only on request code 0.
		startActivityForResult(intent, 0);
	}

	/**
	 * 显示邮寄信息
	 */
	public void showSendInfo() {
		iv_switch_open.setVisibility(View.VISIBLE);
		iv_switch_close.setVisibility(View.GONE);
		address_layout.setVisibility(View.VISIBLE);
		sendType = 0;
	}

	/**
	 * 确认结算
	 * 
	 * @param view
	 */
	public void settle(View view) {
		// The list is rebuilt on each tap, so repeated taps do not pile up entries. Three products
		// give three maps.
		listDatas = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < datas.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id", datas.get(i).getId() + "");
			// The num entry is taken from getTime().
			map.put("num", datas.get(i).getTime() + "");
			listDatas.add(map);
		}
		request(SETTLEMENT_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick leaves the delivery mode unchanged. A RESULT_OK reply must carry the
		// address, name, phone and addressId extras.
		if (resultCode == Activity.RESULT_OK && requestCode == 0) {
			showSendInfo();
			tv_address.setText(data.getStringExtra("address"));
			tv_name.setText(data.getStringExtra("name"));
			tv_phone.setText(data.getStringExtra("phone"));
			address_id = data.getStringExtra("addressId");
		}
	};

	private void request(int type) {
		// Stays null for the address lookup, so that POST sends no parameters from here.
		Map<String, String> stringMap = null;
		if (type == ADDRESS_CODE) {
			new NetCotnent(mHandler, type, stringMap).execute("myShopAction/searchRecentlyTgAddress.action");
		} else {
			// The receiver's address, phone and name are read from the TextViews, so in pickup
			// mode the request carries whatever they currently show.
			SettleAccountRequestDTO dto = new SettleAccountRequestDTO();

			dto.setOriginalAmount(priceSum);
			dto.setFactAmount(money);
			dto.setNum(goodsNum);
			dto.setReceiveMobile(bundle.getString("phoneNum"));
			dto.setDeliveryMethod(sendType);
			dto.setId(address_id);
			dto.setTgAddress(tv_address.getText().toString());
			dto.setTgMobile(tv_phone.getText().toString());
			dto.setTgName(tv_name.getText().toString());
			dto.setBbs(edt_msg.getText().toString());
			dto.setList(listDatas);
			dto.setWholesaleRatail(bundle.getInt("deal_grade"));
			// The whole DTO goes as a single JSON string under the requestData key.
			String reqStr = MyGson.toJson(dto);
			stringMap = new HashMap<String, String>();
			stringMap.put("requestData", reqStr);
			new NetCotnent(mHandler, type, stringMap).execute("myShopAction/settleAccount.action");
		}

	}

	public class NetCotnent extends NetAsyncTask {
		/**
		 * Holds the raw response body between handleNetworkProcess and handleResult.
		 */
		private String result;
		private Map<String, String> mParams;
		private int mType = ADDRESS_CODE;

		public NetCotnent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			mParams = params;
			mType = type;
			setDialogId(1);
		}

		@Override
		protected String handleNetworkProcess(String... params) throws Exception {
			// The action path given to execute arrives as params[0] and is posted with mParams.
			// The method returns "0" when any response came back and "1" when none did.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL, params[0], mParams);
			if (result != null) {
				return "0";
			}
			return "1";
		}

		@Override
		protected void handleResult() {
			// A missing or empty response is dropped without any message here.
			if (result != null && !"".equals(result)) {
				switch (mType) {
				case ADDRESS_CODE:
					SearchRecentlyTgAddressResponseDTO addressdto = MyGson
							.fromJson(SettlementDetialActivity.this.mContext, result,
									SearchRecentlyTgAddressResponseDTO.class);
					if (addressdto != null) {
						int code = addressdto.getRetCode();
						// Code 0 fills the address and switches to mailing. Code 48 opens
						// ManageAddressActivity with request code 0, so the choice comes back
						// through onActivityResult. Any other code shows the server's message and
						// keeps pickup.
						if (code == 0) {
							showSendInfo();
							tv_address.setText(addressdto.getAddress());
							tv_name.setText(addressdto.getName());
							tv_phone.setText(addressdto.getMobile());
							address_id = addressdto.getId();
							System.out.println("=========" + address_id);
						}else if(code == 48){
							Intent intent = new Intent(SettlementDetialActivity.this, ManageAddressActivity.class);
							startActivityForResult(intent, 0);
						}else {
							AppToast.showLongText(mContext, addressdto.getRetMessage());
						}
						
					}

					break;
				case SETTLEMENT_CODE:
					SettleAccountResponseDTO settledto = MyGson.fromJson(mContext, result,
							SettleAccountResponseDTO.class);
					if (settledto != null) {
						// The activity's own extras bundle is reused: money is written under both
						// money and real_pay, and the server's order id becomes orderNum. This
						// activity stays open beneath the new one.
						if (settledto.getRetCode() == 0) {		
								Intent intent=new Intent(SettlementDetialActivity.this,RepaymentsDetailsActivity.class);
								bundle.putString("money", money);
								bundle.putString("real_pay", money);
								bundle.putString("orderNum", settledto.getOrderId());
								intent.putExtras(bundle);
								startActivity(intent);
							
						} else {
							AppToast.showLongText(mContext, settledto.getRetMessage());
						}
					}
					break;
				default:
					break;
				}
			}
		}

		@Override
		protected void handlePreExecute() {
		}

	}
}
