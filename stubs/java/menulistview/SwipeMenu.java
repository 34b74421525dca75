// Stand-in for the bare-package copy of the SwipeMenuListView library (menulistview): a row's menu.
package menulistview;

public class SwipeMenu extends com.baoyz.swipemenulistview.SwipeMenu {
}
