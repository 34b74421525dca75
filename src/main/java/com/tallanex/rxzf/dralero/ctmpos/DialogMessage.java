package com.tallanex.rxzf.dralero.ctmpos;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

/**
 * 连接设备时的等待提示框
 */
public class DialogMessage {
	private final Activity activity;
	private ProgressDialog dialog;

	public DialogMessage(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 显示等待提示，替换正在显示的提示
	 *
	 * @param theme    对话框主题，如 3 为 AlertDialog.THEME_HOLO_LIGHT
	 * @param onCancel 不为 null 时可用返回键关闭并回调
	 */
	public void noticeDialog(String text, int theme, DialogInterface.OnCancelListener onCancel) {
		dialogDismiss();
		dialog = new ProgressDialog(activity, theme);
		dialog.setMessage(text);
		dialog.setCancelable(onCancel != null);
		dialog.setOnCancelListener(onCancel);
		dialog.show();
	}

	/** 没有提示框时什么也不做 */
	public void dialogDismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = null;
	}
}
