/*
 * Shows POS models as rows. Each row pairs "型号：" plus a name from the constructor's array with the
 * icon at the same index in imageIcoNew.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tallanex.rxzf.R;

/**
 * describe：POS机类型及显示图片
 */

public class PosTypeAdapter extends BaseAdapter {

    private Context context;
    private String model;

    /**
     * Icons are matched to names by index. getView reads this array at every position, so the name
     * array may hold at most three entries.
     */
    private int[] imageIcoNew = {
            R.drawable.p84,
            R.drawable.anf60,
            R.drawable.c35e
    };

    String[] posName = new String[]{};

    public PosTypeAdapter(Context context, String[] posNameStr) {
        this.context = context;
        this.posName = posNameStr;
    }

    @Override
    public int getCount() {
        return posName.length;
    }

    @Override
    public Object getItem(int position) {
        // Items are null and ids are 0, so callers get only the rendered views from this adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        model = "型号：";
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pos_type_list_item, null);

            holder = new ViewHolder();
            holder.itemText = (TextView) convertView.findViewById(R.id.tv_model);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.pos_iv);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv);

            convertView.setTag(holder);
        }
        // New rows store their holder as the tag just above, so this read works for new and
        // recycled rows alike.
        holder = (ViewHolder) convertView.getTag();
        holder.itemText.setText(model + posName[position]);
        holder.itemImage.setImageResource(imageIcoNew[position]);

        return convertView;
    }

    public static class ViewHolder {
        TextView itemText;
        ImageView itemImage;
        ImageView iv;
    }

}
