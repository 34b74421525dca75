/*
 * Lets the user pick one of four payment options for a fixed payment, then continue. Each row
 * handler sets type to 1 through 4, turns its own dot blue and turns the other three gray, so the
 * stored choice and the highlighted dot change together. onCreate starts with option 2 already
 * chosen. nextBtn branches on type: options 1 and 2 open ScanPayActivity with a bundle of extras,
 * 3 opens BalancePayActivity, and 0 shows a toast asking for a choice.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.widget.TopBarView;

public class VipPayDetailsActivity extends BaseActivity {

	private Activity mContext=this;
	/** 当前选中的支付方式，0 表示未选择 */
	private int type=0;
	TopBarView mTopBar;
	ImageView mIvWx;
	ImageView mIvZhifubao;
	ImageView mIvBalance;
	ImageView mIvWeixin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vip_pay);
		// Must come after setContentView, because injection finds the views in the inflated
		// layout. Every view field used below is null until this call returns.
		ButterKnife.inject(this);
		mTopBar.setActivity(this);
		CloseActivity.add(this);
		InitApplication.getInstance().addActivity(this);
		// The dot and type are set together so that the screen matches the stored choice from the
		// first frame.
		mIvZhifubao.setImageResource(R.drawable.dot_blue);
		type=2;
		mTopBar.setTitle("付款详情");
	}

	public void rl_weixin(){
		type=1;
		mIvWx.setImageResource(R.drawable.dot_blue);
		mIvBalance.setImageResource(R.drawable.dot_gray);
		mIvZhifubao.setImageResource(R.drawable.dot_gray);
		mIvWeixin.setImageResource(R.drawable.dot_gray);
	}
	public void rl_zhifubao(){
		type=2;
		mIvWx.setImageResource(R.drawable.dot_gray);
		mIvBalance.setImageResource(R.drawable.dot_gray);
		mIvWeixin.setImageResource(R.drawable.dot_gray);
		mIvZhifubao.setImageResource(R.drawable.dot_blue);
	}
	public void rl_balance(){
		type=3;
		mIvWx.setImageResource(R.drawable.dot_gray);
		mIvWeixin.setImageResource(R.drawable.dot_gray);
		mIvBalance.setImageResource(R.drawable.dot_blue);
		mIvZhifubao.setImageResource(R.drawable.dot_gray);
	}
	public void rl_weixinpay(){
		type=4;
		mIvWx.setImageResource(R.drawable.dot_gray);
		mIvBalance.setImageResource(R.drawable.dot_gray);
		mIvZhifubao.setImageResource(R.drawable.dot_gray);
		mIvWeixin.setImageResource(R.drawable.dot_blue);
	}
	
	/**
	 * Options 1 and 2 build the same bundle apart from business_name and CARD_BALANCE. The amount
	 * is the fixed string "198", not anything the user typed.
	 */
	public void nextBtn(){
		if(type==1){
			
			Intent intent=new Intent(VipPayDetailsActivity.this,ScanPayActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("business_name", "微信收款");
			bundle.putString("CARD_BALANCE", "A022");
			bundle.putString("mPayMoney", "198");
			// type is stored as an int, so the receiver has to read it with getInt rather than
			// getString.
			bundle.putInt("type",type);
			bundle.putString("flag", "flag");
			intent.putExtras(bundle);
			startActivity(intent);
			
		}else if(type==2){
			Intent intent=new Intent(VipPayDetailsActivity.this,ScanPayActivity.class);
			Bundle bundle=new Bundle();
			bundle.putString("business_name", "支付宝收款");
			bundle.putString("CARD_BALANCE", "A024");
			bundle.putString("mPayMoney", "198");
			bundle.putInt("type",type);
			bundle.putString("flag", "flag");
			intent.putExtras(bundle);
			startActivity(intent);
			
		}else if(type==3){
			startActivity(new Intent(mContext, BalancePayActivity.class));
			
		}else if(type==0){
			AppToast.makeToast(mContext, "请选择支付方式 ");
		}
	}
}
