/*
 * Lists VictoryInfo records as rows that show a phone number passed through
 * FormatTools.getHideStr, a status, a registration date and a join date. setDatas replaces the
 * list, and addDatas appends a further batch and refreshes the view. The join-date view's layout
 * colour is captured once per inflated view, so it can be restored after the empty-date highlight.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.VictoryInfo;
import com.tallanex.rxzf.utils.FormatTools;

import java.util.List;

public class VictoryAdapter extends BaseAdapter {
    private List<VictoryInfo> list;
    private Context context;
    public VictoryAdapter(Context context){
        this.context=context;
    }

    public void setDatas(List<VictoryInfo> list){
        this.list=list;
    }

    /**
     * setDatas must first have supplied a mutable list. The incoming items are appended, then
     * removeAll(list) on the argument itself empties it, so the caller's list is empty afterwards.
     */
    public void addDatas(List<VictoryInfo> list){
        this.list.addAll(list);
        list.removeAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, as before any setDatas call, counts as zero rows.
        int count = 0;
        if (list!=null){
            count= list.size();
        }
        return count;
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
        if (convertView==null){
            convertView= LayoutInflater.from(context).inflate(R.layout.victory_list_item,null);
            Holder holder = new Holder();
            holder.moblie_phone = (TextView) convertView.findViewById(R.id.phone);
            holder.vip_status = (TextView) convertView.findViewById(R.id.vip_status);
            holder.register_time = (TextView) convertView.findViewById(R.id.register_time);
            holder.join_time = (TextView) convertView.findViewById(R.id.join_time);
            // The colour is saved before any bind changes it, so a recycled view can go back to
            // the layout colour.
            holder.join_time_color = holder.join_time.getCurrentTextColor();
            convertView.setTag(holder);
        }
        Holder holder = (Holder) convertView.getTag();
        VictoryInfo victoryInfo = list.get(position);
        holder.moblie_phone.setText(FormatTools.getHideStr(victoryInfo.getMobilephone(),3,4));
        holder.vip_status.setText(victoryInfo.getStatus());
        // Only the first ten characters of the timestamp are kept, so a value shaped like
        // yyyy-MM-dd HH:mm:ss shows its yyyy-MM-dd part; the string needs at least ten characters.
        holder.register_time.setText("注册时间："+victoryInfo.getEstablishTime().substring(0,10));
        if (!TextUtils.isEmpty(victoryInfo.getOpenTime())){
            holder.join_time.setText("入会时间："+victoryInfo.getOpenTime().substring(0,10));
            holder.join_time.setTextColor(holder.join_time_color);
        }else{
            // With no join time, a yyyy-mm-dd placeholder is shown in #F8A78A, and the other
            // branch restores the saved colour because a recycled view may still carry this one.
            holder.join_time.setText("入会时间：yyyy-mm-dd");
            holder.join_time.setTextColor(Color.parseColor("#F8A78A"));
        }
        return convertView;
    }

    class Holder{
        private TextView moblie_phone;
        private TextView vip_status;
        private TextView register_time;
        private TextView join_time;
        private int join_time_color;
    }
}
