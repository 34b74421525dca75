package com.example.optimize;

import android.content.DialogInterface;

/**
 * 列表对话框选中一项
 */
public interface OnItemClickListener {
	void doOnItemClick(DialogInterface dialog, int which);
}
