/*
 * Lets the user enter a new settlement bank card twice, pick a bank and a province/city/district,
 * give a reserved phone number, and submit the change to the server. onCreate binds the views,
 * starts a one-time background parse of province_data.json into three nested picker lists, and
 * attaches number keyboards. The area picker reads those lists only after they are handed back on
 * the UI thread. save checks the inputs in a fixed order and then calls request, which posts JSON
 * through the inner NetCotnent task. handleResult shows the outcome and, on return code 0,
 * finishes with RESULT_OK. The bank name and code come back from CardNameListActivity through
 * onActivityResult.
 */
package com.tallanex.rxzf.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.gs.keyboard.KeyboardType;
import com.gs.keyboard.SecurityConfigure;
import com.gs.keyboard.SecurityEditText;
import com.gs.keyboard.SecurityKeyboard;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.AddBankCardRequestDTO;
import com.tallanex.rxzf.jsondto.AddBankCardResponseDTO;
import com.tallanex.rxzf.jsondto.ChangeBankCardResponseDTO;
import com.tallanex.rxzf.jsondto.JsonBean;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.GetJsonDataUtil;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.StringTools;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * 变更结算卡
 */
public class AddCardActivity extends BaseActivity {
	@InjectView(R.id.topbar)
	TopBarView mTopBar;
	@InjectView(R.id.tv_name)
	TextView mtv_name;
	@InjectView(R.id.bank_name)
	TextView mbank_name;
	@InjectView(R.id.cardNumOne)
	SecurityEditText mcardNumOne;
	@InjectView(R.id.bank_key)
	EditText mBankKey;
	@InjectView(R.id.cardNumTwo)
	SecurityEditText mcardNumTwo;
	@InjectView(R.id.area_province)
	TextView marea_province;
	@InjectView(R.id.search_lianhang)
	TextView tv_SearchLisnahng;
	@InjectView(R.id.layout_area)
	RelativeLayout mlayout_area;
	@InjectView(R.id.layout_cardname)
	RelativeLayout mlayout_cardname;
	@InjectView(R.id.saveBtn)
	Button msaveBtn;
	@InjectView(R.id.phoneNumber)
	SecurityEditText phoneNumber;
	@InjectView(R.id.security_layout)
	RelativeLayout security_layout ;
	@InjectView(R.id.security_layout2)
	RelativeLayout security_layout2 ;
	@InjectView(R.id.security_layout3)
	RelativeLayout security_layout3 ;
	@InjectView(R.id.father_layout)
	LinearLayout father_layout ;

	private SecurityKeyboard securityKeyboard;
	private SecurityKeyboard securityKeyboard2;
	private SecurityKeyboard securityKeyboard3;
	/**
	 * Holds the activity itself as the context for toasts, JSON parsing and the progress dialog.
	 * It is not reassigned anywhere here.
	 */
	private Context mContext = this;

	/**
	 * The type picks both the request body built in request and the response class parsed in
	 * handleResult.
	 */
	private static final int SAVE_CODE = 1;
	private static final int CHANGE_CODE = 2;
	/**
	 * save fills these from the views just before its checks. request sends these snapshots, not
	 * the live views, except for the phone number.
	 */
	private String mcardNumOneStr = "";
	private String mcardNumTwoStr = "";
	private String mBankNameStr = "";

	private String provinceId;
	private String cityId;
	private String cardNum;
	/**
	 * Bank code returned by CardNameListActivity. It stays null until a bank is picked and is sent
	 * unchanged.
	 */
	private String backCode;

	/**
	 * Set by the area picker and sent with CHANGE_CODE as bankProvince, bankDistrict and
	 * bankCityId respectively.
	 */
	String province;  //省
	String city;  //市
	String county;  //县

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_card);
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setTitle("变更结算卡");

		// Number of the card currently bound, passed in by the caller; save refuses a new card
		// equal to it. If the extra is absent this is null, and that check never matches.
		cardNum=getIntent().getStringExtra("cardNum");

		// 名字
		mtv_name.setText(BuildConfig.USER_NAME);

		tv_SearchLisnahng.setTypeface(Typeface.MONOSPACE, Typeface.ITALIC);
		// Triggers the one-time address load through mHandler. Until it completes, the picker has
		// only empty lists.
		mHandler.sendEmptyMessage(MSG_LOAD_DATA);
		// 卡号格式化
		FormatTools.bankCardNumAddSpace(mcardNumOne);
		FormatTools.bankCardNumAddSpace(mcardNumTwo);

		initSecurity();
	}

    /**
     * 初始化安全键盘
     */
    private void initSecurity() {
        // One configuration, defaulting to the number keyboard, is shared by all three keyboards,
        // and each keyboard is bound to its own container layout.
        SecurityConfigure configure = new SecurityConfigure();
        configure.setDefaultKeyboardType(KeyboardType.NUMBER);
		securityKeyboard = new SecurityKeyboard(security_layout,configure);
		securityKeyboard2 = new SecurityKeyboard(security_layout2,configure);
		securityKeyboard3 = new SecurityKeyboard(security_layout3,configure);
    }

    @OnClick(R.id.search_lianhang)
	public void lianhangNum() {
		Intent intent = new Intent(this,AssistActivity.class);
		intent.putExtra("display", 13);
		startActivity(intent);
	}

	/**
	 * Builds the body for the given type and posts it as a single "requestData" parameter holding
	 * JSON; any other type sends nothing. With CHANGE_CODE the card sent is mcardNumOneStr, and
	 * the phone number is read straight from its field.
	 */
	private void request(int type) {
		Map<String,String> params;
		if (type == SAVE_CODE) {
			AddBankCardRequestDTO requestData = new AddBankCardRequestDTO();
			requestData.setHeadquartersName(mBankNameStr);
			requestData.setBankCardNumber(mcardNumTwoStr);
			requestData.setCityId(cityId);
			requestData.setBankCode(backCode);
			requestData.setProvinceId(provinceId);


			String requestJson = MyGson.toJson(requestData);
			params = new HashMap<>();
			params.put("requestData", requestJson);
			new NetCotnent(mHandler2,type,params)
					.execute("pmsMerchantBindingcardInfoAction/addBankCard.action");
		}
		if (type == CHANGE_CODE) {
			Map<String,String> requestMap = new HashMap<>();
			requestMap.put("bankAccountName",mBankNameStr);
			requestMap.put("bankAccount",mcardNumOneStr);
			requestMap.put("bankProvince",province);
			requestMap.put("bankDistrict",city);
			requestMap.put("bankCityId",county);
			requestMap.put("phone",BuildConfig.CREATE_NAME);
			requestMap.put("bankPhone",phoneNumber.getText().toString());
			requestMap.put("bankCode",backCode);
			requestMap.put("settlenentname",BuildConfig.SHORT_NAME);

			String requestJson = MyGson.toJson(requestMap);
			params = new HashMap<>();
			params.put("requestData", requestJson);
			new NetCotnent(mHandler2,type,params)
					.execute("/pmsMerchantInfoAction/updateMerchant.action");
		}
	}

	/**
	 * Carries the request type and parameters into NetAsyncTask. handleNetworkProcess keeps the
	 * raw response in result, and handleResult then parses it according to mType.
	 */
	public class NetCotnent extends NetAsyncTask {
		private int mType = SAVE_CODE;
		private Map<String, String> mParams;
		private String result;
		
		
		public NetCotnent(Handler handler, int type,Map<String, String> params) {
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
			// Posts to the fixed POST_URL with the action path given as params[0]. Returns "0"
			// when any response text came back and "1" when none did.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL,
					params[0], mParams);
			if (result != null) {
				return "0";
			} else {
				return "1";
			}
		}

		@Override
		protected void handleResult() {
			// A null or empty response, or a body that parses to null, shows no message at all.
			if (result != null && !"".equals(result)) {
				if (mType == SAVE_CODE) {
					AddBankCardResponseDTO responseData = MyGson.fromJson(mContext, result, AddBankCardResponseDTO.class);
					if (responseData != null) {
						// For SAVE_CODE, return code 0 toasts success and finishes with RESULT_OK
						// immediately; any other code toasts the server message.
						if(responseData.getRetCode()==0){
							AppToast.showLongText(AddCardActivity.this, getString(R.string.add_success));
							Intent intent = new Intent();
							setResult(RESULT_OK, intent);
							finish();
						}else{
							AppToast.showLongText(mContext, responseData.getRetMessage());
						}
					}
				}
				if (mType == CHANGE_CODE) {
		    		ChangeBankCardResponseDTO mReturnData = MyGson.fromJson(mContext, result, ChangeBankCardResponseDTO.class);
		    		if(mReturnData!=null){
		    			// For CHANGE_CODE, a 0 code shows the server message in a dialog, and the
		    			// activity finishes with RESULT_OK only after the user taps the button.
		    			// Other codes show the message as a toast.
		    			if(mReturnData.getRetCode().intValue() == 0){
		    				AlertDialog.Builder builder = new AlertDialog.Builder(AddCardActivity.this) ; 
		    				builder.setTitle("提示") ; 
		    				builder.setMessage(mReturnData.getRetMessage()) ; 
		    				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
								
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									Intent intent = new Intent();
									setResult(RESULT_OK, intent);
									finish();
								}
							});
		    				builder.create().show();
		    				
		    			}else{
		    				AppToast.showLongText(mContext, mReturnData.getRetMessage());
		    			}
		    			
		    		}
				}
			}
		}
	}

	@OnClick(R.id.saveBtn)
	public void save() {

		// The inputs are captured before the checks, so request sends exactly what was checked.
		mBankNameStr = mbank_name.getText().toString();
		mcardNumTwoStr = StringTools.subString(mcardNumTwo.getText().toString());
		mcardNumOneStr = StringTools.subString(mcardNumOne.getText().toString());

		// The checks stop at the first failure, each with its own toast, and only when all nine
		// pass is CHANGE_CODE sent. For example, with both card fields holding the currently bound
		// number, the "already bound" toast fires before the area and phone checks run, and
		// nothing is sent.
		if (mcardNumOneStr.equals("")) {
			AppToast.showLongText(AddCardActivity.this, getString(R.string.inputCardOne));
		} else if(!FormatTools.checkBankCard(mcardNumOneStr)) {
			AppToast.showLongText(AddCardActivity.this, getString(R.string.error_cardnum));
		} else if(mcardNumTwoStr.equals("")) {
			AppToast.showLongText(AddCardActivity.this, getString(R.string.inputCardTwo));
		} else if(mcardNumOneStr.equals(cardNum)) {
			AppToast.makeToast(mContext, "该银行卡已绑定");
		} else if ("".equals(marea_province.getText().toString())) {
			AppToast.showLongText(AddCardActivity.this, "请选择开户城市");
		} else if(!mcardNumOneStr.equals(mcardNumTwoStr)) {
			AppToast.showLongText(AddCardActivity.this, getString(R.string.inputCardEquals));
		} else if(!FormatTools.checkBankCard(StringTools.subString(mcardNumTwoStr))){
			AppToast.showLongText(AddCardActivity.this, getString(R.string.error_cardnum));
		} else if (phoneNumber.getText().toString().equals("")) {
			AppToast.showLongText(AddCardActivity.this, "请输入银行预留手机号");
		} else if(mbank_name.getText().toString().equals("")) {
			AppToast.showLongText(AddCardActivity.this, getString(R.string.select_bankname));
		} else {
			request(CHANGE_CODE);
		}
	
	}

	@OnClick(R.id.layout_cardname)
	public void cardNameList() {
		Intent intent = new Intent(this,CardNameListActivity.class);
		// onActivityResult reads the bank name and code for request code 1.
		startActivityForResult(intent, 1);
	}
	@OnClick(R.id.layout_area)
	public void area() {
		showPickerView();
	}
	private void showPickerView() {
		// Reads the chosen indices into the three lists, reading each level only when its list has
		// entries. Confirming before the data has loaded therefore yields empty names and an empty
		// area text, which save then rejects.
		OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int options2, int options3, View v) {
				//返回的分别是三个级别的选中位置


				String province = "" ;
				String city = "";
				String country = "" ;
				if(options1Items.size()>0) {
					province = options1Items.get(options1).getPickerViewText().toString();
				}
				if(options2Items.size()>0 && options2Items.get(options1).size()>0) {
					city = options2Items.get(options1).get(options2).toString();
				}
				if (options2Items.size() > 0
						&& options3Items.get(options1).size() > 0
						&& options3Items.get(options1).get(options2).size() > 0) {
					country = options3Items.get(options1).get(options2).get(options3).toString();
				}
				AddCardActivity.this.province = province;
				AddCardActivity.this.city = city;
				AddCardActivity.this.county = country;
				// Choosing province A, city B and district C stores the three separately and
				// displays "ABC", joined with no separator.
				String tx = province + city + country;
				marea_province.setText(tx);
			}
		}).setTitleText("城市选择")//标题
				.setDividerColor(Color.BLACK)//设置分割线的颜色
				.setTextColorCenter(Color.BLACK)//设置选中项的颜色
				.setContentTextSize(20)
				.build();

		// The lists are passed as they stand at this call. initJsonData replaces the fields
		// instead of filling them, so a picker built before loading completes keeps the empty
		// lists.
		pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
		pvOptions.show();
	}

	/**
	 * Lists indexed by province, then city, then district: options2Items.get(i) holds the city
	 * names of options1Items.get(i), and options3Items.get(i).get(c) holds the districts of that
	 * city.
	 */
	private List<JsonBean> options1Items = new ArrayList<>();
	private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

	private Thread thread;
	private static final int MSG_LOAD_DATA = 0x0001;
	private static final int MSG_LOAD_SUCCESS = 0x0002;
	private static final int MSG_LOAD_FAILED = 0x0003;

	/**
	 * Receives UI signals tagged with view ids: one shows a toast of arg1, and the others show or
	 * dismiss the progress dialog. Any other code is ignored.
	 */
	private Handler mHandler2 = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch(msg.what) {
				case R.id.ui_show_text:
					if (mContext != null) {
						AppToast.showLongText(mContext,msg.arg1);
					}
					break;
				case R.id.ui_show_dialog:
					if (mContext != null) {
						HProgress.show(mContext,null);
					}
					break;
				case R.id.ui_dismiss_dialog:
					HProgress.dismiss();
					break;
				default:
					break;
			}
		};
	};

	/**
	 * Created on the activity's thread, so initJsonData's posted runnable assigns the lists there.
	 * thread stays set after the first start, so a repeated MSG_LOAD_DATA does nothing.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_LOAD_DATA:
					// 只启动一次解析线程
					if (thread == null) {
						thread = new Thread(new Runnable() {
							@Override
							public void run() {
								initJsonData();
							}
						});
						thread.start();
					}
					break;
			}
		}
	};

	private void initJsonData() {
		String JsonData = new GetJsonDataUtil().getJson(this, "province_data.json");//获取json文件数据
		final ArrayList<JsonBean> jsonBean = parseData(JsonData);
		final ArrayList<ArrayList<String>> cityItems = new ArrayList<>();
		final ArrayList<ArrayList<ArrayList<String>>> areaItems = new ArrayList<>();

		// initJsonData builds all three lists on its own thread and hands them to the UI thread
		// together once they are complete. The thread guard in mHandler keeps it to one run.

		for (int i=0;i<jsonBean.size();i++){//遍历省份
			ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
			ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）

			// For each city, its name goes into the province's city list and a copy of its areas
			// goes into Province_AreaList at the same position, which keeps the two lists
			// index-aligned.
			for (int c=0; c<jsonBean.get(i).getCityList().size(); c++){//遍历该省份的所有城市
				String CityName = jsonBean.get(i).getCityList().get(c).getName();
				CityList.add(CityName);//添加城市
				ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

				City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
				Province_AreaList.add(City_AreaList);//添加该省所有地区数据
			}

			/**
			 * 添加城市数据
			 */
			cityItems.add(CityList);

			/**
			 * 添加地区数据
			 */
			areaItems.add(Province_AreaList);
		}

		mHandler.post(new Runnable() {
			@Override
			public void run() {
				options1Items = jsonBean;
				options2Items = cityItems;
				options3Items = areaItems;
			}
		});
		mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);
	}

	/**
	 * Parses a JSON array and converts each element to a JsonBean with Gson. On any error it sends
	 * MSG_LOAD_FAILED and returns the beans parsed so far, possibly none, so the loader goes on
	 * with a shorter list.
	 */
	public ArrayList<JsonBean> parseData(String result) {//Gson 解析
		ArrayList<JsonBean> detail = new ArrayList<>();
		try {
			JSONArray data = new JSONArray(result);
			Gson gson = new Gson();
			for (int i = 0; i < data.length(); i++) {
				JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
				detail.add(entity);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
		}
		return detail;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		// Only a RESULT_OK reply to request code 1 updates the bank name and code; a cancelled
		// pick keeps the previous values.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					mbank_name.setText(intent.getStringExtra("cardName"));
					backCode = intent.getStringExtra("bankCode");
					break;
				default:
					break;
			}
		}
	}
}
