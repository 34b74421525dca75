package com.tallanex.rxzf.widget.wheelview;

import android.content.Context;

/**
 * Items of a WheelDataView: the whole numbers from min to max, formatted and followed by a label,
 * e.g. 1..12 with "%02d" and " 月" gives "01 月" .. "12 月".
 */
public class NumericWheelDateAdapter {

    private int minValue;
    private int maxValue;
    private String format;
    private String label = "";

    public NumericWheelDateAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelDateAdapter(Context context, int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    int getItemsCount() {
        return maxValue - minValue + 1;
    }

    String getItemText(int index) {
        int value = minValue + index;
        return (format != null ? String.format(format, value) : Integer.toString(value)) + label;
    }
}
