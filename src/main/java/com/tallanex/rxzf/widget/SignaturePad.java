package com.tallanex.rxzf.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Signature area. Each stroke is smoothed with cubic Bezier curves through the touch points and
 * drawn into a bitmap; faster movement draws a thinner line.
 */
public class SignaturePad extends View {

    /**
     * Weight of the previous velocity, so the width changes smoothly along a stroke.
     */
    private static final float VELOCITY_FILTER_WEIGHT = 0.9f;

    private List<TimedPoint> mPoints = new ArrayList<TimedPoint>();
    private float mLastVelocity;
    private float mLastWidth;
    private float mMinWidth;
    private float mMaxWidth;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap mSignatureBitmap;
    private Canvas mSignatureBitmapCanvas;
    private OnSignedListener mOnSignedListener;

    public interface OnSignedListener {
        void onSigned();

        void onClear();
    }

    public SignaturePad(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mMinWidth = 2 * density;
        mMaxWidth = 5 * density;
        mLastWidth = (mMinWidth + mMaxWidth) / 2;
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnSignedListener(OnSignedListener listener) {
        mOnSignedListener = listener;
    }

    /**
     * The signature on a white background (blank when nothing was drawn), sized like the pad, so
     * it can be saved as a JPEG.
     */
    public Bitmap getSignatureBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        if (mSignatureBitmap != null) {
            canvas.drawBitmap(mSignatureBitmap, 0, 0, null);
        }
        return bitmap;
    }

    public void clear() {
        mPoints.clear();
        mLastVelocity = 0;
        mLastWidth = (mMinWidth + mMaxWidth) / 2;
        Destroy();
        invalidate();
        if (mOnSignedListener != null) {
            mOnSignedListener.onClear();
        }
    }

    /**
     * Frees the drawing bitmap. A later stroke starts a new one.
     */
    public void Destroy() {
        if (mSignatureBitmap != null) {
            mSignatureBitmap.recycle();
            mSignatureBitmap = null;
            mSignatureBitmapCanvas = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps a scrolling parent from taking the stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPoints.clear();
                mLastVelocity = 0;
                addPoint(new TimedPoint(x, y));
                break;
            case MotionEvent.ACTION_MOVE:
                addPoint(new TimedPoint(x, y));
                break;
            case MotionEvent.ACTION_UP:
                addPoint(new TimedPoint(x, y));
                // A tap too short for a curve still leaves a dot.
                if (mPoints.size() < 3) {
                    ensureSignatureBitmap();
                    mPaint.setStrokeWidth(mLastWidth);
                    mSignatureBitmapCanvas.drawPoint(x, y, mPaint);
                }
                getParent().requestDisallowInterceptTouchEvent(false);
                if (mOnSignedListener != null) {
                    mOnSignedListener.onSigned();
                }
                break;
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mSignatureBitmap != null) {
            canvas.drawBitmap(mSignatureBitmap, 0, 0, null);
        }
    }

    /**
     * With four points buffered, draws the curve between the middle two and drops the oldest. The
     * first point is doubled so a stroke's start is drawn too.
     */
    private void addPoint(TimedPoint point) {
        mPoints.add(point);
        if (mPoints.size() == 3) {
            mPoints.add(0, mPoints.get(0));
        }
        if (mPoints.size() < 4) {
            return;
        }
        TimedPoint[] c2 = controlPoints(mPoints.get(0), mPoints.get(1), mPoints.get(2));
        TimedPoint[] c3 = controlPoints(mPoints.get(1), mPoints.get(2), mPoints.get(3));
        Bezier curve = new Bezier(mPoints.get(1), c2[1], c3[0], mPoints.get(2));

        float velocity = curve.endPoint.velocityFrom(curve.startPoint);
        velocity = VELOCITY_FILTER_WEIGHT * velocity + (1 - VELOCITY_FILTER_WEIGHT) * mLastVelocity;
        float newWidth = Math.max(mMaxWidth / (velocity + 1), mMinWidth);
        addBezier(curve, mLastWidth, newWidth);
        mLastVelocity = velocity;
        mLastWidth = newWidth;
        mPoints.remove(0);
    }

    private void addBezier(Bezier curve, float startWidth, float endWidth) {
        ensureSignatureBitmap();
        float widthDelta = endWidth - startWidth;
        float drawSteps = (float) Math.floor(curve.length());
        for (int i = 0; i < drawSteps; i++) {
            float t = i / drawSteps;
            float x = (float) curve.point(t, curve.startPoint.x, curve.control1.x, curve.control2.x, curve.endPoint.x);
            float y = (float) curve.point(t, curve.startPoint.y, curve.control1.y, curve.control2.y, curve.endPoint.y);
            mPaint.setStrokeWidth(startWidth + t * t * t * widthDelta);
            mSignatureBitmapCanvas.drawPoint(x, y, mPaint);
        }
    }

    /**
     * The two control points around s2 that make the curve pass smoothly from s1 through s2 to s3.
     */
    private TimedPoint[] controlPoints(TimedPoint s1, TimedPoint s2, TimedPoint s3) {
        float m1X = (s1.x + s2.x) / 2, m1Y = (s1.y + s2.y) / 2;
        float m2X = (s2.x + s3.x) / 2, m2Y = (s2.y + s3.y) / 2;
        float l1 = s1.distanceTo(s2);
        float l2 = s2.distanceTo(s3);
        float k = l1 + l2 == 0 ? 0 : l2 / (l1 + l2);
        float tx = s2.x - (m2X + (m1X - m2X) * k);
        float ty = s2.y - (m2Y + (m1Y - m2Y) * k);
        return new TimedPoint[]{new TimedPoint(m1X + tx, m1Y + ty), new TimedPoint(m2X + tx, m2Y + ty)};
    }

    private void ensureSignatureBitmap() {
        if (mSignatureBitmap == null) {
            mSignatureBitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
            mSignatureBitmapCanvas = new Canvas(mSignatureBitmap);
        }
    }
}
