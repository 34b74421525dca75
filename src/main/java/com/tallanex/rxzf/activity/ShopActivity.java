/*
 * Shows one shop's product list, lets the user tap products into a cart, and checks an entered
 * amount against a per-payment limit before moving on to settlement. Each network call goes
 * through requestGoods, which builds the request and runs a NetCotnent task; its handleResult
 * branches on the request code to fill the shop header, replace or extend the list, or approve the
 * amount. Taps update shared counters (goodsNum, priceSum, priceSumEdt) and the cart list, and the
 * cart screen may send replacements back through onActivityResult. mHandler shows and hides
 * progress and ends the list's refresh or load-more state according to refreshType.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baoyz.swipemenulistview.XListView;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.ProductsAdapter;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.CardLimitAmountResponseDTO;
import com.tallanex.rxzf.jsondto.DpProduct;
import com.tallanex.rxzf.jsondto.DpShop;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PmsDictionary;
import com.tallanex.rxzf.jsondto.SearchShopInformationRequestDTO;
import com.tallanex.rxzf.jsondto.SearchShopInformationResponseDTO;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.DownLoadImageUtil;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.FileManager;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.OptionalDataException;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopActivity extends BaseActivity implements XListView.IXListViewListener {
	TopBarView mTopBar;
	ImageView miv_stroe_img;
	TextView mtv_store_name;
	TextView tv_business;
	LinearLayout red_point;
	// 商品总价格
	TextView goods_money;
	// 商品数量
	TextView mgoods_num;
	// 定额
	EditText medt_goods_money;
	// 费率选项
	Spinner mSpinner_rate;
	// 商品列表
	XListView mgoods_list;
	// 购物车
	Button mshopping_cart;
	// 结算
	Button mSettlement;
	/**
	 * Scratch copy of the tapped product's count, which the item click handler reads, raises by
	 * one and writes back.
	 */
	private int time;
	private List<PmsDictionary> rateList;
	private String phoneNum;
	private Context mContext = this;
	private Bundle bundle;
	// 商品列表
	private List<DpProduct> list;
	/**
	 * Backing data for item clicks: click positions index into it, first load and load-more append
	 * to it, and pull-to-refresh replaces it. It is public static and is reset to an empty list in
	 * every onCreate.
	 */
	static public List<DpProduct> listGoods;
	private List<DpProduct> listMore;
	private List<DpProduct> shoppingCartDatas;
	// 声明adapter
	private ProductsAdapter mAdapter;
	/**
	 * Request codes passed to requestGoods; NetCotnent carries them into handleResult to pick the
	 * branch.
	 */
	private static  final int  GOODS_LIST_CODE_FRIST=0;
	private static  final int  GOODS_LIST_CODE=1;
	private static  final int  GOODS_LIST_MOER_CODE=2;
	private static  final int  MAX_QUOTA_CODE=3;
	private String phone;
	private String shopName;
	/**
	 * Stays true until a first-load or refresh response succeeds, so onResume keeps retrying the
	 * first load after a failure.
	 */
	private boolean isFirstInto = true;
	private int goodsNum;
	private int page = 1;
	/**
	 * Set to 1 by first-load and refresh requests and to 2 by load-more; mHandler uses it to end
	 * the matching list animation. The limit request leaves it unchanged.
	 */
	private int refreshType;
	private String rate;
	/**
	 * priceSum totals tapped product prices; priceSumEdt tracks the editable amount, which grows
	 * with the same taps but is overwritten by any parseable number the user types.
	 */
	private double priceSum, priceSumEdt;
	private String price;
	/**
	 * Collects stored shop history; saveHistory merges the saved map into it before adding an
	 * entry.
	 */
	private Map<String, String> historyList;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.acivity_shop);
		// Injection must follow setContentView, because the lookups search the layout just set,
		// and must precede every use of the view fields below.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);
		mTopBar.setLeftVisible(true);
		bundle = getIntent().getExtras();
		mgoods_list.setPullLoadEnable(true);
		mgoods_list.setXListViewListener(this);
		// bundle comes from the launching intent and is reused by intentTo to carry the settlement
		// values onward.
		phoneNum=bundle.getString("phoneNum");
		listGoods=new ArrayList<>();
		historyList=new HashMap<>();
		shoppingCartDatas=new ArrayList<>();
		mgoods_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				red_point.setVisibility(View.VISIBLE);
				// The click position is offset by one against listGoods, so a tap on position 1
				// picks index 0.
				time=listGoods.get(position-1).getTime();
				goodsNum++;
				String priceDouble=listGoods.get(position-1).getPrice()==null?null:listGoods.get(position-1).getPrice().toString();
				// A product with no price still counts towards goodsNum and its own tap count but
				// leaves both totals unchanged.
				if(!"".equals(priceDouble)&&priceDouble!=null){
					double priceFloat= Double.parseDouble(priceDouble);
					// Example: with 50 typed into the amount box, a tap on a product priced 12
					// shows 62 there and adds 12 to priceSum.
					priceSumEdt+=priceFloat;
					priceSum+=priceFloat;
					goods_money.setText(FormatTools.getFormatAmt(priceSum+""));
					medt_goods_money.setText(FormatTools.getFormatAmt(priceSumEdt+""));
				}
				mgoods_num.setText(goodsNum+"");
				time+=1;
				listGoods.get(position-1).setTime(time);
				BigDecimal goodsID=listGoods.get(position-1).getId();
				// A product enters the cart once; a repeat tap finds it by id in equalsGoodsId,
				// which raises that cart entry's count instead of adding it again.
				if(shoppingCartDatas.size()==0){
					shoppingCartDatas.add(listGoods.get(position-1));
				}else{
					boolean equals = equalsGoodsId(goodsID);
					if(!equals){
						shoppingCartDatas.add(listGoods.get(position-1));
					}
				}
				// Writing time back again matters when the cart entry is the same object as the
				// list item: equalsGoodsId has just raised that object's count once more, and this
				// sets it back to the single increment computed above.
				listGoods.get(position-1).setTime(time);
			}
		});

		goodsPriceChange();
	}

	//价格改变时监听EditView
	private void goodsPriceChange(){
		//给定金编辑框添加文字改变监听器
		medt_goods_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Setting this box from code, as the click handler and onActivityResult do, also
				// lands here, so priceSumEdt follows those values too; text that is empty or fails
				// FormatTools.isDouble keeps the previous value.
				String price = medt_goods_money.getText().toString();
				if (price != null && !"".equals(price)) {
					if(FormatTools.isDouble(price)) {
						double priceD = Double.parseDouble(price);
						priceSumEdt = priceD;
					}
				}
			}
		});
	}
	/*
	 * 弹筐
	 *
	 * */
	public void toSelect() {
		// The visible select_rate view only opens the spinner's own dropdown.
		mSpinner_rate.performClick();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (isFirstInto) {
			requestGoods(GOODS_LIST_CODE_FRIST);
		}
	}

	/**
	 * 请求商品列表
	 *
	 * */
	public void requestGoods(int type) {
		SearchShopInformationRequestDTO dto = new SearchShopInformationRequestDTO();
		// The number is sent whenever it is not the empty string, so a null from the extras also
		// reaches setMobilePhone.
		if (!"".equals(phoneNum))
			dto.setMobilePhone(phoneNum);
		// First load and refresh both restart at page 1 with 10 items per page; they differ only
		// in mark, 0 on first entry and 1 otherwise.
		if (type == GOODS_LIST_CODE_FRIST) {//首次进入页面
			refreshType = 1;//标识  1 为刷新
			page = 1;//默认当前页为第一页
			dto.setPageNum(page);
			dto.setPageSize(10);
			dto.setMark(0);
			String data = MyGson.toJson(dto);
			Map<String, String> map = new HashMap<String, String>();
			map.put("requestData", data);
			new NetCotnent(mHandler, type, map)
					.execute("myShopAction/searchShopByMobile.action");
		}else if(type == GOODS_LIST_CODE){//下拉刷新时
			// 封装json数据
			refreshType = 1;//标识  1 为刷新
			page = 1;//默认当前页为第一页
			dto.setPageNum(page);
			dto.setPageSize(10);
			dto.setMark(1);
			String data = MyGson.toJson(dto);
			Map<String, String> map = new HashMap<String, String>();
			map.put("requestData", data);
			new NetCotnent(mHandler, type, map)
					.execute("myShopAction/searchShopByMobile.action");
		}else if(type ==MAX_QUOTA_CODE){//点击结算时
			// The limit query sends no parameters and changes neither page nor refreshType.
			new NetCotnent(mHandler, type,null).execute("commonAction/singleMaxAmtAction.action");
		}else{//加载更多时
			refreshType = 2;//标识 2为加载
			// The page advances before the request. The load-more result handler rolls it back
			// when the request fails.
			page += 1;//加载时，当前页加一
			// Example: after the first page and two load-mores page is 3; if that request fails it
			// returns to 2, so the next load-more asks for page 3 again.
			dto.setPageNum(page);
			dto.setPageSize(10);
			dto.setMark(1);
			String data = MyGson.toJson(dto);
			Map<String, String> map = new HashMap<String, String>();
			map.put("requestData", data);
			new NetCotnent(mHandler, type, map)
					.execute("myShopAction/searchShopByMobile.action");
		}

	}

	/*
	 * 购物车
	 *
	 * */
	public void shoppingCart() {
		// goodsNum, not the size of the cart list, decides whether the cart counts as empty.
		if(goodsNum==0){
			AppToast.showLongText(mContext, getString(R.string.empty_shopping_card));
			return;
		}
		Intent intent=new Intent(this,ShoppingCartDetial.class);
		intent.putExtra("shoppingCartDatas", (Serializable)shoppingCartDatas);
		// Request code 1 is what onActivityResult checks to recognise the cart screen's reply.
		startActivityForResult(intent, 1);
	}

	/**
	 * 结算
	 *
	 * */
	public void settlement() {
		// Checks run in order: an amount is entered, it parses as a number, some products were
		// tapped (priceSum not 0), it is at least 10, and it is not below the products' total;
		// only then is the limit fetched. Example: priceSum 25.5 with an entry of 20 fails the
		// last check.
		price = medt_goods_money.getText().toString();
		// The entry is compared with the formatted total rather than the raw double.
		String priceStr = FormatTools.getFormatAmt(priceSum+"");
		if (price != null && !"".equals(price)) {
			if(FormatTools.isDouble(price)){
				if(priceSum!=0&&!"".equals(priceSum)){
					if(Double.parseDouble(price)<10){
						AppToast.showLongText(mContext, getString(R.string.min_limit_money));
					}else{
						if(Double.parseDouble(price)<Double.parseDouble(priceStr)){
							AppToast.showLongText(mContext, getString(R.string.equal_money));
						}else{
							requestGoods(MAX_QUOTA_CODE);
						}

					}
				}else{
					AppToast.showLongText(mContext, getString(R.string.select_goods));
				}
			}else{
				AppToast.showLongText(mContext,"输入金额格式不对");
			}
		}else{
			AppToast.showLongText(mContext, getString(R.string.input_money));
		}
	}

	/**
	 * Reached only from the limit check in handleResult; it adds to the launching bundle, so the
	 * next screen also gets the original extras such as phoneNum.
	 */
	public void intentTo()
	{
		Intent intent = new Intent(mContext, SettlementDetialActivity.class);
		bundle.putString("priceSum", priceSum +"");
		bundle.putString("price", price);
		bundle.putString("rate", rate);
		bundle.putString("shopName", shopName);
		bundle.putInt("goodsNum", goodsNum);
		intent.putExtra("settlementDatas", (Serializable)shoppingCartDatas);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The cart screen's reply replaces the cart list and both counters, each defaulting to 0
		// when its extra is missing.
		if(resultCode == Activity.RESULT_OK && requestCode==1){
			//判断是否是由购物车返回
			shoppingCartDatas=(List<DpProduct>) data.getSerializableExtra("updataDatas");
			priceSum = data.getDoubleExtra("sumPrice", 0);
			goodsNum=data.getIntExtra("timeSum", 0);
			goods_money.setText(priceSum+"");
			// This setText also drives the text watcher, which sets priceSumEdt to the same sum.
			medt_goods_money.setText(priceSum+"");
			mgoods_num.setText(goodsNum+"");
		}
	}

	/**
	 * Handles progress and toast messages by what; the dismiss case also ends the list's pull
	 * state, calling stopRefresh for refreshType 0 or 1 and stopLoadMore otherwise.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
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
					if (refreshType == 1 || refreshType == 0) {
						mgoods_list.stopRefresh();
					} else {
						mgoods_list.stopLoadMore();
					}
					break;
			}
		}

	};

	/***************************************************************************
	 * 网络请求
	 **************************************************************************/
	public class NetCotnent extends NetAsyncTask {
		private int mType = 1;
		private Map<String, String> mParams;
		private String result;

		/**
		 * @param handler
		 * @param paramHashMap
		 *            请求参数
		 * @param type
		 *            定义请求代码
		 */
		public NetCotnent(Handler handler, int type,
						  Map<String, String> paramHashMap) {
			super(handler);
			mParams = paramHashMap;
			this.mType = type;
			setDialogId(1);
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected String handleNetworkProcess(String... uri) throws Exception {
			// The response body is kept in result for handleResult; mParams is null for the limit
			// request.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL,
					uri[0], mParams);
			// The returned status only says whether a body came back, "0" for yes and "1" for
			// none; handleResult works from result itself.
			return (result != null) ? "0" : "1";

		}

		@Override
		protected void handleResult() {
			// An empty or missing body is ignored by every request type except load-more, which
			// undoes its page advance at the end.
			if (result != null && !"".equals(result)) {
				SearchShopInformationResponseDTO dto = MyGson
						.fromJson(mContext, result,
								SearchShopInformationResponseDTO.class);
				switch (mType) {
					case GOODS_LIST_CODE_FRIST://首次进入页面
						if (dto != null) {
							if (dto.getRetCode() == 0) {
								//查询店铺信息
								//是否首次加载标识 改为false
								isFirstInto = false;
								//商户信息
								DpShop entityShop = dto.getShop();
								//商户名称
								shopName = entityShop.getName();
								//商户手机号
								phone = entityShop.getMobile();
								//业务员信息
								tv_business.setText(phone);
								//store name
								mtv_store_name.setText(shopName);
								//图片地址
								String pathPic_ = entityShop.getPicUrl();
								DownLoadImageUtil downLoadImageUtil = new DownLoadImageUtil();
								downLoadImageUtil.downloadShopImg(pathPic_, miv_stroe_img, mContext);
								//设置标题商店名称
								mTopBar.setTitle(shopName);
								//本地保存商户
								saveHistory(phone,shopName);
								//查询商品列表
								list = dto.getProductList();
								// The first page is appended to a listGoods emptied in onCreate,
								// so click positions line up with the adapter's list.
								listGoods.addAll(list);
								mAdapter = new ProductsAdapter(mContext);
								mAdapter.setDatas(list);
								mgoods_list.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
								//如果商品大类字典信息不为空，则加载
								rateList = dto.getCommodityType();
								// Spinner entry 0 is a fixed placeholder, so entry n+1 shows the
								// description of rateList element n.
								if (rateList != null) {
									List<String> mList = new ArrayList<String>();
									mList.clear();
									mList.add("--请选择--");
									for (PmsDictionary entity : rateList) {
										mList.add(entity.getDescription());
									}
									TestArrayAdapter dataAdapter = new TestArrayAdapter(
											ShopActivity.this, mList);
									dataAdapter
											.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
									mSpinner_rate.setAdapter(dataAdapter);
								}
							}else if(dto.getRetCode()==47){
								// Return code 47 closes this screen and then shows the server's
								// message.
								finish();
								AppToast.showLongText(mContext, dto.getRetMessage());
							} else {
								AppToast.showLongText(mContext, dto.getRetMessage());
							}
						}
						break;
					case GOODS_LIST_CODE://下拉刷新
						if (dto != null) {
							if(dto.getRetCode()==0){
								isFirstInto=false;
								// Refresh replaces listGoods with the returned list rather than
								// appending, so later clicks index the new first page.
								listGoods = dto.getProductList();//商品列表
								if (mAdapter == null) {
									mAdapter = new ProductsAdapter(mContext);
								}
								mAdapter.setDatas(listGoods);
								mgoods_list.setAdapter(mAdapter);
								mAdapter.notifyDataSetChanged();
							}else{
								AppToast.showLongText(mContext, dto.getRetMessage());
							}
						}
						break;
					case GOODS_LIST_MOER_CODE:
						if (dto != null) {
							if (dto.getRetCode() == 0) {
								listMore = dto.getProductList();
								// The new items are copied into listGoods before the returned list
								// is cleared, so clearing does not affect what is shown.
								listGoods.addAll(listMore);
								listMore.clear();
								if (mAdapter != null) {
									mAdapter.setDatas(listGoods);
									mAdapter.notifyDataSetChanged();
								}

							} else {
								// Every load-more failure rolls page back: an error code here, an
								// unparsed reply below, an empty body at the end.
								page -= 1;
								AppToast.showLongText(mContext,
										dto.getRetMessage());
							}
						} else {
							page -= 1;
						}
						break;
					case MAX_QUOTA_CODE:
						CardLimitAmountResponseDTO dto_card = MyGson
								.fromJson(mContext,result,
										CardLimitAmountResponseDTO.class);
						if (dto_card != null) {
							int retCode_card = dto_card.getRetCode();
							if(retCode_card == 0){//系统完善
								String money = dto_card.getMoney();
								// Both amounts pass through FormatTools.getFormatAmt and are
								// compared as floats; example: with a limit of 3000, an entry of
								// 3500 shows the limit toast and 3000 proceeds.
								float limitMoney=Float.parseFloat(FormatTools.getFormatAmt(money));
								float thisMoney=Float.parseFloat(FormatTools.getFormatAmt(price));
								if(limitMoney<thisMoney){
									AppToast.showLongText(mContext,"最大限额不能超过"+money+"元");
								}else{
									intentTo();
								}
							}else if(retCode_card == 6){//系统没完善---默认5000
								// Code 6 falls back to a fixed 5000 limit, and an amount of
								// exactly 5000 is still accepted.
								float thisMoney=Float.parseFloat(FormatTools.getFormatAmt(price));
								float limitMoney=5000;//默认最大金额5000
								if(thisMoney>limitMoney){
									AppToast.showLongText(mContext,"最大限额不能超过 5000元");
								}else{
									intentTo();
								}
							}else{
								AppToast.showLongText(mContext,dto_card.getRetMessage());
							}
						}
						break;
				}
			} else if (mType == GOODS_LIST_MOER_CODE) {
				page -= 1;
			}
		}
	}

	/**
	 * Spinner adapter for the rate choices; both the collapsed view and the dropdown rows use text
	 * size 14.
	 */
	private class TestArrayAdapter extends ArrayAdapter<String> {

		private Context mContext;
		private List<String> mStringArray;

		public TestArrayAdapter(Context context, List<String> strings) {
			super(context, android.R.layout.simple_spinner_item, strings);
			mContext = context;
			mStringArray = strings;
		}

		@Override
		public View getDropDownView(int position, View convertView,
									ViewGroup parent) {

			// It gets a View that displays in the drop down popup the data at
			// the specified position
			View view = convertView;
			// Reuses convertView when one is given and inflates the platform dropdown row only
			// otherwise.
			if (view == null) {
				// It gets a new view to display in the drop down popup
				view = LayoutInflater.from(mContext).inflate(
						android.R.layout.simple_spinner_dropdown_item, parent,
						false);
			}
			TextView tv = (TextView) view.findViewById(android.R.id.text1);
			tv.setText(mStringArray.get(position));
			tv.setTextSize(14);
			return view;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(
						android.R.layout.simple_spinner_item, parent, false);
			}
			TextView tv = (TextView) view.findViewById(android.R.id.text1);
			tv.setText(mStringArray.get(position));
			// Only entry 0, the placeholder, is coloured, in opaque red, and only in the collapsed
			// view.
			if (position == 0) {
				tv.setTextColor(0xffff0000);
			}
			tv.setTextSize(14);
			return view;
		}
	}


	private void onLoad() {
		// Formats the current moment as an abbreviated date and time for the list's last-refresh
		// label.
		String time=DateUtils.formatDateTime(
				mContext, System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		mgoods_list.setRefreshTime(time);
	}

	@Override
	public void onRefresh() {
		// The label is stamped when the refresh starts, not when its data arrives.
		onLoad();
		requestGoods(GOODS_LIST_CODE);

	}

	@Override
	public void onLoadMore() {
		// requestGoods advances page before sending.
		requestGoods(GOODS_LIST_MOER_CODE);
	}
	//判断该商品是否已经添加
	public boolean equalsGoodsId(BigDecimal id){
		// Ids are compared by their string form, so BigDecimal values of different scale, such as
		// 5 and 5.0, count as different products.
		for(int i=0;i<shoppingCartDatas.size();i++){
			if(id.toString().equals(shoppingCartDatas.get(i).getId().toString())){
				// A match also raises that cart entry's count by one, so this is not a pure
				// lookup.
				int timeEntity = shoppingCartDatas.get(i).getTime() + 1;
				shoppingCartDatas.get(i).setTime(timeEntity);
				return true;
			}
		}
		return false;
	}
	//存储用户历史记录
	public void saveHistory(String key,String values){
		String historyMap=null;
		// History is one string stored under the key historyMap in private preferences of the same
		// name, read back as a Base64-encoded serialized map.
		SharedPreferences sp=getSharedPreferences("historyMap", MODE_PRIVATE);
		//获取原来存储的集合
		if(sp.getString("historyMap", null)!=null&&!"".equals(sp.getString("historyMap", null))){
			//String转ByteArrayInputStream
			String data=sp.getString("historyMap", null);
			byte[] mbyte= Base64.decode(data, Base64.DEFAULT);
			ByteArrayInputStream bais=new ByteArrayInputStream(mbyte);
			ObjectInputStream ois=null;
			try {
				ois=new ObjectInputStream(bais);
			} catch (StreamCorruptedException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			//读取对象
			Map<String, String> map=null;
			try {
				// Read failures are printed and leave map null, in which case only the new entry
				// is saved alongside what historyList already holds.
				map=(Map<String, String>) ois.readObject();
			} catch (OptionalDataException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if(map!=null){
				historyList.putAll(map);
			}
		}
		// Each entry maps the key to the key joined with the value; example: key "A" and value "B"
		// store "AB". A repeated key overwrites its earlier entry.
		historyList.put(key, key+values);
		try {
			// The merged map is turned back into a string by FileManager.SceneList2String and
			// written with commit.
			historyMap=FileManager.SceneList2String(historyList);
		} catch (IOException e) {
			e.printStackTrace();
		}
		SharedPreferences sps=getSharedPreferences("historyMap", MODE_PRIVATE);
		SharedPreferences.Editor editor=sps.edit();
		editor.putString("historyMap", historyMap);
		editor.commit();
	}
}
