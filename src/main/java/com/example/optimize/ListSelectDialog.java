/*
 * Adapts AbstractListDialog to a caller-supplied listener: each tapped index is forwarded to the
 * listener given at construction.
 */
package com.example.optimize;

import android.content.Context;
import android.content.DialogInterface;

public class ListSelectDialog extends AbstractListDialog {

	private OnItemClickListener mOnItemClickListener;

	/**
	 * 构造函数
	 * @param context
	 * @param title
	 * @param items
	 * @param onItemClickListener
	 */
	public ListSelectDialog(Context context, String title, String[] items, OnItemClickListener onItemClickListener) {
		super(context, title, items);
		mOnItemClickListener = onItemClickListener;
	}

	/**
	 * The listener receives the dialog, already dismissed, and the tapped index.
	 */
	@Override
    public void doOnItemClick(DialogInterface dialog, int which) {
		// 调用传入类的DoOnItemClick
		mOnItemClickListener.doOnItemClick(dialog, which);
	}
}
