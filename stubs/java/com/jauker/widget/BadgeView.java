// Stand-in for the BadgeView library (com.jauker.widget).
package com.jauker.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A small red count bubble, hidden at zero, laid out in a FrameLayout at the badge gravity and
 * margins.
 */
public class BadgeView extends TextView {
	public BadgeView(Context context) {
		super(context);
		int pad = (int) (5 * getResources().getDisplayMetrics().density);
		GradientDrawable bubble = new GradientDrawable();
		bubble.setColor(Color.RED);
		bubble.setCornerRadius(pad * 2);
		setBackground(bubble);
		setTextColor(Color.WHITE);
		setTextSize(11);
		setGravity(Gravity.CENTER);
		setPadding(pad, 0, pad, 0);
		setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP));
		setBadgeCount(0);
	}

	public void setBadgeGravity(int gravity) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = gravity;
		setLayoutParams(params);
	}

	public void setBadgeMargin(int left, int top, int right, int bottom) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.setMargins(left, top, right, bottom);
		setLayoutParams(params);
	}

	public void setBadgeCount(int count) {
		setText(String.valueOf(count));
		setVisibility(count > 0 ? View.VISIBLE : View.GONE);
	}
}
