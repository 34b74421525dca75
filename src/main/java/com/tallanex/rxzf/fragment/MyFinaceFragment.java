/*
 * Builds a tab screen with two entry rows and a trade label. onCreateView inflates
 * fragment_my_financial and binds its views through init(). It then always hides the empty section
 * and shows the list section, and gives the two rows click listeners that open FinanicalActivity
 * and FinanicalDetailActivity. onViewCreated then wires the trade label to open LazyCatTrade. Both
 * methods look views up in myFinancialView, so onCreateView must set it first.
 */
package com.tallanex.rxzf.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.activity.FinanicalActivity;
import com.tallanex.rxzf.activity.FinanicalDetailActivity;
import com.tallanex.rxzf.activity.LazyCatTrade;
import com.tallanex.rxzf.adapter.LanMaoAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyFinaceFragment extends Fragment {
	private View myFinancialView;// 我的理财的视图
	private ListView lvDemand;// 活期
	private ListView lvRegular;// 定期
	private List<String> dataList;
	private LanMaoAdapter myAdapter;
	private RelativeLayout kkLayout;// 空空的理财
	private LinearLayout ll_financial;// 真正的理财
	private Context mContext = getActivity();
	private TextView tvTrade;// 交易区。
	private boolean isFrist = true;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// 找到此Fragment对应的布局文件。
		this.myFinancialView = inflater.inflate(R.layout.fragment_my_financial, container, false);
		// 初始化一些数据
		init();
		// Relies on init() having bound kkLayout and ll_financial; the empty-state section is
		// hidden every time, whatever the data.
		kkLayout.setVisibility(View.GONE);
		ll_financial.setVisibility(View.VISIBLE);
		/**
		 * 定义一个监听事件，跳转到点击进行购买活期理财的界面
		 */
		RelativeLayout rlDemand = (RelativeLayout) myFinancialView.findViewById(R.id.rl_demand);
		rlDemand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// getActivity() is read at click time, while the fragment is attached, rather than
				// taken from a stored field.
				startActivity(new Intent(getActivity(), FinanicalActivity.class));
			}
		});
		/**
		 * 定义一个监听事件，跳转到点击进行购买定期理财的界面
		 */
		RelativeLayout rlRegular = (RelativeLayout) myFinancialView.findViewById(R.id.rl_regular);
		rlRegular.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getActivity(), FinanicalDetailActivity.class));
			}
		});
		return myFinancialView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// 对 tvTrade 做一个监听事件，点击事件后进入懒猫基金的界面。
		tvTrade = (TextView) myFinancialView.findViewById(R.id.tv_licai_trade);
		// tvTrade was looked up in myFinancialView, the view onCreateView returned, so this
		// depends on onCreateView running before onViewCreated.
		tvTrade.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getActivity(), LazyCatTrade.class));
			}
		});
	}

	/**
	 * Binds the layout's views into fields and creates an empty dataList; it must run after
	 * inflation and before any of these fields are used.
	 */
	private void init() {
		// 真正的基金详情界面
		ll_financial = (LinearLayout) myFinancialView.findViewById(R.id.financial);
		// 空空的理财部分
		kkLayout = (RelativeLayout) myFinancialView.findViewById(R.id.kongkong);
		// 初始化一些参数
		lvRegular = (ListView) this.myFinancialView.findViewById(R.id.lv_regular);
		lvDemand = (ListView) this.myFinancialView.findViewById(R.id.lv_demand);
		dataList = new ArrayList<String>();
	}

}
