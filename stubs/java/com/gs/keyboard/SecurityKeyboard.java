// Stand-in for the secure keyboard library (com.gs.keyboard).
package com.gs.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A number pad in a popup at the bottom of the window. It serves every SecurityEditText inside the
 * layout it is given and types into the one that opened it; 完成 closes it (setOnDismissListener is
 * PopupWindow's).
 */
public class SecurityKeyboard extends PopupWindow {
	private static final String[] KEYS = { "1", "2", "3", "4", "5", "6", "7", "8", "9", null, "0", "" };

	private final View anchor;
	private SecurityEditText target;

	public SecurityKeyboard(ViewGroup layout, SecurityConfigure configure) {
		super(layout.getContext());
		anchor = layout;
		attach(layout);
		Context context = layout.getContext();
		LinearLayout pad = new LinearLayout(context);
		pad.setOrientation(LinearLayout.VERTICAL);
		pad.setBackgroundColor(Color.rgb(0xE8, 0xE8, 0xE8));
		TextView title = new TextView(context);
		title.setText(R.string.gs_keyboard_title);
		title.setGravity(Gravity.CENTER);
		pad.addView(title);
		for (int row = 0; row < 4; row++) {
			LinearLayout keys = new LinearLayout(context);
			for (int col = 0; col < 3; col++) {
				final String key = KEYS[row * 3 + col];
				Button button = new Button(context);
				button.setText(key == null ? context.getString(R.string.gs_keyboard_done)
						: key.length() == 0 ? context.getString(R.string.gs_keyboard_delete) : key);
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						press(key);
					}
				});
				keys.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			}
			pad.addView(keys);
		}
		setContentView(pad);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setOutsideTouchable(true);
	}

	private void attach(View view) {
		if (view instanceof SecurityEditText) {
			((SecurityEditText) view).keyboard = this;
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) attach(group.getChildAt(i));
		}
	}

	void show(SecurityEditText edit) {
		target = edit;
		if (!isShowing() && anchor.getWindowToken() != null) showAtLocation(anchor.getRootView(), Gravity.BOTTOM, 0, 0);
	}

	/** A digit is typed at the cursor, "" deletes before it, null closes the keyboard. */
	private void press(String key) {
		if (key == null) {
			dismiss();
			return;
		}
		Editable text = target.getText();
		int start = Math.max(target.getSelectionStart(), 0), end = Math.max(target.getSelectionEnd(), 0);
		if (key.length() > 0) {
			text.replace(Math.min(start, end), Math.max(start, end), key);
		} else if (start != end) {
			text.delete(Math.min(start, end), Math.max(start, end));
		} else if (start > 0) {
			text.delete(start - 1, start);
		}
	}
}
