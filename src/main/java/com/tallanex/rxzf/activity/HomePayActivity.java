/*
 * Runs the home screen: a banner pager fed by notices from the launching intent, a grid of
 * business entries, an amount field with a collect button, and the current location in the header.
 * Every onResume starts location and posts a type 0 request. Its reply sets the VIP and model
 * state, whether the amount field is locked, and the grid list. The collect button, grid items and
 * POS button check the login name and authentication state held in BuildConfig, then open a screen
 * or post more requests. Each request is a NetContent whose type picks its reply branch, and
 * replies chain: type 2 may post type 1, whose reply runs judge, which may open card payment
 * through getState.
 */
package com.tallanex.rxzf.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.jauker.widget.BadgeView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.MiddleGridViewAdapter;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.jsondto.BaseResponseDTO;
import com.tallanex.rxzf.jsondto.CardLimitAmountResponseDTO;
import com.tallanex.rxzf.jsondto.HomePayDTO;
import com.tallanex.rxzf.jsondto.MyGson;
import com.tallanex.rxzf.jsondto.PmsAppBusinessConfig;
import com.tallanex.rxzf.jsondto.PmsAppNotice;
import com.tallanex.rxzf.net.ActionOfUrl;
import com.tallanex.rxzf.net.NetAsyncTask;
import com.tallanex.rxzf.permission.PermissionCallbacks;
import com.tallanex.rxzf.services.LocationService;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.utils.ConfigManager;
import com.tallanex.rxzf.utils.FormatTools;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.LPhone;
import com.tallanex.rxzf.utils.Utils;
import com.tallanex.rxzf.widget.CommentTipDialog;
import com.tallanex.rxzf.widget.ConstomDialogCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomePayActivity extends FragmentActivity implements
		PermissionCallbacks {

	/**
	 * Filled by ButterKnife.inject in onCreate; they are null before that call and after the
	 * injector's reset.
	 */
	@InjectView(R.id.gv_middle)
	GridView mMiddleGridView;
	@InjectView(R.id.vp)
	ViewPager vp_home;
	@InjectView(R.id.layout_home)
	LinearLayout layout_home;
	@InjectView(R.id.tv_address)
	TextView tvAddress;
	@InjectView(R.id.id_btn_getmoney)
	Button idBtnGetmoney;
	@InjectView(R.id.money_text)
	EditText money_text;
	@InjectView(R.id.apply_text)
	TextView apply_text;

	/**
	 * Replaced by a new Bundle on each intentTo call and used only as the extras of the screen
	 * being launched.
	 */
	private Bundle bundle = null;
	private Context mContext = this;

	private LocationService locationService;
	/**
	 * Time of the last back press that did not exit; onKeyDown compares the next press against it
	 * with a 3000 ms window, and since it starts at 0 the first press always only records.
	 */
	private long preTime;
	/**
	 * Copies of the last getState arguments, handed on to toSelectItem.
	 */
	private String businessNumber;
	private String state;
	private String extend3;
	private InitApplication initApp;
	/**
	 * Location callbacks since the last stop; the listener shows the failure dialog on the fourth
	 * and restarts the count, and any usable fix also resets it.
	 */
	private int locationNumber;

	
	/**
	 * Notices from the launching intent; banner page i shows the picture of notice i and its click
	 * reads notice i, so both lists must keep the same order.
	 */
	private List<PmsAppNotice> homePageImg;
	private List<View> imgList;
	/**
	 * Banner index used by the BANNER_CODE branch of handler; it is set back to 0 once it equals
	 * imgList.size().
	 */
	private int position;
	private final int HOME_AD_RESULT = 3;
	private final int BANNER_CODE = 1;
	private List<PmsAppBusinessConfig> list;
	/**
	 * Decides what a successful type 2 reply does: 0 posts the single max amount query, 1 opens
	 * the coupon screen.
	 */
	private int typeFlag = 0;
	
	/**
	 * Set from each type 0 reply; the collect button reads the VIP state to choose between the VIP
	 * screen and the max amount query, and vipMoney fills the locked amount field.
	 */
	private String vipBuyState = "";
	private String vipMoney = "";

	private BadgeView bv;
	private MyReceiver myReceiver;
	// 套餐
	private String modelState = "";
	/**
	 * modelState and model also come from the type 0 reply; only modelState "1" with model "M1"
	 * makes the collect button look at the VIP state.
	 */
	private String model = null;
	
	/**
	 * The order matters: views are injected before initEditText and the pager setup use them, and
	 * getHomeImg builds imgList before the adapter and the first setCurrentItem read its size.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_pay_layout);
		ButterKnife.inject(this);
		initApp = InitApplication.getInstance();
		initApp.addActivity(this);
		initAdView();
		initEditText();
		// The listener receives fixes only after start, which onResume and updateAddress call.
		locationService = new LocationService(getApplicationContext());
		locationService.registerListener(mListener);
		locationService.setLocationOption(locationService
				.getDefaultLocationClientOption());

		// Updates the message badge from broadcasts of this action; onDestroy unregisters it.
		myReceiver = new MyReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.tallanex.kaola.myAction");
		registerReceiver(myReceiver, intentFilter);
		ImageView imageView = new ImageView(mContext);
		bv = new BadgeView(mContext);
		bv.setBadgeGravity(Gravity.RIGHT);
		// The badge margin is given in pixels, so 2 dp is converted for the screen density.
		bv.setBadgeMargin(0, LPhone.dp2px(this, 2), 0, 0);
		((ViewGroup) findViewById(R.id.message).getParent()).addView(bv); // the unread badge on the message button
		imageView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
		imageView.setImageResource(R.drawable.msg45);
		// The extra may be absent; getHomeImg then leaves the banner with no pages.
		homePageImg = (List<PmsAppNotice>) getIntent().getSerializableExtra(
				"pageNotice");
		getHomeImg();
		vp_home.setAdapter(new MyAdapter());
		// The adapter reports imgList.size() pages, so ViewPager clamps this index to the last
		// page: with three notices 15000 becomes 2, and with none the call has no effect.
		vp_home.setCurrentItem(imgList.size() * 5000);
		setVpListener();

		// Checks run in order: login name, then authentication state, then the typed amount, then
		// model and VIP state. The amount is read before the checks but is only tested in the last
		// stage.
		idBtnGetmoney.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if ("".equals(BuildConfig.CREATE_NAME)) {
					final CommentTipDialog dialog = new CommentTipDialog(
							mContext, R.style.mydialog);
					dialog.show();
					dialog.setTipInfo("提示", "为了您的资金安全,请重新登录", "确定");
					dialog
							.setClicklistener(new CommentTipDialog.ClickListenerInterface() {
						@Override
						public void doClickListener() {
							Intent intent = new Intent(mContext,
									LoginActivity.class);
							startActivity(intent);
							finish();
							dialog.dismiss();
							BuildConfig.CREATE_NAME = "";
						}
					});
				} else {
					String money = money_text.getText().toString();
					// State "40" needs a server check first: a type 2 request whose success, with
					// typeFlag 0, posts the max amount query.
					if (BuildConfig.AUTHENTICATION_STATE.equals("40")) {
						typeFlag = 0;
						requestState();
					} else if (BuildConfig.AUTHENTICATION_STATE.equals("30")) {
						Intent intent = new Intent(getApplicationContext(),
								CardAuthenticatingActivity.class);
						startActivity(intent);
					} else if (BuildConfig.AUTHENTICATION_STATE.equals("10")) {
						Intent intent = new Intent(getApplicationContext(),
								AliyunOCRActivity.class);
						startActivity(intent);
					} else {
						// Both numeric checks must pass before parsing; "9.99" is then refused by
						// the 10 minimum, while "10" goes on to the model checks.
						if ("".equals(money)) {
							AppToast.showShortText(mContext,
									"请输入收款金额");
						} else if (FormatTools.isDouble(money)
								&& Utils.isDoubleOrFloat(money)) {
							if(Double.parseDouble(money)<10){
								AppToast.showShortText(mContext, "收款金额不能少于10元");
							}else{
								if (BuildConfig.AUTHENTICATION_STATE.equals("40")) {
									typeFlag = 0;
									requestState();
								} else {
									// 判断是否是套餐, 1M模式
									if (null!=modelState&&!"".equals(modelState)) {
										// 1M
										if (modelState.equals("1")) {
											// Under modelState "1", only model "M1" with VIP state
											// "1" or empty opens the VIP screen; every other case
											// posts the max amount query, whose reply runs judge.
											if (null!=model&&!"".equals(model)) {
												// M1
												if ("M1".equals(model)) {
													if (null!=vipBuyState&&!"".equals(vipBuyState)) {
														if (vipBuyState.equals("1")) {
															applyVIP();
														}else {
															requestMaxValue();
														}
													}else{
														applyVIP();
													}
												} else {
													requestMaxValue();
												}
											}else {
												requestMaxValue();
											}
										}else{// 0M
											// A modelState other than "1", or an empty one, opens
											// POS configuration instead of collecting.
											Intent intent = new Intent(mContext,
													ConfigPOSActivity.class);
											startActivity(intent);
										}
									}else{
										Intent intent = new Intent(mContext,
												ConfigPOSActivity.class);
										startActivity(intent);
									}
								}
							}
						} else {
							AppToast.showLongText(mContext,
									"输入金额格式不对");
						}
					}
				}
			}
		});
	}

	/**
	 * Limits the amount to two decimals and a plain leading part; each setText fires this watcher
	 * again with the new text. Examples: "12.345" has its dot at index 2 and three digits after
	 * it, so it is cut to index 2 plus 3, giving "12.34". A lone "." becomes "0." with the cursor
	 * after the dot. "05" becomes "0", because a leading zero may only be followed by a dot.
	 */
	public void initEditText() {
		money_text.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > 2) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + 3);
						money_text.setText(s);
						money_text.setSelection(s.length());
					}
				}
				// substring(0) is the whole trimmed text, so this matches only a lone dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					money_text.setText(s);
					money_text.setSelection(2);
				}
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						money_text.setText(s.subSequence(0, 1));
						money_text.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Setting isUpdate before start makes the next usable fix post the new coordinates as a type 4
	 * request; onResume clears the flag so routine fixes are not sent.
	 */
	public void updateAddress(){
		if ("".equals(BuildConfig.CREATE_NAME)) {
			final CommentTipDialog dialog = new CommentTipDialog(mContext,
					R.style.mydialog);
			dialog.show();
			dialog.setTipInfo("提示", "为了您的资金安全,请重新登录", "确定");
			dialog
					.setClicklistener(new CommentTipDialog.ClickListenerInterface() {
				@Override
				public void doClickListener() {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
					finish();
					dialog.dismiss();
					BuildConfig.CREATE_NAME = "";
				}
			});
		} else {
			if (!BuildConfig.AUTHENTICATION_STATE.equals("10")) {
				// 刷新位置
				isUpdate = true;
				locationService.start();
			}
		}
	}

	/**
	 * Filled only from type 1 replies: the server limit, or "0", and a marker that is null, "six"
	 * or "error", which judge reads when the amount is over the limit.
	 */
	private String limitMoney;
	private String limitCode;

	/**
	 * Runs only after a type 1 reply has set limitMoney. A return code 0 clears limitCode, so a
	 * "six" or "error" set by an earlier reply no longer applies.
	 */
	public void judge() {
		String money = money_text.getText().toString();
		// A null or empty limit makes judge do nothing.
		if (limitMoney != null && !"".equals(limitMoney)) {
			if ("".equals(money)) {
				AppToast.showLongText(mContext,
						getString(R.string.input_money));
			} else if (!FormatTools.isDouble(money)) {
				AppToast.showLongText(mContext,
						"输入金额格式不对");
			} else {
				// Trace with a code 0 reply giving "20000": 15000 passes and goes to getState with
				// A011, and 25000 shows the limit message. With code 6 the limit is "0", so
				// amounts from 10 up to 5000 go on and larger ones are refused.
				if (Double.parseDouble(money) < 10) {
					AppToast.showLongText(mContext,
							getString(R.string.min_limit_money));
				} else if (Double.parseDouble(money) > Double
						.parseDouble(limitMoney)) {
					if ("error".equals(limitCode) || "six".equals(limitCode)) {
						if ("six".equals(limitCode)) {
							if (Double.parseDouble(money) <= 5000.00) {
								getState("A011", "秒刷", "0", "0");
							} else {
								AppToast.showLongText(mContext, "单笔金额超限");
							}
						} else {
							AppToast.showLongText(mContext,
									"该账户不允许执行该操作");
						}
					} else {
						AppToast.showLongText(mContext, "最大限额不能超过"
								+ limitMoney + "元");
					}
				} else {
					getState("A011", "秒刷", "0", "0");
				}
			}
		}
	}

	/**
	 * 提示请添加信用卡的弹出框
	 * 
	 * @param type
	 */
	public void showDialogMethod(final int type) {
		final ConstomDialogCard mDialog = new ConstomDialogCard(this);
		TextView title = (TextView) mDialog.findViewById(R.id.title);
		Button btnAddcard = (Button) mDialog.findViewById(R.id.btn_addcard);
		// Only 67 and 68 set texts; any other type shows the layout's own texts. The only shown
		// caller passes 68, from a type 1 reply.
		switch (type) {
		// 添加结算卡
		case 67:
			title.setText("使用刷卡收款,需添加结算卡后才能使用");
			btnAddcard.setText("添加结算卡");
			break;
		// 添加信用卡
		case 68:
			title.setText("当前额度不够,需添加信用卡提高额度");
			btnAddcard.setText("添加信用卡");
			break;
		}
		// The confirm button opens the matching screen but leaves the dialog up; only the cancel
		// button dismisses it.
		mDialog.setOnExitListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialog.isShowing()) {
					if (type == 67) {
						Intent intent = new Intent(getApplicationContext(),
								CardAuthenticatingActivity.class);
						startActivity(intent);
					} else if (type == 68) {
						Intent intent = new Intent(getApplicationContext(),
								CreditCardAuthenticatingActivity.class);
						startActivity(intent);
					}
				}
			}
		});
		mDialog.setOnCancelListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDialog.isShowing()) {
					mDialog.dismiss();
				}
			}
		});
		mDialog.show();
	}

	/**
	 * Also called for clicks on apply_text through the injector.
	 */
	public void applyVIP(){
		toApplyVip();
	}
	
	public void toApplyVip(){
		// 申请VIP
		startActivity(new Intent(mContext, OtherModelActivity.class));
	}
	
	/**
	 * Only state "60" reaches the server: a type 3 POS state query whose reply opens POS
	 * configuration on code 0, or the matching screen for 39 and 67. States not listed do nothing.
	 */
	public void configPos(){
		if ("".equals(BuildConfig.CREATE_NAME)) {
			final CommentTipDialog dialog = new CommentTipDialog(mContext,
					R.style.mydialog);
			dialog.show();
			dialog.setTipInfo("提示", "为了您的资金安全,请重新登录", "确定");
			dialog.setClicklistener(new CommentTipDialog.ClickListenerInterface() {
				@Override
				public void doClickListener() {
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
					finish();
					dialog.dismiss();
					BuildConfig.CREATE_NAME = "";
				}
			});
		} else if ("10".equals(BuildConfig.AUTHENTICATION_STATE)) {
			startActivity(new Intent(getApplicationContext(),
					AliyunOCRActivity.class));
		} else if ("30".equals(BuildConfig.AUTHENTICATION_STATE)) {
			AppToast.showLongText(mContext,
					"请先进行结算卡认证");
		} else if ("40".equals(BuildConfig.AUTHENTICATION_STATE)) {
			AppToast.showShortText(mContext,
					"鉴权处理中，请联系客服");
		} else if ("60".equals(BuildConfig.AUTHENTICATION_STATE)) {
			requestPosState();
		}
	}
	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Stops location while the screen is hidden; onResume starts it again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		locationService.stop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Runs on first show and on every return, so the home data (type 0) and the location are
	 * refreshed each time. isUpdate is reset so that only fixes after updateAddress are posted.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		isUpdate = false;
		locationService.start();
		request();
	}

	private boolean isUpdate = false;

	/**
	 * The attempt count is checked before the fix is examined, so the fourth callback shows the
	 * failure dialog even if it carries a fix. A fix is used when its type is not 167 and its
	 * latitude is above Double.MIN_VALUE, that is positive. The coordinates then go to the shared
	 * InitApplication, the header shows province, city and district, and location stops.
	 */
	private BDLocationListener mListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			locationNumber++;
			if (locationNumber > 3) {
				getLocation();
				locationService.stop();
				locationNumber = 0;
			}
			if (location != null && location.getLocType() != 167) {
				StringBuffer sb = new StringBuffer(256);
				sb.append("\nlatitude : ");// 纬度
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");// 经度
				sb.append(location.getLongitude());
				sb.append("\ncitycode : ");
				sb.append(location.getCityCode());// 城市编码
				sb.append("\ncity : ");
				sb.append(location.getCity());// 地址信息
				if (location.getLatitude() > Double.MIN_VALUE) {
					initApp.cityCode = location.getCityCode();
					initApp.latitude = location.getLatitude();
					initApp.lontitude = location.getLongitude();
					tvAddress.setText(location.getProvince()
							+ location.getCity() + location.getDistrict());
					if (isUpdate) {
						updateUserLocation();
					}
					locationService.stop();
					locationNumber = 0;
				}
				if (location.getLocType() == BDLocation.TypeGpsLocation) {
					// GPS定位结果
					sb.append("gps定位成功");
				} else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
					// 网络定位结果
					sb.append("网络定位成功");
				} else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
					// 离线定位结果
					sb.append("离线定位成功，离线定位结果也是有效的");
				} else if (location.getLocType() == BDLocation.TypeServerError) {
					sb
							.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
				} else if (location.getLocType() == BDLocation.TypeNetWorkException) {
					sb.append("网络不同导致定位失败，请检查网络是否通畅");
				} else if (location.getLocType() == BDLocation.TypeCriteriaException) {
					sb
							.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
				}
			}
			// The location type is kept for failed fixes too, so the failure dialog can show it as
			// the error code.
			if (location != null) {
				initApp.baiduErr = location.getLocType();
			}
		}
	};

	/**
	 * Reads initApp.getBaiduErr, which the listener sets only after calling this method, so the
	 * code shown comes from the previous callback.
	 */
	public void getLocation() {
		final CommentTipDialog dialog = new CommentTipDialog(mContext,
				R.style.mydialog);
		dialog.show();
		dialog
				.setTipInfo(
						"获取位置失败",
						"获取位置权限被禁止，请在手机设置或应用授权管理中打开,或者查看手机是否有gps功能，或者重新启动程序"
								+ "\n(错误码："
								+ initApp.getBaiduErr()
								+ ")", "我知道了");
		dialog.setClicklistener(new CommentTipDialog.ClickListenerInterface() {
			@Override
			public void doClickListener() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * Starts the HOME_AD_RESULT branch, which only re-posts itself every 3000 ms until onDestroy
	 * clears the handler.
	 */
	private void initAdView() {
		handler.sendEmptyMessage(HOME_AD_RESULT);
	}

	/**
	 * BANNER_CODE moves the pager to position and jumps back to 0 without animation once position
	 * reaches the page count.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case BANNER_CODE:
				if (position == imgList.size()) {
					position = 0;
					vp_home.setCurrentItem(position, false);
				} else {
					vp_home.setCurrentItem(position);
				}
				position++;
				handler.sendEmptyMessageDelayed(0, 3000);
				break;
			case HOME_AD_RESULT:
				handler.sendEmptyMessageDelayed(HOME_AD_RESULT, 3000);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Positions index straight into imgList, and each page object is the ImageView itself, so
	 * isViewFromObject is an identity check. destroyItem removes that same view so it can be added
	 * again when the page returns.
	 */
	private class MyAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return imgList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = imgList.get(position);
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(imgList.get(position));
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}
	}

	/**
	 * Each selected page gets a click listener that opens AssistActivity with display 7 and the
	 * notice's targetUrl, but only when the notice's close value is "0" and the url is not null.
	 * The listener is set after the first setCurrentItem, so that page is wired by the direct call
	 * below, made only when pages exist.
	 */
	private void setVpListener() {

		OnPageChangeListener pageListener = new OnPageChangeListener() {

			@Override
			public void onPageSelected(final int arg0) {
				imgList.get(arg0).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						String targetUrl = homePageImg.get(arg0).getTargetUrl();
						if (homePageImg.get(arg0).getClose().toString()
								.equals("0")) {
							if (targetUrl != null) {
								Intent intent = new Intent(mContext,
										AssistActivity.class);
								intent.putExtra("display", 7);
								intent.putExtra("targetUrl", targetUrl);
								startActivity(intent);
							}
						}
					}
				});
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		};
		vp_home.setOnPageChangeListener(pageListener);
		if (!imgList.isEmpty()) {
			pageListener.onPageSelected(vp_home.getCurrentItem());
		}
	}

	/**
	 * Adds one view per notice, in notice order, so page i matches homePageImg.get(i); with no
	 * notices the list stays empty.
	 */
	private void getHomeImg() {
		imgList = new ArrayList<View>();
		if (homePageImg != null) {
			for (int i = 0; i < homePageImg.size(); i++) {
				downloadBitmap(homePageImg.get(i).getPicUrl());
			}
		}
	}

	/**
	 * The view is added right away and filled later by the completion callback, so the page count
	 * does not wait for the network, and a failed load leaves a blank page. A new BitmapUtils is
	 * made for each picture.
	 */
	public void downloadBitmap(String url) {
		final ImageView view = new ImageView(this);
		view.setScaleType(ScaleType.FIT_XY);
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.display(view, url, new BitmapLoadCallBack<View>() {

			@Override
			public void onLoadCompleted(View arg0, String arg1,
					Bitmap arg2, BitmapDisplayConfig arg3,
					BitmapLoadFrom arg4) {
				view.setImageBitmap(arg2);
			}

			@Override
			public void onLoadFailed(View arg0, String arg1, Drawable arg2) {
			}
		});
		imgList.add(view);
	}

	/**
	 * Static, so it is shared across instances; each type 0 reply sets it.
	 */
	static public String bankName;
	
	/**
	 * State "10" sends the listed business codes to the OCR screen before the status is checked.
	 * Otherwise status "1" blocks the entry and shows extend3 as the message. Any other status
	 * dispatches on the code, and codes not listed show the not-open text.
	 */
	private void toSelectItem(String businessCode, String businessName, String status, String extend3) {

		if (BuildConfig.AUTHENTICATION_STATE.equals("10")
				&& ("A018".equals(businessCode) 
					|| "A000".equals(businessCode) 
					|| "A005".equals(businessCode) 
					|| "A006".equals(businessCode) 
					|| "A022".equals(businessCode) 
					|| "A011".equals(businessCode) 
					|| "A013".equals(businessCode) 
					|| "A513".equals(businessCode) 
					|| "A065".equals(businessCode) 
					|| "A053".equals(businessCode)
					|| "A036".equals(businessCode) 
					|| "A034".equals(businessCode)  
					)) {
			intentTo(AliyunOCRActivity.class, null, null, null);
		} else {
				if ("1".equals(status)) {
					AppToast.showLongText(mContext, ""+extend3);
				} else {
					// A011 passes the phone saved under login_phone, or "" when none is saved.
					if ("A011".equals(businessCode)) {
						SharedPreferences sp = getSharedPreferences(
								"ouda.preferences", Context.MODE_PRIVATE);
						intentTo(GetMoneyByCardActivity.class,
								sp.getString("login_phone", ""), businessName,
								businessCode);
					} else if ("A000".equals(businessCode)) {
						intentTo(BusinessHandleActivity.class, null,
								businessName, businessCode);
					} else if ("A004".equals(businessCode)) {
						Intent intent = new Intent(HomePayActivity.this,
								AssistActivity.class);
						intent.putExtra("display", 25);
						startActivity(intent);
					} else if ("A013".equals(businessCode)) {
						intentTo(PersonPayActivity.class, null, businessName,
								businessCode);
					} else if ("A513".equals(businessCode)) {
						intentTo(PersonPayActivity.class, null, businessName,
								businessCode);
					} else if ("A005".equals(businessCode)) {
						intentTo(CreditCardListActivity.class, null,
								businessName, businessCode);
					} else if ("A006".equals(businessCode)) {
						intentTo(PhoneRechargeActivity.class, null,
								businessName, businessCode);
					} else if ("A010".equals(businessCode)) {
						AppToast.showLongText(mContext, getString(R.string.no_open));
					} else if ("A014".equals(businessCode)) {
						Intent intent = new Intent(HomePayActivity.this,
								AssistActivity.class);
						intent.putExtra("display", 4);
						startActivity(intent);
					} else if ("A017".equals(businessCode)) {
						Intent intent = new Intent(HomePayActivity.this,
								AssistActivity.class);
						intent.putExtra("display", 5);
						startActivity(intent);
					} else if ("A031".equals(businessCode)) {
						Intent intent = new Intent(HomePayActivity.this,
								AssistActivity.class);
						intent.putExtra("display", 6);
						startActivity(intent);
					} else if ("A041".equals(businessCode)) {
						Intent intent = new Intent(HomePayActivity.this,
								AssistActivity.class);
						intent.putExtra("display", 8);
						startActivity(intent);
					} else if ("A042".equals(businessCode)) {
						Intent intent = new Intent(HomePayActivity.this,
								AssistActivity.class);
						intent.putExtra("display", 17);
						startActivity(intent);
					} else if ("A056".equals(businessCode)) {
						Intent intent = new Intent(HomePayActivity.this,
								AssistActivity.class);
						intent.putExtra("display", 22);
						startActivity(intent);
					} else if ("A057".equals(businessCode)) {
						Intent intent = new Intent(HomePayActivity.this,
								AssistActivity.class);
						intent.putExtra("display", 21);
						startActivity(intent);
					} else if ("A058".equals(businessCode)) {	
						Intent intent = new Intent(HomePayActivity.this,
								AssistActivity.class);
						intent.putExtra("display", 23);
						startActivity(intent);
					} else if ("A015".equals(businessCode)) {
						AppToast.showLongText(mContext, getString(R.string.no_open));
					} else if ("A016".equals(businessCode)) {
						AppToast.showLongText(mContext, getString(R.string.no_open));
					} else if ("A018".equals(businessCode)) {
						intentTo(RepaymentsDetailsActivity.class, null,
								businessName, businessCode);
					} else if ("A022".equals(businessCode)) {
						// Scan-to-pay needs a non-empty merchant model in InitApplication;
						// otherwise the binding screen opens.
						if(InitApplication.mercModel!=null&&!"".equals(InitApplication.mercModel)){
							intentTo(ScanQrPayActivity.class, BuildConfig.CREATE_NAME, businessName,
									businessCode);
						}else{
							startActivity(new Intent(this,BoundingActivity.class));
						}
					} else if ("A052".equals(businessCode)) {
						intentTo(MiniSNSImageActivity.class, null, businessName,
								businessCode);
					} else if ("A043".equals(businessCode)) {
						intentTo(MiniSNSImageActivity.class, null, businessName,
								businessCode);
					}else if ("A045".equals(businessCode)) {
						intentTo(MiniSNSImageActivity.class, null, businessName,
								businessCode);
					}	else if ("A033".equals(businessCode)) {// 大钱包
						intentTo(ManageMoneyActivity.class, null, businessName,
								businessCode);
					} else if ("A091".equals(businessCode)) {// 分期还款
						intentTo(RepaymentsDetailsActivity.class, null,
								businessName, businessCode);
					} else if ("A065".equals(businessCode)) {// pos机查询
						startActivity(new Intent(this, PosListActivity.class));
					} else if ("A066".equals(businessCode)) {
						Intent intent = new Intent(HomePayActivity.this,
								AssistActivity.class);
						intent.putExtra("display", 1);
						startActivity(intent);
					} else if ("A053".equals(businessCode)) {//鉴权结果
						startActivity(new Intent(this,
								NewAuthenticatingResultActivity.class));
					} else if ("A034".equals(businessCode)) {
						// The same "40" gate as the collect button, but typeFlag 1 makes a
						// successful type 2 reply open the coupon screen instead of the amount
						// check.
						if (BuildConfig.AUTHENTICATION_STATE.equals("40")) {
							typeFlag = 1;
							requestState();
						} else {
							// 判断是否是套餐, 1M模式
							if (null!=modelState&&!"".equals(modelState)) {
								// 1M
								if (modelState.equals("1")) {
									startActivity(new Intent(this, CouponActivity.class));
								}else{// 0M
									startActivity(new Intent(mContext,
											ConfigPOSActivity.class));
								}
							}else{
								startActivity(new Intent(mContext,
										ConfigPOSActivity.class));
							}
						}
					}else if ("A036".equals(businessCode)) {
						startActivity(new Intent(this, MyBillActivity.class));
					} else {
						AppToast.showLongText(mContext, getString(R.string.no_open));
					}
				}
		}
	}

	public void toMessage(){
		startActivity(new Intent(mContext, MessageListActivity.class));
	}
	
	/**
	 * Every caller passes the business code as the fourth argument, and it is stored under
	 * CARD_BALANCE. Only A011 adds the typed amount, dealGrade 5 and an empty type, and it clears
	 * the amount field after launching. The other two branches put the same extras.
	 */
	public void intentTo(Class<?> cls, String phoneNum, String businessName,
			String cardBalance) {
		if ("A011".equals(cardBalance)) {
			bundle = new Bundle();
			Intent intent = new Intent(mContext, cls);
			intent.putExtra("money", money_text.getText().toString());
			intent.putExtra("dealGrade", 5);
			intent.putExtra("type", "");
			bundle.putString("phoneNum", phoneNum);
			bundle.putString("business_name", businessName);
			bundle.putString("CARD_BALANCE", cardBalance);
			intent.putExtras(bundle);
			startActivity(intent);
			money_text.setText("");
		} else if ("A013".equals(cardBalance) || "A513".equals(cardBalance)) {
			bundle = new Bundle();
			Intent intent = new Intent(mContext, cls);
			bundle.putString("phoneNum", phoneNum);
			bundle.putString("business_name", businessName);
			bundle.putString("CARD_BALANCE", cardBalance);
			intent.putExtras(bundle);
			startActivity(intent);
		} else {
			bundle = new Bundle();
			Intent intent = new Intent(mContext, cls);
			bundle.putString("phoneNum", phoneNum);
			bundle.putString("business_name", businessName);
			bundle.putString("CARD_BALANCE", cardBalance);
			intent.putExtras(bundle);
			startActivity(intent);
		}
	}

	/**
	 * Each type 0 reply with entries builds a new two-column adapter over list. A click sends the
	 * entry's code, name, status and extends3 through getState, which repeats the login check.
	 */
	public void setGridView() {
		MiddleGridViewAdapter mMiddleGridViewAdapter = new MiddleGridViewAdapter(
				mContext);
		mMiddleGridViewAdapter.setColumn(2);
		mMiddleGridViewAdapter.setDatas(list);
		mMiddleGridView.setAdapter(mMiddleGridViewAdapter);
		mMiddleGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
				getState(list.get(arg2).getBusinesscode(),
					list.get(arg2).getBusinessname(),
					list.get(arg2).getStatus(),
					list.get(arg2).getExtends3());
			}
		});
	}

	/**
	 * A missing bundle, a missing count or a non-numeric count leaves the badge as it is; a count
	 * of "5" shows 5.
	 */
	class MyReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle == null) {
				return;
			}
			String count = bundle.getString("count");
			if (count == null) {
				return;
			}
			try {
				bv.setBadgeCount(Integer.valueOf(count));
			} catch (NumberFormatException e) {
				// 非数字的计数不更新角标
			}
		}
	}

	/**
	 * Removing all messages ends the HOME_AD_RESULT loop, which would otherwise keep posting after
	 * the activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(myReceiver); // 注销广播接收者
		handler.removeCallbacksAndMessages(null);
	}

	/**
	 * Back works as a two-press exit. A press 3000 ms or more after the recorded time only records
	 * the new time, shows a hint and is consumed. A press inside the window clears the login name,
	 * broadcasts "finish" and quits, then still falls through to the default handling. Other keys
	 * go straight to the default.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			long curTime = System.currentTimeMillis();
			layout_home.setVisibility(View.VISIBLE);
			// 如果两次按键时间间隔不小于3000毫秒，则不退出
			if (curTime - preTime < 3000) {
				BuildConfig.CREATE_NAME = "";
				sendBroadcast(new Intent().setAction("finish"));
				com.tallanex.rxzf.utils.AppToast.quitApp(this);
			} else {
				// 记录当前时间
				preTime = curTime;
				Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Name, status and extend3 are stored before the login check, so the fields hold the last
	 * request even when the relogin dialog is shown instead.
	 */
	public void getState(String businessCode, String businessNumber,
			String status, String extend3) {
		this.businessNumber = businessNumber;
		this.state = status;
		this.extend3 = extend3;
		if("".equals(BuildConfig.CREATE_NAME)){
			final CommentTipDialog dialog = new CommentTipDialog(mContext,
					R.style.mydialog);
			dialog.show();
			dialog.setTipInfo("提示", "为了您的资金安全,请重新登录",
					"确定");
			dialog
					.setClicklistener(new CommentTipDialog.ClickListenerInterface() {
						@Override
						public void doClickListener() {
							Intent intent = new Intent(mContext,
									LoginActivity.class);
							startActivity(intent);
							finish();
							dialog.dismiss();
							BuildConfig.CREATE_NAME = "";
						}
					});
		}else{
			toSelectItem(businessCode, this.businessNumber,
					this.state, this.extend3);
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
	}

	/**
	 * Sends the raw text of the amount field and the merchant id as JSON under requestData; the
	 * type 1 reply sets limitMoney and limitCode and may run judge.
	 */
	public void requestMaxValue(){
		Map<String, Object> paramters = new HashMap<String, Object>();
		paramters.put("transAount", money_text.getText().toString());
		paramters.put("mercId", BuildConfig.MERC_ID);
		String json = MyGson.toJson(paramters);
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("requestData", json);
		new NetContent(mHandler,1,params).execute("commonAction/singleMaxAmtAction.action");
	}
	
	/**
	 * No fields are added, so only the empty map goes into requestData; the type 2 reply is read
	 * together with typeFlag.
	 */
	public void requestState(){
		Map<String, Object> paramters = new HashMap<String, Object>();
		String json = MyGson.toJson(paramters);
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("requestData", json);
		new NetContent(mHandler,2,params).execute("pmsMerchantInfoAction/authentication.action");
	}

	/**
	 * The coordinates come from InitApplication, which the location listener fills just before
	 * calling this method.
	 */
	public void updateUserLocation() {
		Map<String, Object> paramters = new HashMap<String, Object>();
		paramters.put("mobilePhone", BuildConfig.CREATE_NAME);
		paramters.put("latitude", initApp.getLatitude() + "");
		paramters.put("longitude", initApp.getLontitude() + "");
		String json = MyGson.toJson(paramters);
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("requestData", json);
		new NetContent(mHandler,4,params).execute("pmsMerchantInfoAction/relocation.action");
	}

	public void requestPosState(){
		Map<String, Object> paramters = new HashMap<String, Object>();
		paramters.put("mobilephone", BuildConfig.CREATE_NAME);
		String json = MyGson.toJson(paramters);
		Map<String, String> params = new HashMap<String, String>();
		
		params.put("requestData", json);
		new NetContent(mHandler,3,params).execute("PmsPosInfoAction/stateTerminal.action");
	}
	
	/**
	 * Handles one request per instance. The constructor keeps the form fields and a type, and the
	 * first execute argument is the action path posted to POST_URL. handleResult switches on the
	 * type to read the reply: 0 home data, 1 single max amount, 2 authentication, 3 POS state, 4
	 * relocation.
	 */
	public class NetContent extends NetAsyncTask {

		private Map<String, String> mParams;
		private String result;
		private int mType;

		public NetContent(Handler handler, int type, Map<String, String> params) {
			super(handler);
			mParams = params;
			mType = type;
			setDialogId(1);
		}

		@Override
		protected String handleNetworkProcess(String... params)
				throws Exception {
			// The returned "1" or "0" only tells whether a body came back; handleResult reads
			// result itself and skips null or empty bodies.
			result = httptask.getRequestbyPOST(ActionOfUrl.JsonAction.POST_URL,
					params[0], mParams);
			if (result == null) {
				return "1";
			} else {
				return "0";
			}
		}

		@Override
		protected void handlePreExecute() {
		}

		@Override
		protected void handleResult() {
			if (result == null || "".equals(result)) {
				return;
			}
			switch (mType) {
			case 0:
				HomePayDTO response = MyGson.fromJson(mContext, result, HomePayDTO.class);
				if(response != null){
					int code = response.getRetCode();
					BuildConfig.userUrl = response.getUserURL();
					
					vipBuyState = response.getStatusVip();
					vipMoney = response.getVipMoney();
					
					modelState = response.getMercModelStatus();
					model = response.getMercModel();
					// The amount field is locked to vipMoney only for model M1 with VIP state "1";
					// every other path clears it and makes it editable. apply_text is shown only
					// for M1 with state "3", hidden for other M1 states, and left as it was for
					// other models.
					if (null!= model&&!"".equals(model)) {
						if ("M1".equals(model)) {
							if (vipBuyState!=null&&!"".equals(vipBuyState)) {
								if (vipBuyState.equals("3")) {
									apply_text.setVisibility(View.VISIBLE);
								}else{
									apply_text.setVisibility(View.GONE);
								}
								
								if (vipBuyState.equals("1")) {
									money_text.setText(vipMoney);
									money_text.setFocusable(false);
									money_text.setFocusableInTouchMode(false);
								}else {
									money_text.setText("");
									money_text.setFocusable(true);
									money_text.setFocusableInTouchMode(true);
								}
							}else{
								money_text.setText("");
								money_text.setFocusable(true);
								money_text.setFocusableInTouchMode(true);
								apply_text.setVisibility(View.GONE);
							}
						}else{
							money_text.setText("");
							money_text.setFocusable(true);
							money_text.setFocusableInTouchMode(true);
						}
					}else {
						money_text.setText("");
						money_text.setFocusable(true);
						money_text.setFocusableInTouchMode(true);
					}
					
					
					
					BuildConfig.hideName = response.getAstName();
					BuildConfig.hidePhone = response.getVipNumber();
					bankName = response.getBankName();
					
					// Codes 0 and -1 both count as success. The grid is rebuilt only when the list
					// has entries, so an empty list keeps the previous grid.
					if (code != 0 && code != -1) {
						AppToast.showShortText(HomePayActivity.this, response.getRetMessage());
					}else{
						list = response.getList();
						if (list!=null&&list.size()>0) {
							setGridView();
						}
					}
				}else{
					money_text.setText("");
					money_text.setFocusable(true);
					money_text.setFocusableInTouchMode(true);
				}
				break;
			case 1:
				CardLimitAmountResponseDTO response1 = MyGson.fromJson(mContext, result,
						CardLimitAmountResponseDTO.class);
				if (response1 != null) {
					// Only codes 0 and 6 go on to judge. Codes 39, 67 and 68 set the limit to "0"
					// with marker "error" and open a screen or the card dialog instead.
					switch (response1.getRetCode()) {
					case 0:
						limitMoney = response1.getMoney();
						limitCode = null;
						judge();
						break;
					case 6:
						limitMoney = "0";
						limitCode = "six";
						judge();
						break;
					case 39:
						limitMoney = "0";
						limitCode = "error";
						Intent intent1 = new Intent(mContext,
								AliyunOCRActivity.class);
						startActivity(intent1);
						break;
					case 67:
						limitMoney = "0";
						limitCode = "error";
						Intent intent = new Intent(getApplicationContext(),
								CardAuthenticatingActivity.class);
						startActivity(intent);
						break;

					case 68:
						limitMoney = "0";
						limitCode = "error";
						showDialogMethod(response1.getRetCode());
						break;
					default:
						AppToast.showShortText(mContext, response1.getRetMessage());
						break;
					}
				}
				break;
			case 2:
				BaseResponseDTO base = MyGson.fromJson(mContext, result, BaseResponseDTO.class);
				if (base!=null) {
					// On code 0 the next step follows typeFlag, which was set by the collect
					// button or by the A034 entry, whichever sent the request.
					int code =  base.getRetCode().intValue();
					if (code ==0) {
						
						if (typeFlag==0) {
							requestMaxValue();
						}else if (typeFlag==1) {
							Intent intent = new Intent(HomePayActivity.this, CouponActivity.class);
							startActivity(intent);
						}

					} else {
						AppToast.showLongText(mContext, base.getRetMessage());
					}
				}
				break;
			case 3:
				BaseResponseDTO base3 = MyGson.fromJson(mContext, result, BaseResponseDTO.class);
				if (base3!=null) {
					int code =  base3.getRetCode();
					switch (code) {
					case 0:
						Intent intent = new Intent(mContext,
								ConfigPOSActivity.class);
						startActivity(intent);
						break;
					case 39:
						Intent intent1 = new Intent(mContext,
								AliyunOCRActivity.class);
						startActivity(intent1);
						break;
					case 67:// 添加结算卡
						Intent intent2 = new Intent(
								getApplicationContext(),
								CardAuthenticatingActivity.class);
						startActivity(intent2);
						break;

					default:
						AppToast.showLongText(mContext, base3.getRetMessage());
						break;
					}
				}
				break;
			case 4:
				BaseResponseDTO base1 = MyGson.fromJson(mContext, result, BaseResponseDTO.class);
				if (base1!=null) {
					AppToast.showLongText(mContext, base1.getRetMessage()+"");
				}
				break;
			default:
				break;
			}
		}
	}

	 /**
	  * Given to every NetContent; by message id it shows or hides the progress dialog, or shows a
	  * toast from msg.arg1.
	  */
	 private Handler mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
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
				default:
					break;
				}
			};
		};

		/**
		 * Sends the phone model, the app name with a fixed suffix, the version name and the login
		 * phone. The reply feeds the type 0 branch, which sets the VIP and model state and the
		 * grid.
		 */
		private void request() {
			Map<String, Object> paramters = new HashMap<String, Object>();
			paramters.put("phoneModel", Build.MODEL);
			paramters.put("appName", getResources().getString(R.string.app_name)+"---"+"2011016");
			ConfigManager manager = new ConfigManager(mContext);
			String appVersion = manager.getVersionName();
			paramters.put("appVersion", appVersion);
			paramters.put("mobilePhone", BuildConfig.CREATE_NAME);

			String json = MyGson.toJson(paramters);
			Map<String, String> params = new HashMap<String, String>();

			params.put("requestData", json);
			new NetContent(mHandler, 0, params)
					.execute("pmsMerchantInfoAction/merchantLogin.action");
		}
}
