package com.tallanex.rxzf.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker wheel. Dragging turns it, and on release it settles on the nearest item. The
 * current item is drawn in the middle between two lines, with fainter neighbours above and below.
 */
public class WheelDataView extends View {

    private NumericWheelDateAdapter adapter;
    private int currentItem;
    private int visibleItems = 5;
    private boolean cyclic;
    /**
     * Drag distance in pixels not yet turned into whole items.
     */
    private float scrollOffset;
    private float lastY;
    private boolean scrolling;
    private List<OnWheelDateScrollListener> scrollingListeners = new ArrayList<OnWheelDateScrollListener>();
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint linePaint = new Paint();

    public WheelDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.parseColor("#D3D3D3"));
    }

    public void setViewAdapter(NumericWheelDateAdapter adapter) {
        this.adapter = adapter;
        // A shorter new list (e.g. 31 days to 28) keeps the last valid item.
        setCurrentItem(Math.min(currentItem, adapter.getItemsCount() - 1));
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        currentItem = cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void addScrollingListener(OnWheelDateScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private float itemHeight() {
        return textPaint.getTextSize() * 2.2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight() * visibleItems), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelDateScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                scroll(event.getY() - lastY);
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settles on the nearest item.
                scroll(0);
                setCurrentItem(currentItem - Math.round(scrollOffset / itemHeight()));
                scrollOffset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelDateScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                break;
        }
        return true;
    }

    /**
     * Dragging down by one item height shows the previous item; whole items move currentItem and
     * the rest stays in scrollOffset. A non-cyclic wheel stops at its ends.
     */
    private void scroll(float dy) {
        scrollOffset += dy;
        int items = (int) (scrollOffset / itemHeight());
        int target = currentItem - items;
        int count = adapter.getItemsCount();
        if (!cyclic && (target < 0 || target >= count)) {
            target = Math.max(0, Math.min(target, count - 1));
            items = currentItem - target;
            scrollOffset = items * itemHeight();
        }
        if (items != 0) {
            setCurrentItem(target);
            scrollOffset -= items * itemHeight();
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        int half = visibleItems / 2 + 1;
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * h + scrollOffset;
            // Items fade with their distance from the centre line.
            float distance = Math.min(1f, Math.abs(y - centerY) / (h * half));
            textPaint.setColor(Color.argb((int) (255 * (1 - 0.7f * distance)), 0, 0, 0));
            canvas.drawText(adapter.getItemText(index), getWidth() / 2f, y - textOffset, textPaint);
        }
    }
}
