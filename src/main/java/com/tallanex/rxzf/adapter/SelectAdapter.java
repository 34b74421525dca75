package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;

import java.util.List;

/**
 * One line of text per string, e.g. the choices of CommentDialog.
 */
public class SelectAdapter extends BaseAdapter {

    protected Context context;
    protected List<String> list;

    public SelectAdapter(Context context, List<String> list) {
        this.context = context;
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_text, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.select_text)).setText(list.get(position));
        return convertView;
    }
}
