package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.MerchantsThePmsPosInfoResponseDTO;

import java.util.List;

/**
 * The merchant's bound card readers, one row per terminal serial number.
 */
public class PosListAdapter extends BaseAdapter {

    private Context context;
    private List<MerchantsThePmsPosInfoResponseDTO> list;

    public PosListAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<MerchantsThePmsPosInfoResponseDTO> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pos_list, parent, false);
        }
        // The server sends the terminal's SN in startusedate.
        ((TextView) convertView.findViewById(R.id.pos_sn)).setText(list.get(position).getStartusedate());
        return convertView;
    }
}
