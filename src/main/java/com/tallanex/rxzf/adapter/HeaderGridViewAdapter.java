/*
 * Fills the header grid with tiles. Each tile takes its name and badge flag from a business config
 * record, but its icon from a fixed URL array indexed by position. setColumn sets how many tiles
 * share the screen width, and setDatas swaps the list and notifies the view. getView reuses tiles
 * through a ViewHolder in the view tag, shows a loading drawable until the icon arrives, and sizes
 * each tile from the screen width and the column count.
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
import com.tallanex.rxzf.utils.LPhone;

import java.util.List;

public class HeaderGridViewAdapter extends BaseAdapter {
	private Context mContext;
	private List<PmsAppBusinessConfig> list;
	private String[] titleStr = new String[]{"替你还","我要借钱","个人付款","信用卡还款"};
	/**
	 * This array is indexed by position in getView, so the list must hold at most three records,
	 * the number of entries here.
	 */
	private String[] imageUrls = new String[]{
			"http://icons.example:8023/LKLM_APP/businessIcon/yard.png"
			,"http://icons.example:8023/LKLM_APP/businessIcon/second.png"
			,"http://icons.example:8023/LKLM_APP/businessIcon/ttt.png"};
	private int[] imageIco = new int[]{
			R.drawable.home_top_two};
	private LayoutInflater mInflater;
	/**
	 * 需要分列的列数
	 */
	private int column;

	public HeaderGridViewAdapter(Context mContext) {
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	public void setColumn(int column) {
		this.column = column;
	}

	/**
	 * The grid is notified straight away, so the column count should already be set when the data
	 * arrives.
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_header_tab, null);
			holder.itemText = (TextView) convertView
					.findViewById(R.id.itemText);
			holder.itemLayout = (RelativeLayout) convertView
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
		 // A recycled tile shows the loading image until the icon for its new position has loaded.
		 holder.itemImage.setImageResource(R.drawable.jiazaitu);
		  // The URL comes from the fixed array rather than from the record, so record i is paired
		  // with URL i.
		  String imageurl = imageUrls[position];
		 BitmapUtils bmUtils = new BitmapUtils(mContext);
		  //判断显示new图标
		  if ("1".equals(info.getIsNewFunction())) {
		  holder.newImage.setVisibility(View.VISIBLE);
		  }else{
		  holder.newImage.setVisibility(View.GONE);
		  }
		// This is a final alias so the anonymous callback can set the icon.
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
		 // When loading fails, the tile keeps the loading drawable as its icon.
		 holders.itemImage
		 .setImageResource(R.drawable.jiazaitu);
		
		 }
		
		 });
		// For example, a screen width of 1080 and a column count of 3 give tiles 360 wide and 270
		// high; the height is always a quarter of the width, whatever the column count.
		int screenWidth = LPhone.getScreenWidth(mContext);
		// 使用RelativeLayout的LayoutParams设置条目的宽高
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth / column,
				screenWidth / 4
				);
		// 将设置的宽高赋值给布局设置宽高
		holder.itemLayout.setLayoutParams(params);
		return convertView;
	}

	/**
	 * Caches a tile's views, including the RelativeLayout whose size getView sets.
	 */
	public static class ViewHolder {
		TextView itemText;
		RelativeLayout itemLayout;
		ImageView itemImage;
		ImageView newImage;
	}
}
