package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.MsgListInfo;
import com.tallanex.rxzf.utils.BuildConfig;

import java.util.List;

/**
 * Message rows: title, date and the start of the content. A dot marks messages not yet opened,
 * i.e. whose "tuisong-<id>" flag MessageListActivity has not set.
 */
public class MessageListAdapter extends BaseAdapter {

    private Context context;
    private List<MsgListInfo> list;

    public MessageListAdapter(Context context, List<MsgListInfo> list) {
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
        Holder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_list, parent, false);
            holder = new Holder();
            holder.unread = (TextView) convertView.findViewById(R.id.msg_unread);
            holder.title = (TextView) convertView.findViewById(R.id.msg_title);
            holder.date = (TextView) convertView.findViewById(R.id.msg_date);
            holder.content = (TextView) convertView.findViewById(R.id.msg_content);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        MsgListInfo info = list.get(position);
        boolean read = BuildConfig.isBooleanPreferences("tuisong-" + info.getId(), false);
        holder.unread.setVisibility(read ? View.INVISIBLE : View.VISIBLE);
        holder.title.setText(info.getTitle());
        holder.date.setText(info.getDate());
        holder.content.setText(info.getContent());
        return convertView;
    }

    class Holder {
        TextView unread;
        TextView title;
        TextView date;
        TextView content;
    }
}
