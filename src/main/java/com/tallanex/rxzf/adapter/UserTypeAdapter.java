/*
 * Adapts a list of UserTypeDTO.BuilTreeBean entries to rows of layout_area_item, showing each
 * entry's FName in a single text view. The list is taken at construction and held by reference.
 * Row views are reused through a holder stored in the view's tag.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.UserTypeDTO;

import java.util.List;

public class UserTypeAdapter extends BaseAdapter {

    private Context context;
    private List<UserTypeDTO.BuilTreeBean> list;


    public UserTypeAdapter(Context context, List<UserTypeDTO.BuilTreeBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AreaViewHolder holder = null;

        if (convertView == null) {
            holder = new AreaViewHolder();
            // Only a freshly inflated view gets a new holder, while recycled views reuse the one
            // in their tag, so findViewById runs once per view.
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_area_item,null);
            holder.textView = convertView.findViewById(R.id.area_name);
            convertView.setTag(holder);
        }else {
            holder= (AreaViewHolder) convertView.getTag();
        }

        holder.textView.setText(list.get(position).getFName());

        return convertView;
    }

    class AreaViewHolder{
        TextView textView;
    }
}
