/*
 * Feeds a grid of phone recharge products, each cell showing its face value and its discounted
 * price in 元. At most one cell is highlighted. selectPosition records which position to highlight
 * and refreshes the grid, and getView styles that cell as pressed and every other cell as normal.
 * The LayoutInflater is looked up once and then cached.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.PmsPhoneProducts;

import java.util.List;

/**
 * Describe：充值
 */

public class RechargeGridViewAdapter extends BaseAdapter {

    private List<PmsPhoneProducts> mPmsPhoneProducts;
    private LayoutInflater mInflater;
    /**
     * Starts at -11, which matches no position, so no cell is highlighted until selectPosition is
     * called.
     */
    private int lastPosition = -11;
    private Context mContext;

    /**
     * Fetches the inflater service on the first call only; later calls return the cached instance,
     * whatever context they pass.
     */
    protected LayoutInflater getLayoutInflater(Context context) {
        if (mInflater == null) {
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return mInflater;
    }

    public RechargeGridViewAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        // Null data gives an empty grid rather than an error.
        if (mPmsPhoneProducts != null) {
            return mPmsPhoneProducts.size();
        }
        return 0;
    }

    public void setDatas(List<PmsPhoneProducts> mPmsPhoneProducts) {
        this.mPmsPhoneProducts = mPmsPhoneProducts;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the product.
        return position;
    }

    public void selectPosition(int lastPosition) {
        this.lastPosition = lastPosition;
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A view without a tag is inflated again, so every bound view carries a ViewHolder.
        if (convertView == null || convertView.getTag() == null) {
            convertView = getLayoutInflater(
                    parent.getContext()).inflate(
                    R.layout.phone_recharge_gridview_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvRecharge.setText(mPmsPhoneProducts.get(position).getProdcontent() + "元");
        holder.tvPrice.setText("优惠价：" + mPmsPhoneProducts.get(position).getProdprice() + "元");
        // Both the background and the two text colours are reset on every bind, so a recycled cell
        // does not keep the style of its earlier position.
        if (lastPosition == position) {
            convertView.setBackgroundResource(R.drawable.recharge_press);
            holder.tvRecharge.setTextColor(mContext.getResources().getColor(R.color.app_title));
            holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.app_title));
        } else {
            convertView.setBackgroundResource(R.drawable.recharge_normal);
            holder.tvRecharge.setTextColor(mContext.getResources().getColor(R.color.main_content));
            holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.main_content));
        }
        return convertView;
    }


    class ViewHolder {
        @InjectView(R.id.gridview_tv_recharge)
        TextView tvRecharge;

        @InjectView(R.id.gridview_tv_price)
        TextView tvPrice;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
