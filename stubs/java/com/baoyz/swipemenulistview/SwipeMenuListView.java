// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An XListView whose rows open the creator's menu (long-press or swipe left); a tap on a menu
 * button calls OnMenuItemClickListener.
 */
public class SwipeMenuListView extends XListView {
	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator creator;
	private OnMenuItemClickListener listener;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		new SwipeMenuPopup(this) {
			protected SwipeMenu createMenu() {
				if (creator == null) return null;
				SwipeMenu menu = new SwipeMenu();
				creator.create(menu);
				return menu;
			}

			protected boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				return listener != null && listener.onMenuItemClick(position, menu, index);
			}
		};
	}

	public void setMenuCreator(SwipeMenuCreator creator) {
		this.creator = creator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		this.listener = listener;
	}
}
