/*
 * Lists the cards bound for credit card repayment, each row taken from a transaction history
 * record. Each row shows the bank name, the shortened card number and the cardholder name. Data
 * comes in through setDatas, and getView inflates or reuses a row through a Holder in the view tag
 * before copying three fields of the record at that position.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.PmsTransHistoryRecord;

import java.util.List;

/**
 * 信用卡还款绑定卡列表适配器
 */
public class CreditCardListAdapter extends BaseAdapter {

	private Context context;
	private List<PmsTransHistoryRecord> list;
	private List<PmsTransHistoryRecord> listMore;

	public CreditCardListAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The list view is not notified here; the list must be set before the adapter's count is first
	 * asked for.
	 */
	public void setDatas(List<PmsTransHistoryRecord> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		// size is called with no null check, so setDatas must already have supplied a list; an
		// empty list gives 0.
		if (list.size() != 0) {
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
		// Every item reports an id of 0, whatever its position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cardlist_item, null);
			Holder holder = new Holder();
			holder.mcard_name = (TextView) convertView.findViewById(R.id.card_name);
			holder.mcard_num = (TextView) convertView.findViewById(R.id.card_num);
			holder.muser_name = (TextView) convertView.findViewById(R.id.user_name);
			convertView.setTag(holder);
		}
		final Holder holder = (Holder) convertView.getTag();

		// trans and tran both hold the record at this position, and only trans feeds the text
		// views.
		final PmsTransHistoryRecord trans = list.get(position);
		final PmsTransHistoryRecord tran = list.get(position);
		tran.equals(list.get(list.size() - 1));
		holder.mcard_name.setText(trans.getBankname());
		holder.mcard_num.setText(trans.getShortbankcardnumber());
		holder.muser_name.setText(trans.getCardholdername());
		return convertView;
	}

	/**
	 * Caches the three text views of one row, looked up once when the row is inflated.
	 */
	class Holder {
		private TextView mcard_name, mcard_num, muser_name;
	}

}
