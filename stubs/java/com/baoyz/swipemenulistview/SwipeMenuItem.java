// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview): one button of a row's menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
	Drawable background;
	int width, titleSize, titleColor;
	String title;

	public SwipeMenuItem(Context context) {
	}

	public void setBackground(Drawable background) { this.background = background; }
	public void setWidth(int width) { this.width = width; }
	public void setTitle(String title) { this.title = title; }
	public void setTitleSize(int titleSize) { this.titleSize = titleSize; }
	public void setTitleColor(int titleColor) { this.titleColor = titleColor; }
}
