// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview).
package com.baoyz.swipemenulistview;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Opens a row's menu, as a strip of buttons over the row's right end, when the row is long-pressed
 * or swiped to the left.
 */
public abstract class SwipeMenuPopup implements AdapterView.OnItemLongClickListener, View.OnTouchListener {
	private final ListView list;
	private final int slop;
	private float downX, downY;

	public SwipeMenuPopup(ListView list) {
		this.list = list;
		slop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
		list.setOnItemLongClickListener(this);
		list.setOnTouchListener(this);
	}

	/** A new menu filled by the list's creator, or null when it has none. */
	protected abstract SwipeMenu createMenu();

	/** Returns true to keep the menu open. */
	protected abstract boolean onMenuItemClick(int position, SwipeMenu menu, int index);

	public boolean onItemLongClick(AdapterView<?> parent, View row, int listPosition, long id) {
		return open(row, listPosition);
	}

	public boolean onTouch(View v, MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = ev.getX();
			downY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && downX - ev.getX() > 3 * slop
				&& Math.abs(ev.getY() - downY) < slop) {
			int p = list.pointToPosition((int) downX, (int) downY);
			if (p != ListView.INVALID_POSITION && open(list.getChildAt(p - list.getFirstVisiblePosition()), p)) {
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				list.onTouchEvent(cancel);
				cancel.recycle();
				downX = -1;
				return true;
			}
		}
		return false;
	}

	private boolean open(View row, int listPosition) {
		final int position = listPosition - list.getHeaderViewsCount();
		if (row == null || position < 0 || position >= list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount()) return false;
		final SwipeMenu menu = createMenu();
		if (menu == null || menu.items.isEmpty()) return false;
		LinearLayout strip = new LinearLayout(list.getContext());
		final PopupWindow popup = new PopupWindow(strip, ViewGroup.LayoutParams.WRAP_CONTENT, row.getHeight(), true);
		int width = 0;
		for (int i = 0; i < menu.items.size(); i++) {
			SwipeMenuItem item = menu.items.get(i);
			TextView button = new TextView(list.getContext());
			button.setText(item.title);
			button.setTextSize(item.titleSize);
			button.setTextColor(item.titleColor);
			button.setBackground(item.background);
			button.setGravity(Gravity.CENTER);
			final int index = i;
			button.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (!onMenuItemClick(position, menu, index)) popup.dismiss();
				}
			});
			strip.addView(button, item.width, ViewGroup.LayoutParams.MATCH_PARENT);
			width += item.width;
		}
		popup.showAsDropDown(row, row.getWidth() - width, -row.getHeight());
		return true;
	}
}
