// Stand-in for the bare-package copy of the SwipeMenuListView library (menulistview).
package menulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.baoyz.swipemenulistview.SwipeMenuPopup;

/**
 * A plain ListView whose rows open the creator's menu (long-press or swipe left); a tap on a
 * button calls the listener.
 */
public class SwipeMenuListView extends ListView {
	public interface OnMenuItemClickListener {
		boolean onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	private SwipeMenuCreator creator;
	private OnMenuItemClickListener listener;

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		new SwipeMenuPopup(this) {
			protected com.baoyz.swipemenulistview.SwipeMenu createMenu() {
				if (creator == null) return null;
				SwipeMenu menu = new SwipeMenu();
				creator.create(menu);
				return menu;
			}

			protected boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
				return listener != null && listener.onMenuItemClick(position, (SwipeMenu) menu, index);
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
