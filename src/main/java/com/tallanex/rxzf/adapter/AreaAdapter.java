/*
 * Binds a list of building-tree entries to a ListView, one row per entry showing its area name.
 * getView reuses recycled rows through a holder stored in the view's tag, so the id lookup runs
 * only when a row is first inflated.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.ScanAreaDTO;

import java.util.List;

public class AreaAdapter extends BaseAdapter {
    private Context context;
    /**
     * Used as given and never null-checked; getCount reads its size directly.
     */
    private List<ScanAreaDTO.BuilTreeBean> list;

    public AreaAdapter(Context context, List<ScanAreaDTO.BuilTreeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids shift whenever entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AreaViewHolder holder;
        if (convertView == null) {
            holder = new AreaViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_area_item, null);
            holder.textView = convertView.findViewById(R.id.area_name);
            convertView.setTag(holder);
        } else {
            holder = (AreaViewHolder) convertView.getTag();
        }
        holder.textView.setText(list.get(position).getFAreaName());
        return convertView;
    }

    class AreaViewHolder {
        TextView textView;
    }
}
