/*
 * Binds a list of coupon beans to list rows, one inflated item layout per coupon. The constructor
 * stores the context and list. The list view asks getCount, getItem and getItemId by position, and
 * getView fills either a recycled row or a new one, using a holder cached in the view's tag. Each
 * row shows validity days, amount, description and open time as text, maps the status code to a
 * label, and loads the bean's level mark image into the background view with Glide.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.bumptech.glide.request.target.ViewTarget;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.CouponDetailDTO;

import java.util.List;

/**
 * 优惠券列表的适配器
 */

public class CouponDetailAdapter extends BaseAdapter {
    /**
     * Assigned directly from the constructor argument, so later changes to that list are what
     * getCount and getView see.
     */
    private List<CouponDetailDTO.PmsMerchantCouponBean> list;
    private Context context;
    public CouponDetailAdapter(Context context,List<CouponDetailDTO.PmsMerchantCouponBean> list){
        this.context=context;
        this.list=list;
    }
    @Override
    public int getCount() {
        // size is called with no null check, so the list given to the constructor must not be
        // null.
        return this.list.size();
    }

    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an item's id changes when items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
         final CouponDetailViewHolder couponViewHolder ;
        // A layout is inflated only when no recycled row is offered; the holder stored with setTag
        // lets later binds of that row skip the findViewById lookups.
        if (null==convertView){
            convertView= LayoutInflater.from(context).inflate(R.layout.layout_coupon_detail_item,null);
            couponViewHolder=new CouponDetailViewHolder();
            couponViewHolder.money2= (TextView) convertView.findViewById(R.id.money2);
            couponViewHolder.time= (TextView) convertView.findViewById(R.id.time);
            couponViewHolder.money=(TextView)convertView.findViewById(R.id.money);
            couponViewHolder.money2=(TextView)convertView.findViewById(R.id.money2);
            couponViewHolder.date=(TextView)convertView.findViewById(R.id.date);
            couponViewHolder.state=(TextView)convertView.findViewById(R.id.state);
            couponViewHolder.background=(ImageView)convertView.findViewById(R.id.background);
            convertView.setTag(couponViewHolder);
        }else {
            couponViewHolder= (CouponDetailViewHolder) convertView.getTag();
        }
        // Plain concatenation of the key, e.g. a key of 30 is followed directly by the suffix
        // "天有效期"; the value and description lines below work the same way.
        couponViewHolder.time.setText(this.list.get(position).getKey()+"天有效期");
        couponViewHolder.money.setText(this.list.get(position).getValue()+"元");
        couponViewHolder.money2.setText(this.list.get(position).getDescription()+"元固定手续费优惠券");
        couponViewHolder.date.setText(this.list.get(position).getOpenTime());
        // A null status, or any code other than "0", "1" or "2", leaves the state text as the
        // recycled row last had it.
        if (this.list.get(position).getStatus()!=null){
            // "0" shows the pending label, "1" the used label and "2" the expired label.
            if ("0".equals(this.list.get(position).getStatus())){
                couponViewHolder.state.setText("待使用");
            }else if ("1".equals(this.list.get(position).getStatus())){
                couponViewHolder.state.setText("已使用");
            }else if ("2".equals(this.list.get(position).getStatus())){
                couponViewHolder.state.setText("已过期");
            }
        }
        // The custom ViewTarget writes every stage into the holder's background view: the
        // placeholder on start, the error drawable on failure and the loaded drawable when ready.
        Glide.with(context).load(this.list.get(position).getLevelmark()).into(new ViewTarget<ImageView, GlideDrawable>(couponViewHolder.background){

            @Override
            public void onLoadStarted(Drawable placeholder) {
                couponViewHolder.background.setImageDrawable(placeholder);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                couponViewHolder.background.setImageDrawable(errorDrawable);
            }

            @Override
            public void onResourceReady(GlideDrawable glideDrawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                couponViewHolder.background.setImageDrawable(glideDrawable);
            }
        });
        return convertView;
    }
    /**
     * Caches one row's child views so that each inflated row looks them up only once.
     */
    class CouponDetailViewHolder{
        TextView time;
        TextView money;
        TextView money2;
        TextView date;
        TextView state;
        ImageView background;
    }
}
