/*
 * Holds four TimedPoints as a cubic curve and estimates its length. length samples point at eleven
 * parameter values and adds up the straight distances between them.
 */
package com.tallanex.rxzf.widget;

/**
 * A class for generating a Bezier curve primitive.
 */
public class Bezier {
    public Bezier(TimedPoint startPoint, TimedPoint control1, TimedPoint control2, TimedPoint endPoint) {

        this.startPoint = startPoint;
        this.control1 = control1;
        this.control2 = control2;
        this.endPoint = endPoint;
    }

    /**
     * Ten chords approximate the arc, so curved paths come out slightly short. For example, from
     * (0,0) to (10,0) with controls at thirds, the result is 10.
     */
    public float length() {
        int steps = 10;
        float length = 0;

        double cx = 0;
        double cy = 0;
        double px = 0;
        double py = 0;
        for (int i = 0; i <= steps; i += 1) {
            float t = (float) i / (float) steps;
            cx = point(t, this.startPoint.x, this.control1.x, this.control2.x, this.endPoint.x);
            cy = point(t, this.startPoint.y, this.control1.y, this.control2.y, this.endPoint.y);
            if (i > 0) {
                double xdiff = cx - px;
                double ydiff = cy - py;

                length += Math.sqrt(xdiff * xdiff + ydiff * ydiff);
            }
            px = cx;
            py = cy;
        }
        return length;
    }

    /**
     * This is the Bernstein form for one coordinate: t = 0 returns start, t = 1 returns end, and t
     * = 0.5 gives (start + 3*c1 + 3*c2 + end) / 8.
     */
    public double point(float t, float start, float c1, float c2, float end) {
        return          start * (1.0 - t) * (1.0 - t)  * (1.0 - t)
                + 3.0 *  c1    * (1.0 - t) * (1.0 - t)  * t
                + 3.0 *  c2    * (1.0 - t) * t          * t
                +               end * t         * t          * t;
    }

    public TimedPoint startPoint;
    public TimedPoint control1;
    public TimedPoint control2;
    public TimedPoint endPoint;
}
