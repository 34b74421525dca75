/*
 * Fills a grid of business tiles, each showing a name and an icon loaded from the record's image
 * URL with xUtils BitmapUtils. setDatas replaces the list and notifies the grid, and getCount
 * treats an unset list as empty. getView inflates or reuses a tile through a ViewHolder kept in
 * the view tag. It shows a loading drawable until the icon arrives and falls back to that drawable
 * if the load fails. It sets no size on the tile, so the inflated layout decides the size.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.PmsAppBusinessConfig;

import java.util.List;

public class MiddleGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<PmsAppBusinessConfig> list;

    private LayoutInflater mInflater;
    /**
     * 需要分列的列数
     */
    private int column;

    public MiddleGridViewAdapter(Context mContext) {
        this.mContext = mContext;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * The value is only stored; getView reads nothing but the list and the screen resources.
     */
    public void setColumn(int column) {
        this.column = column;
    }

    /**
     * Notifies the grid right after the list is swapped, so the tiles rebind with the new records.
     */
    public void setDatas(List<PmsAppBusinessConfig> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A list that is still null because setDatas was never called gives a count of 0.
        if (list != null) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        /*
         * 这里需要跟list的泛型保持一致
         */
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new tile is inflated only when no recycled view is offered; otherwise the holder is
        // read back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_middle_tab, null);
            holder.itemText = (TextView) convertView.findViewById(R.id.itemText);
            holder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.gridItemId);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.itemImage);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PmsAppBusinessConfig info = list.get(position);
        holder.itemText.setText(info.getBusinessname());
        // The loading image is set before the load, so a reused tile does not show the previous
        // position's icon in the meantime.
        holder.itemImage.setImageResource(R.drawable.jiazaitu);
        String imageurl = info.getImageurl();
        // A new BitmapUtils is created for each bind, and its callback sets the result into the
        // holder's icon.
        BitmapUtils bmUtils = new BitmapUtils(mContext);
        // This is a final alias so the anonymous callback can reach the holder.
        final ViewHolder holders = holder;
        bmUtils.display(holder.itemImage, imageurl,
                new BitmapLoadCallBack<View>() {

					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						holders.itemImage.setImageBitmap(bitmap);
						
					}

					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
						// When the icon fails to load, the tile shows the loading drawable again.
						holders.itemImage.setImageResource(R.drawable.jiazaitu);
						
					}

                });
        return convertView;
    }

    /**
     * Caches one tile's text, layout and icon views.
     */
    public static class ViewHolder {
        TextView itemText;
        RelativeLayout itemLayout;
        ImageView itemImage;
    }
}
