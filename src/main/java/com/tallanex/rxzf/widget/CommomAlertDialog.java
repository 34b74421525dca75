package com.tallanex.rxzf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tallanex.rxzf.R;

/**
 * Confirm dialog with a title, a message, "取消" and "确定". Both buttons report to OnCloseListener;
 * cancel also closes the dialog, confirm leaves that to the listener.
 */
public class CommomAlertDialog extends Dialog implements View.OnClickListener {

    private String content;
    private String title;
    private OnCloseListener listener;

    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public CommomAlertDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.listener = listener;
    }

    /**
     * Returns the dialog, so it can be chained to show().
     */
    public CommomAlertDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom_alert);
        setCanceledOnTouchOutside(false);
        if (title != null) {
            ((TextView) findViewById(R.id.alert_title)).setText(title);
        }
        ((TextView) findViewById(R.id.alert_content)).setText(content);
        findViewById(R.id.alert_cancel).setOnClickListener(this);
        findViewById(R.id.alert_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        boolean confirm = v.getId() == R.id.alert_submit;
        if (listener != null) {
            listener.onClick(this, confirm);
        }
        if (!confirm) {
            dismiss();
        }
    }
}
