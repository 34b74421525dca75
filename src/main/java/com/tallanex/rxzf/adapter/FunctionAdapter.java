/*
 * Fills a grid of business function tiles, each with a name, an icon loaded from the record's
 * image URL and a badge view. setDatas replaces the list and notifies the view, so the grid
 * redraws with the new data. getView reuses tiles through a ViewHolder in the view tag and resets
 * the icon to a loading drawable before each load. It also sizes every tile from a quarter of the
 * screen width.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.jsondto.PmsAppBusinessConfig;
import com.tallanex.rxzf.utils.LPhone;

import java.util.List;

public class FunctionAdapter extends BaseAdapter {
	private Context mContext;
	private List<PmsAppBusinessConfig> list;
	private LayoutInflater mInflater;

	public FunctionAdapter(Context mContext) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	/**
	 * Unlike a plain field set, this triggers notifyDataSetChanged, so the grid rebinds its tiles.
	 */
	public void setDatas(List<PmsAppBusinessConfig> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A list that is null because setDatas was never called counts as empty.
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
		// The holder comes either from a new inflation or from the tag of the recycled view.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_function_tab, null);
			holder.itemText = (TextView) convertView
					.findViewById(R.id.itemText);
			holder.itemLayout = (LinearLayout) convertView
					.findViewById(R.id.gridItemId);
			holder.itemImage = (ImageView) convertView
					.findViewById(R.id.itemImage);
			holder.newImage = (ImageView) convertView.findViewById(R.id.home_dkif_new);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		 final PmsAppBusinessConfig info = list.get(position);
		 holder.itemText.setText(info.getBusinessname());
		 // The loading image is set first, so a recycled tile does not keep showing another
		 // position's icon while the new load runs.
		 holder.itemImage.setImageResource(R.drawable.jiazaitu);
		 String imageurl = info.getImageurl();
		 // Only the string "1" shows the badge; null or any other value sets it GONE, which also
		 // frees its layout space.
		 if ("1".equals(info.getIsNewFunction())) {
			holder.newImage.setVisibility(View.VISIBLE);
		}else{
			holder.newImage.setVisibility(View.GONE);
		}
		 // A new BitmapUtils is created for each bind; the callback below decides what the icon
		 // shows.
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
		 // When loading fails, the tile falls back to the same loading drawable it was given
		 // before the load.
		 holders.itemImage
		 .setImageResource(R.drawable.jiazaitu);
		
		 }
		
		 });

		// For example, a screen width of 1080 gives tiles 1080/4 - 1 = 269 wide and 1080/4 = 270
		// high.
		int screenWidth = LPhone.getScreenWidth(mContext);
		// 使用RelativeLayout的LayoutParams设置条目的宽高
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / 4 - 1,
				screenWidth / 4);
		// 将设置的宽高赋值给布局设置宽高
		holder.itemLayout.setLayoutParams(params);
		return convertView;
	}

	/**
	 * Caches a tile's text, icon, badge and outer layout, which getView resizes.
	 */
	public static class ViewHolder {
		TextView itemText;
		ImageView itemImage;
		ImageView newImage;
		LinearLayout itemLayout;
	}
}
