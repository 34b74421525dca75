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
import com.tallanex.rxzf.jsondto.PmsSupportBankInfo;

import java.util.List;

/**
 * Supported banks: logo and name.
 */
public class CardNameListAdapter extends BaseAdapter {

    private Context context;
    private List<PmsSupportBankInfo> list;
    private BitmapUtils bitmapUtils;

    public CardNameListAdapter(Context context, List<PmsSupportBankInfo> list) {
        this.context = context;
        this.list = list;
        bitmapUtils = new BitmapUtils(context);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_name, parent, false);
            holder = new Holder();
            holder.logo = (ImageView) convertView.findViewById(R.id.card_name_logo);
            holder.name = (TextView) convertView.findViewById(R.id.card_name_text);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        PmsSupportBankInfo bank = list.get(position);
        holder.name.setText(bank.getBankname());
        // A row without a logo URL keeps an empty icon.
        holder.logo.setImageDrawable(null);
        if (bank.getImage() != null && !"".equals(bank.getImage())) {
            bitmapUtils.display(holder.logo, bank.getImage());
        }
        return convertView;
    }

    class Holder {
        ImageView logo;
        TextView name;
    }
}
