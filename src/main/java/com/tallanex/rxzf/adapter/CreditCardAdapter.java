/*
 * Shows the cards for credit card repayment as rows, each with a bank logo, a bank name and a
 * status text. The data is supplied through setDatas after construction, and getCount treats a
 * list that was never set as empty. getView reuses rows through a Holder kept in each view's tag
 * and loads the logo URL with xUtils BitmapUtils.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.CreditCardListInfo;

import java.util.List;

/**
 * 信用卡还款信用卡列表适配器
 */
public class CreditCardAdapter extends BaseAdapter {

	private Context context;
	private List<CreditCardListInfo> list;

	public CreditCardAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list view is not notified here, so a caller that replaces the data on a list already
	 * shown must refresh it separately.
	 */
	public void setDatas(List<CreditCardListInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list stays null until setDatas is called, and a count of 0 means the list view makes
		// no getView calls.
		if (list != null) {
			return list.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.credit_card_item, null);
			Holder holder = new Holder();
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.bank_icon);
			holder.mcard_name = (TextView) convertView.findViewById(R.id.bankName);
			holder.bank_status = (TextView) convertView.findViewById(R.id.bank_status);
			convertView.setTag(holder);
		}
		// The holder is always present here, because every newly inflated row gets its tag set
		// just above.
		final Holder holder = (Holder) convertView.getTag();
		final CreditCardListInfo info = list.get(position);

		// A new BitmapUtils is created for each bind, and display loads the logo URL into the icon
		// view.
		BitmapUtils bmUtils = new BitmapUtils(context);
		bmUtils.display(holder.iv_icon, info.getLogoUrl());
		holder.mcard_name.setText(info.getBank());
		holder.bank_status.setText(info.getStatus());
		return convertView;
	}

	class Holder {
		private ImageView iv_icon;
		private TextView mcard_name;
		private TextView bank_status;
	}

}
