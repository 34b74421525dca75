package com.tallanex.rxzf.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Loading animation: three dots in a row that swell one after another while the view is shown.
 */
public class MetaballView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MetaballView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#2B8CEF"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float step = getWidth() / 4f;
        float maxRadius = Math.min(step / 2f, getHeight() / 2f);
        // One cycle lasts 900 ms; each dot peaks a third of a cycle after the previous one.
        float phase = (SystemClock.uptimeMillis() % 900) / 900f;
        for (int i = 0; i < 3; i++) {
            double wave = Math.sin(2 * Math.PI * (phase - i / 3f));
            float radius = maxRadius * (0.5f + 0.25f * (float) (wave + 1));
            canvas.drawCircle(step * (i + 1), getHeight() / 2f, radius, paint);
        }
        if (getVisibility() == VISIBLE) {
            postInvalidateOnAnimation();
        }
    }
}
