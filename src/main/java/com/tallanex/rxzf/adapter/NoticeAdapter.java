/*
 * Shows an array of notice strings as list rows, each with a badge number counting from 1. The
 * array given to the constructor fixes the row count.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;

public class NoticeAdapter extends BaseAdapter {

    private String[] remarks;
    private Context context;


    public NoticeAdapter(String[] remarks, Context context) {
        this.remarks = remarks;
        this.context = context;
    }

    @Override
    public int getCount() {
        return remarks.length;
    }

    @Override
    public Object getItem(int position) {
        return remarks[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeViewHolder holder = null;
        // Only a new row gets a holder built and tagged; a recycled row gets its holder back from
        // the tag.
        if (convertView == null) {
            holder = new NoticeViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.notice_item_layout, null);
            holder.textView = (TextView) convertView.findViewById(R.id.notice_text);
            holder.icon = (TextView) convertView.findViewById(R.id.icon);
            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }
        holder.textView.setText(remarks[position]);
        // The badge shows position plus one, so the first row reads 1 and the fifth reads 5.
        holder.icon.setText(""+(position+1));
        return convertView;
    }

    class NoticeViewHolder {
        TextView textView;
        TextView icon;
    }
}
