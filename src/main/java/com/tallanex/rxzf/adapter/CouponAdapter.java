/*
 * Lists fee coupons; each row shows a validity period, a face value and a description line over a
 * background image loaded with Glide from the entry's levelmark. Rows are recycled through a
 * holder in the view tag. The holder also keeps the pending image target, so each bind first
 * cancels that row's previous load and then starts a new one.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.CouponDTO;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    private Context context;
    private List<CouponDTO.PmsDictionaryBean> list;

    public CouponAdapter(Context context, List<CouponDTO.PmsDictionaryBean> list) {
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
        CouponViewHolder holder;
        if (convertView == null) {
            holder = new CouponViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_coupon_item, null);
            holder.money2 = convertView.findViewById(R.id.money2);
            holder.time = convertView.findViewById(R.id.time);
            holder.money = convertView.findViewById(R.id.money);
            holder.background = convertView.findViewById(R.id.background);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        // The key is shown as a day count and the value as an amount; for example, key "30" and
        // value "5" show "30天有效期" and "5元".
        holder.time.setText(list.get(position).getKey() + "天有效期");
        holder.money.setText(list.get(position).getValue() + "元");
        // The description is followed by the fixed-fee coupon suffix.
        holder.money2.setText(list.get(position).getDescription() + "元固定手续费优惠券");
        // The anonymous target needs a final local so it can reach this row's ImageView when the
        // image arrives.
        final CouponViewHolder couponViewHolder = holder;
        // The image goes into a plain target, not the ImageView, so the row's earlier request is
        // cleared and its drawable removed before this load starts. Glide.with(context) ties the
        // request to that context's lifecycle.
        if (couponViewHolder.target != null) {
            Glide.clear(couponViewHolder.target);
        }
        couponViewHolder.background.setImageDrawable(null);
        couponViewHolder.target = Glide.with(context).load(list.get(position).getLevelmark()).into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                couponViewHolder.background.setImageDrawable(resource);
            }
        });
        return convertView;
    }

    class CouponViewHolder {
        TextView money;
        TextView money2, time;
        ImageView background;
        /**
         * Last image request issued for this row, kept so the next bind of a recycled view can
         * clear it.
         */
        SimpleTarget<GlideDrawable> target;
    }
}
