// Stand-in for the SwipeMenuListView library (com.baoyz.swipemenulistview): fills a row's menu when it opens.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
