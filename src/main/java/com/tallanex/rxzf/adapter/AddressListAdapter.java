package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.DpTakeGoodsAddress;

import java.util.List;

/**
 * Delivery addresses: receiver, phone and address.
 */
public class AddressListAdapter extends BaseAdapter {

    private Context context;
    private List<DpTakeGoodsAddress> list;

    public AddressListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Does not call notifyDataSetChanged; the caller does.
     */
    public void setDatas(List<DpTakeGoodsAddress> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_address_list, parent, false);
            holder = new Holder();
            holder.name = (TextView) convertView.findViewById(R.id.address_name);
            holder.mobile = (TextView) convertView.findViewById(R.id.address_mobile);
            holder.address = (TextView) convertView.findViewById(R.id.address_detail);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        DpTakeGoodsAddress address = list.get(position);
        holder.name.setText(address.getName());
        holder.mobile.setText(address.getMobile());
        holder.address.setText(address.getAddress());
        return convertView;
    }

    class Holder {
        TextView name;
        TextView mobile;
        TextView address;
    }
}
