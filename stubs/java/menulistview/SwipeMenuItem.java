// Stand-in for the bare-package copy of the SwipeMenuListView library (menulistview): one menu button.
package menulistview;

import android.content.Context;

public class SwipeMenuItem extends com.baoyz.swipemenulistview.SwipeMenuItem {
	public SwipeMenuItem(Context context) {
		super(context);
	}
}
