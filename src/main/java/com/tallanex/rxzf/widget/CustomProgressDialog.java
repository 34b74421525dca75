/*
 * Centered progress dialog built from the progressdialog layout that dismisses itself as soon as
 * its window loses focus.
 */
package com.tallanex.rxzf.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;

import com.tallanex.rxzf.R;

public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context, String info) {
		this(context, R.style.CustomProgressDialog, info);
	}

	public CustomProgressDialog(final Context context, final int theme, String info){
		super(context, theme);
		setContentView(R.layout.progressdialog);
		getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (!hasFocus)
			dismiss();
	}
}
