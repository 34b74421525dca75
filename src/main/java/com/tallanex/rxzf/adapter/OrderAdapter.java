/*
 * Lists DpOrderMain bill records. setDatas must run before the list view asks for a count, and
 * addDatas appends a later page to that same list and refreshes. Each row is bound through a
 * ViewHolder that sets itself as its view's tag when it is built.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.DpOrderMain;
import com.tallanex.rxzf.utils.FormatTools;

import java.util.List;

/**
 * Describe：我的账单文体布局+Adapter
 */

public class OrderAdapter extends BaseAdapter {

    private Context mContext;
    private List<DpOrderMain> datas;

    public OrderAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(List<DpOrderMain> datas) {
        this.datas = datas;
    }

    public void addDatas(List<DpOrderMain> datas) {
        this.datas.addAll(datas);
        // Empties the caller's list once its items are held here, so the caller cannot reuse it.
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
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The ViewHolder constructor sets itself as the tag, so getTag below serves both new and
        // recycled rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.my_bill_item2, null);
            holder = new ViewHolder(convertView);
        }
        holder = (ViewHolder) convertView.getTag();
        DpOrderMain dpOrderMain = datas.get(position);
        holder.mbussiness_name.setText(dpOrderMain.getShopName());
        holder.mtime.setText(dpOrderMain.getPaymentMobile());//时间栏显示手机号
        holder.mtv_money.setText(dpOrderMain.getOrderTime());//金额栏显示下单时间
        // The fact amount is turned into a string, formatted by FormatTools and prefixed with ￥.
        holder.mtv_state.setText("￥" + FormatTools.getFormatAmt(dpOrderMain.getFactAmount() + ""));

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
