// Stand-in for the secure keyboard library (com.gs.keyboard).
package com.gs.keyboard;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that never opens the system input method; while focused (or when tapped) it shows
 * the SecurityKeyboard attached to it.
 */
public class SecurityEditText extends EditText {
	SecurityKeyboard keyboard;

	public SecurityEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (Build.VERSION.SDK_INT >= 21) setShowSoftInputOnFocus(false);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (keyboard == null) return;
		if (focused) keyboard.show(this);
		else if (keyboard.isShowing()) keyboard.dismiss();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean handled = super.onTouchEvent(event);
		if (event.getActionMasked() == MotionEvent.ACTION_UP && isFocused() && keyboard != null) keyboard.show(this);
		return handled;
	}
}
