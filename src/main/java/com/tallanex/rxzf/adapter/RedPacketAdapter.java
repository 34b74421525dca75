/*
 * Lists red packet records for three kinds of query, choosing each row's texts by which fields of
 * MyRedPacketResponseDTO are non-empty. setDatas supplies the list, and addDatas appends a later
 * page, empties the caller's list and refreshes. Rows are recycled through a ViewHolder that sets
 * itself as its view's tag.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.MyRedPacketResponseDTO;
import com.tallanex.rxzf.utils.FormatTools;

import java.util.List;

/**
 * Describe：红包adapter
 */

public class RedPacketAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyRedPacketResponseDTO> datas;

    public RedPacketAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(List<MyRedPacketResponseDTO> datas) {
        this.datas = datas;

    }

    public void addDatas(List<MyRedPacketResponseDTO> datas) {
        this.datas.addAll(datas);
        // Empties the caller's list once its items are held here.
        datas.removeAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (datas.size() != 0) {
            return datas.size();
        }
        return 0;
    }

    @Override
    public MyRedPacketResponseDTO getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_red_item, null);
            // The constructor tags the view with this holder, which the getTag below then reads.
            holder = new ViewHolder(convertView);
        }
        holder = (ViewHolder) convertView.getTag();
        MyRedPacketResponseDTO myRedPacketResponseDTO = datas.get(position);

        //按用户分享红包查询
        if (!TextUtils.isEmpty(myRedPacketResponseDTO.getShareMercId())) {
            holder.mbussiness_name.setText(myRedPacketResponseDTO.getShareMercId());
            holder.mtv_state.setText(myRedPacketResponseDTO.getCountStatus());
            holder.mtime.setText(myRedPacketResponseDTO.getTradeTime());
            holder.mtv_money.setText("￥" + FormatTools.getFormatAmt(myRedPacketResponseDTO.getPacketMoney() + ""));
        }

        //按用户使用红包查询
        if (!TextUtils.isEmpty(myRedPacketResponseDTO.getOrderId())) {
            holder.mbussiness_name.setText(myRedPacketResponseDTO.getOrderId());
            holder.mtv_state.setText(myRedPacketResponseDTO.getUseStatus());
            holder.mtime.setText(myRedPacketResponseDTO.getTradeTime());
            holder.mtv_money.setText("￥" + FormatTools.getFormatAmt(myRedPacketResponseDTO.getPacketMoney() + ""));
        }

        //按用户拆分红包查询
        if (!TextUtils.isEmpty(myRedPacketResponseDTO.getActivatingStatus())) {
            holder.mbussiness_name.setText(myRedPacketResponseDTO.getMercId());
            holder.mtv_state.setText(myRedPacketResponseDTO.getActivatingStatus());
            holder.mtime.setText(myRedPacketResponseDTO.getCreatDate());
        }
        return convertView;
    }

    class ViewHolder {

        private TextView mbussiness_name; //商量名称
        private TextView mtv_state; //支付类型
        private TextView mtime; //成交时刻
        private TextView mtv_money; //成交金额

        public ViewHolder(View itemView) {
            mbussiness_name = (TextView) itemView.findViewById(R.id.bussiness_name);
            mtv_money = (TextView) itemView.findViewById(R.id.tv_money);
            mtime = (TextView) itemView.findViewById(R.id.time);
            mtv_state = (TextView) itemView.findViewById(R.id.tv_state);
            itemView.setTag(this);
        }
    }
}
