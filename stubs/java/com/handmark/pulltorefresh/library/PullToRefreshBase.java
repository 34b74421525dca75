// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list between a header and a footer row; dragging past the list's top (or bottom) shows that
 * row, and letting go far enough calls the OnRefreshListener until onRefreshComplete hides it
 * again.
 */
public abstract class PullToRefreshBase<T extends ListView> extends LinearLayout {
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
	}

	public interface OnRefreshListener<V extends ListView> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	private static final int PULL = 0, RELEASE = 1, REFRESHING = 2, UPDATED = 3;

	private final T refreshableView;
	private final Row header, footer;
	private final int threshold, slop;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<T> listener;
	private Row pulling;
	private float downY;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		threshold = (int) (60 * getResources().getDisplayMetrics().density);
		slop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new Row(context, "下拉刷新");
		footer = new Row(context, "上拉加载");
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(android.R.id.list);
		addView(header, LayoutParams.MATCH_PARENT, 0);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		addView(footer, LayoutParams.MATCH_PARENT, 0);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		this.listener = listener;
	}

	/** True while the header row is out, i.e. during a pull-down and the refresh it started. */
	public boolean isHeaderShown() {
		return header.getLayoutParams().height > 0;
	}

	public void onRefreshComplete() {
		refreshing = false;
		header.show(-1, 0);
		footer.show(-1, 0);
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		return getLoadingLayoutProxy(true, true);
	}

	public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
		final List<Row> rows = new ArrayList<Row>();
		if (includeStart) rows.add(header);
		if (includeEnd) rows.add(footer);
		return new ILoadingLayout() {
			public void setPullLabel(CharSequence label) { set(PULL, label); }
			public void setReleaseLabel(CharSequence label) { set(RELEASE, label); }
			public void setRefreshingLabel(CharSequence label) { set(REFRESHING, label); }
			public void setLastUpdatedLabel(CharSequence label) { set(UPDATED, label); }

			private void set(int which, CharSequence label) {
				for (Row r : rows) r.labels[which] = label;
			}
		};
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
		refreshableView.setOnItemClickListener(l);
	}

	public void setSelection(int position) {
		refreshableView.setSelection(position);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return track(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return track(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
	}

	private boolean track(MotionEvent ev) {
		if (refreshing) return false;
		float dy = ev.getY() - downY;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			pulling = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (pulling == null && dy > slop && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH)
					&& !refreshableView.canScrollVertically(-1)) {
				pulling = header;
			} else if (pulling == null && dy < -slop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH)
					&& !refreshableView.canScrollVertically(1)) {
				pulling = footer;
			}
			if (pulling != null) {
				int d = (int) Math.abs(dy) / 2;
				pulling.show(d >= threshold ? RELEASE : PULL, d);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (pulling == null) break;
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dy) / 2 >= threshold) {
				refreshing = true;
				pulling.show(REFRESHING, threshold);
				if (listener != null) listener.onRefresh(this);
			} else {
				pulling.show(-1, 0);
			}
			pulling = null;
			return true;
		}
		return pulling != null;
	}

	/** The header or footer row: one of its labels over the last-updated label. */
	private static class Row extends TextView {
		final CharSequence[] labels = { null, "放开刷新", "正在加载", null };

		Row(Context context, CharSequence pull) {
			super(context);
			labels[PULL] = pull;
			setGravity(Gravity.CENTER);
		}

		void show(int label, int height) {
			if (label >= 0) setText(labels[UPDATED] == null ? labels[label] : labels[label] + "\n" + labels[UPDATED]);
			getLayoutParams().height = height;
			requestLayout();
		}
	}
}
