/*
 * Feeds a list view of cart products, where each row shows a shortened name, a yen-prefixed price,
 * a picture loaded by xUtils BitmapUtils and an editable quantity. Quantity edits flow back into
 * the shared product list through a text watcher bound to each row's holder. The EditText's tag
 * carries the row position, so the watcher writes to the product that the row currently shows.
 * setDatas must be called before the list asks for its count.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.DpProduct;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is held by reference from the caller, and quantity edits in the rows are written
     * into these same objects through setTime.
     */
    private List<DpProduct> datas;
    public ShoppingCartAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Stores the reference without copying it and without calling notifyDataSetChanged, so callers
     * refresh the view themselves.
     */
    public void setDatas(List<DpProduct> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (datas.size() != 0){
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final   ViewHolder holder;
        if (convertView == null) {
            // The holder and watcher are created only on this branch, so each inflated view gets
            // them once and keeps them when the list recycles it.
            convertView = mInflater.inflate(R.layout.shopping_cart_list_item,null);
            holder = new ViewHolder();
            holder.iv_product = (ImageView) convertView.findViewById(R.id.iv_product);
            holder.tv_product_name = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.tv_product_price = (TextView) convertView.findViewById(R.id.tv_product_price);
            holder.edt_goods_num = (EditText) convertView.findViewById(R.id.edt_goods_num);
            holder.edt_goods_num.setTag(position);

            // The watcher is added only when a view is inflated and never again on recycle, so
            // each EditText carries exactly one watcher.
            holder.edt_goods_num.addTextChangedListener(new MyTextWatcher(holder));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // The tag must be updated before setText below, because setText fires the watcher,
            // which writes the shown quantity into datas at the tagged position. If a view moved
            // from row 0 to row 8 still had tag 0, row 8's quantity would be written into row 0.
            holder.edt_goods_num.setTag(position);
        }
        DpProduct product = datas.get(position);

        // getTime() is concatenated into a string, so a quantity of 3 becomes "3" in the field.
        String time = product.getTime()+"";
        if (time != null && !"".equals(time)){
            holder.edt_goods_num.setText(time);
        }else{
            holder.edt_goods_num.setText("0");
        }


        // Names longer than five characters are cut to five plus an ellipsis, so "Organic Tea" (11
        // characters) shows as "Organ...".
        if (product.getName().length()>5){
            holder.tv_product_name.setText(product.getName().substring(0,5)+"...");
        }else{
            holder.tv_product_name.setText(product.getName());
        }
        holder.tv_product_price.setText("￥"+product.getPrice()+"");

        String picUrl = product.getPicUrl();

        // A BitmapUtils instance is built for every bind; the callback shows the loaded bitmap or,
        // if the load fails, the jiazaitu drawable.
        BitmapUtils bitmapUtils = new BitmapUtils(mContext);

        bitmapUtils.display(holder.iv_product, picUrl, new BitmapLoadCallBack<View>() {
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


    class ViewHolder{
        ImageView iv_product;
        TextView tv_product_name;
        TextView tv_product_price;
        EditText edt_goods_num;

    }
    //TextWatcher
    class MyTextWatcher implements TextWatcher {
        /**
         * This is the holder of the row the watcher was attached to, and because the holder stays
         * with its view, the watcher follows that view through recycling.
         */
        private ViewHolder mHolder;

        public MyTextWatcher( ViewHolder holder) {
            mHolder= holder;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            String etno = mHolder.edt_goods_num.getText().toString();
            // Non-empty text is parsed as an int and stored as the product's quantity, so typing
            // "12" calls setTime(12). The text must be plain digits within int range, or parseInt
            // throws NumberFormatException.
            if (s != null&& !"".equals(s.toString())){
                int position = (int) mHolder.edt_goods_num.getTag();
                datas.get(position).setTime(Integer.parseInt(s.toString()));
            }
            // Clearing the field stores 0 for that product instead of keeping the old quantity.
            if ("".equals(etno) || etno == null) {
                // the tag holds the row's current position, also for recycled views
                int position = (int) mHolder.edt_goods_num.getTag();
                datas.get(position).setTime(0);
            }

        }
    }
}
