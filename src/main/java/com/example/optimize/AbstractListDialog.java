/*
 * Shows a single-choice list dialog that back presses and outside touches cannot cancel, closes it
 * on a tap and passes the tapped index to doOnItemClick, which subclasses implement. The builder
 * is created once in the constructor and reused by every show call.
 */
package com.example.optimize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 列表对话框接口实现
 */
public abstract class AbstractListDialog implements OnItemClickListener {
	private Context mContext;
	private String mTitle;
	private String[] mItems;
    private final AlertDialog.Builder mBuilder;
    private Dialog mDialog;
	
	public AbstractListDialog(Context context, String title, String[] items){
		mContext = context;
		mTitle = title;
		mItems = items;
		mBuilder = new AlertDialog.Builder(mContext);
	}

	public AlertDialog.Builder getmBuilder(){
		return mBuilder;
	}

	public Dialog getmDialog(){
		return mDialog;
	}

	public void show(){
		mBuilder.setTitle(mTitle);
		// Item 0 starts checked; tapping item 2 dismisses the dialog first, then calls
		// doOnItemClick with which = 2.
		mBuilder.setSingleChoiceItems(mItems, 0, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				doOnItemClick(dialog, which);
			}
		});

		mDialog = mBuilder.create();
		mDialog.setCancelable(false);
		// 点击对话框外，对话框不消失
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.show();
	}

    public void dismiss(){
        // mDialog stays null until show runs, so dismiss before show does nothing.
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
