/*
 * Shows order detail lines as rows of products_list_item, each with a product name and its
 * quantity, a formatted yen price and a picture loaded with xUtils BitmapUtils. The ViewHolder
 * finds its views and stores itself in the view's tag when it is constructed, so getView only
 * reads the tag afterwards. setDatas must be called before the list asks for its count.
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
import com.tallanex.rxzf.jsondto.DpOrderDetail;
import com.tallanex.rxzf.utils.FormatTools;

import java.util.List;

public class orderDeialAdapter extends BaseAdapter {
    private Context mContext;
    private List<DpOrderDetail> datas;

    public orderDeialAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setDatas(List<DpOrderDetail> datas) {
        this.datas = datas;
    }
    @Override
    public int getCount() {
        int count = 0;
        if (datas.size() != 0 ){
            count = datas.size();

        }
        return count;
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
        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.products_list_item,null);
            // the holder tags itself onto the view
            new ViewHolder(convertView);

        }
        // The tag is valid on both paths: a new view was just tagged by the ViewHolder
        // constructor, and a recycled view kept its tag.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        DpOrderDetail ode = datas.get(position);
        // Names over ten characters are cut to ten, followed by "...x" and the quantity, so a
        // 14-character name with num 2 shows its first ten characters then "...x2". Shorter names
        // show as "name x 2".
        if (ode.getProductName().length()>10){
            holder.tv_product_name.setText(ode.getProductName().substring(0,10)+"...x"+ode.getNum());
        }else{
            holder.tv_product_name.setText(ode.getProductName()+" x "+ode.getNum());
        }
        // The price is turned into a string, formatted by FormatTools.getFormatAmt, and then
        // prefixed with the yen sign.
        holder.tv_product_price.setText("￥"+FormatTools.getFormatAmt(ode.getPrice()+""));

        String productPic = ode.getProductPic();

        BitmapUtils bitmapUtils = new BitmapUtils(mContext);

        // The callback captures this row's holder and shows the loaded bitmap, or the jiazaitu
        // drawable if the load fails.
        bitmapUtils.display(holder.iv_product, productPic, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                holder.iv_product.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
                holder.iv_product.setImageResource(R.drawable.jiazaitu);
            }
        });

        return convertView;
    }
    /**
     * Because the views are looked up in the constructor, each holder is tied to one inflated view
     * for that view's lifetime.
     */
    class ViewHolder{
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
