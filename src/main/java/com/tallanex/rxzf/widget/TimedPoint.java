package com.tallanex.rxzf.widget;

import android.os.SystemClock;

/**
 * A touch point of the signature pad with the time it was recorded.
 */
public class TimedPoint {
    public final float x;
    public final float y;
    public final long timestamp;

    public TimedPoint(float x, float y) {
        this.x = x;
        this.y = y;
        this.timestamp = SystemClock.uptimeMillis();
    }

    /**
     * Pixels per millisecond from start to this point. Two points in the same millisecond count
     * as 1 ms apart.
     */
    public float velocityFrom(TimedPoint start) {
        long dt = Math.max(1, this.timestamp - start.timestamp);
        return distanceTo(start) / dt;
    }

    public float distanceTo(TimedPoint point) {
        return (float) Math.hypot(point.x - x, point.y - y);
    }
}
