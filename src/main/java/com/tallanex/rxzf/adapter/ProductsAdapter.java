/*
 * Shows store products as rows with a name, a price and a picture loaded through xUtils
 * BitmapUtils. setDatas must supply the list before display. getView recycles rows through a
 * ViewHolder that stores itself as the view's tag, and the image callbacks write into that holder.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.DpProduct;
import com.tallanex.rxzf.utils.FormatTools;

import java.util.List;

/**
 * Describe：应用商城Adapter
 */

public class ProductsAdapter extends BaseAdapter {

    private Context mContext;
    private List<DpProduct> datas;

    public ProductsAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(List<DpProduct> datas) {
        this.datas = datas;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.products_list_item, null);
            // The holder sets itself as the tag in its constructor, so this code does not need to
            // keep the reference.
            new ViewHolder(convertView);
        }
        // Declared final so the image callbacks below can write into it.
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        DpProduct dpProduct = datas.get(position);
        //当商品名称较长时，后面显示...
        if (dpProduct.getName().length() > 11) {
            holder.tv_product_name.setText(dpProduct.getName().substring(0, 11) + "...");
        } else {
            holder.tv_product_name.setText(dpProduct.getName());
        }

        holder.tv_product_price.setText("￥" + FormatTools.getFormatAmt(dpProduct.getPrice() + ""));
        String imgUrl = dpProduct.getPicUrl();

        // A BitmapUtils is built on each bind. On success the bitmap is set on the holder's image;
        // on failure the jiazaitu drawable is shown.
        new BitmapUtils(mContext).display(holder.iv_product, imgUrl,
                new BitmapLoadCallBack<View>() {
                    @Override
                    public void onLoadCompleted(View view, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom from) {
                        holder.iv_product.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(View view, String s, Drawable drawable) {
                        holder.iv_product.setImageResource(R.drawable.jiazaitu);
                    }
                });
        return convertView;
    }

    class ViewHolder {
        ImageView iv_product;
        TextView tv_product_name;
        TextView tv_product_price;

        public ViewHolder(View convertView) {
            iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
            tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
            convertView.setTag(this);
        }
    }

}
