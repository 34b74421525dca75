package com.tallanex.rxzf.widget.wheelview;

/**
 * Told when the user starts and stops turning a WheelDataView.
 */
public interface OnWheelDateScrollListener {
    void onScrollingStarted(WheelDataView wheel);

    void onScrollingFinished(WheelDataView wheel);
}
