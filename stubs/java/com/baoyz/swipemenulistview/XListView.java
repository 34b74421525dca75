// Stand-in for the SwipeMenuListView library's pull list (com.baoyz.swipemenulistview).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView whose header row, pulled down from the top and let go far enough, calls onRefresh,
 * and whose footer row (once setPullLoadEnable(true)), tapped or pulled up from the bottom, calls
 * onLoadMore.
 */
public class XListView extends ListView {
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private final TextView header, footer;
	private final int threshold;
	private IXListViewListener listener;
	private boolean refreshing, loading, pullLoad;
	private String time;
	private float downY;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setMinHeight(threshold * 2 / 3);
		footer.setText("查看更多");
		footer.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		if (enable && !pullLoad) addFooterView(footer, null, false);
		if (!enable && pullLoad) removeFooterView(footer);
		pullLoad = enable;
	}

	public void setRefreshTime(String time) {
		this.time = time;
	}

	public void stopRefresh() {
		refreshing = false;
		showHeader(0, null);
	}

	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int pull = (int) (ev.getY() - downY) / 2;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && getFirstVisiblePosition() == 0
					&& (header.getLayoutParams().height > 0 || pull > 0 && !canScrollVertically(-1))) {
				showHeader(Math.max(pull, 0), pull >= threshold ? "松开刷新数据" : "下拉刷新");
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing && header.getLayoutParams().height > 0) {
				if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull >= threshold) {
					refreshing = true;
					showHeader(threshold, "正在刷新...");
					if (listener != null) listener.onRefresh();
				} else {
					showHeader(0, null);
				}
			} else if (pullLoad && -pull >= threshold && !canScrollVertically(1)) {
				startLoadMore();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void showHeader(int height, String label) {
		header.setText(time == null || label == null ? label : label + "\n最后更新：" + time);
		header.getLayoutParams().height = height;
		header.requestLayout();
	}

	private void startLoadMore() {
		if (loading) return;
		loading = true;
		footer.setText("正在加载...");
		if (listener != null) listener.onLoadMore();
	}
}
