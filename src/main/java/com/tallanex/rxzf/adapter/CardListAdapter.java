/*
 * Lists bound bank cards, each row pairing the bank name and short card number with the settlement
 * name. Data arrives through setDatas after construction, and until then the adapter reports zero
 * rows. Rows are recycled through a holder kept in the view tag.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.PmsMerchantBindingcardInfo;

import java.util.List;

public class CardListAdapter extends BaseAdapter {
	private Context context;
	private List<PmsMerchantBindingcardInfo> list;

	public CardListAdapter(Context context) {
		this.context = context;
	}
	/**
	 * Swaps the list reference only. Nothing notifies the view here, so the caller has to trigger
	 * a redraw.
	 */
	public void setDatas(List<PmsMerchantBindingcardInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		}
		// Null list means no data yet, reported as an empty list.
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
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.cardlist_item, null);
			holder = new Holder();
			holder.mcard_name = (TextView) convertView.findViewById(R.id.card_name);
			holder.muser_name = (TextView) convertView.findViewById(R.id.user_name);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PmsMerchantBindingcardInfo info = list.get(position);
		// The two bank fields are joined with the number in brackets; for example, bank "X" and
		// short number "1234" render as "X(1234)".
		holder.mcard_name.setText(info.getHeadquartersbank()+"("+info.getShortbankcardnumber()+")");
		holder.muser_name.setText(info.getSettlementname());
		return convertView;
	}

	class Holder {
		private TextView mcard_name,muser_name;
	}
}
