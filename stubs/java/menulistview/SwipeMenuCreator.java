// Stand-in for the bare-package copy of the SwipeMenuListView library (menulistview): fills a row's menu.
package menulistview;

public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
