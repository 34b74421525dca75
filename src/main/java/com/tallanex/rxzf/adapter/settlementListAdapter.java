/*
 * Lists products for settlement as rows of settlement_list_item, showing a shortened name, a
 * formatted yen price and the quantity from getTime. Row views keep a Holder in their tag. getItem
 * returns null and getItemId returns 0, so callers read product data from their own list.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.DpProduct;
import com.tallanex.rxzf.utils.FormatTools;

import java.util.List;

public class settlementListAdapter extends BaseAdapter {
	private Context mContext;
	private List<DpProduct> datas;

	public settlementListAdapter(Context mContext) {
		this.mContext = mContext;
	}

	public void setDatas(List<DpProduct> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		int count = 0;
		if (datas.size() != 0) {
			count = datas.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.settlement_list_item, null);
			holder = new Holder();
			holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
			holder.goods_price = (TextView) convertView.findViewById(R.id.goods_price);
			holder.tv_goods_num = (TextView) convertView.findViewById(R.id.tv_goods_num);
			holder.mLine = (ImageView) convertView.findViewById(R.id.line);


			convertView.setTag(holder);
		}
		// The tag is read back on both paths, since a new view was tagged just above.
		holder = (Holder) convertView.getTag();
		DpProduct product = datas.get(position);
		// subSequence(0,10) keeps ten characters, so a 12-character name shows its first ten
		// followed by "...".
		if (product.getName().length() > 10) {
			holder.goods_name.setText(product.getName().subSequence(0,10)+"...");
		} else {
			holder.goods_name.setText(product.getName());
		}
		holder.goods_price.setText("￥" + FormatTools.getFormatAmt(product.getPrice() + ""));
		// The quantity is concatenated into text, so a quantity of 3 shows as "3".
		holder.tv_goods_num.setText(product.getTime() + "");
		return convertView;
	}

	class Holder {
		private TextView goods_name;
		private TextView goods_price;
		private TextView tv_goods_num;
		private ImageView mLine;
	}
}
