/*
 * Builds a dialog in the mdialog style from the end layout, with a title, a clickable text, a
 * cancel button and an exit button. All views are looked up once in the constructor, so the
 * setters work before the dialog is shown. Each setter only hands a text or click listener to one
 * view, and the dialog never dismisses itself on any of these clicks.
 */
package com.tallanex.rxzf.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.tallanex.rxzf.R;

public class ConstomDialogEnd extends Dialog {
    private Button button_cancel;
    private Button button_exit;
    private TextView tv_arguement;
    private TextView tv;

    public ConstomDialogEnd(Context context) {
        super(context, R.style.mdialog);
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_layout_end, (ViewGroup)null);
        this.tv = (TextView)view.findViewById(R.id.title);
        this.tv_arguement = (TextView)view.findViewById(R.id.tv_arguement);
        this.button_cancel = (Button)view.findViewById(R.id.btn_cancel);
        this.button_exit = (Button)view.findViewById(R.id.btn_exit);
        this.setContentView(view);
    }

    public void setTv(String title) {
        this.tv.setText(title);
    }

    public void setOnCancelListener(android.view.View.OnClickListener listener) {
        this.button_cancel.setOnClickListener(listener);
    }

    public void setOnExitListener(android.view.View.OnClickListener listener) {
        this.button_exit.setOnClickListener(listener);
    }

    /**
     * Receives clicks on the tv_arguement text view.
     */
    public void setOnClickXYListener(android.view.View.OnClickListener listener) {
        this.tv_arguement.setOnClickListener(listener);
    }
}
