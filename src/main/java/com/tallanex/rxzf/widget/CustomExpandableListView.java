/*
 * Expandable list that asks to be as tall as all of its rows.
 */
package com.tallanex.rxzf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class CustomExpandableListView extends ExpandableListView {
    public CustomExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 通过重写onMeasure方法，让ExpandableListView像Gallery、ListView一样，可以显示多个条目。
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replacing the parent's height spec with a very large AT_MOST bound lets the list measure
        // every row, not just the height it was offered.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
