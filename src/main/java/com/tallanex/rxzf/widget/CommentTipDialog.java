/*
 * Shows a tip dialog with a title, content text and one button, sized to 70% of the screen in each
 * direction. onCreate inflates the layout, binds views, resizes the window and wires the button to
 * the ClickListenerInterface given through setClicklistener. setTipInfo needs the bound views, so
 * it must follow show() or create().
 */
package com.tallanex.rxzf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;

public class CommentTipDialog extends Dialog {
    private Context context;
    private ClickListenerInterface listener;
    @InjectView(R.id.negative)
    TextView mnegative;
    @InjectView(R.id.tv_title)
    TextView mtv_title;
    @InjectView(R.id.tv_content)
    TextView mtv_content;

    /*
     * 点击事件接口
     */
    public interface ClickListenerInterface {

        public void doClickListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.tip_dialog_layout);
        ButterKnife.inject(this);
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();  //获取对话框当前的参数值
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: on a 1080x1920 screen the window becomes 756 by 1344 pixels; the int cast drops
        // any fraction.
        layoutParams.width = (int) (dm.widthPixels * 0.7);
        layoutParams.height = (int) (dm.heightPixels * 0.7);
        window.setAttributes(layoutParams);
        mnegative.setOnClickListener(new ClickListener());
    }

    public CommentTipDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    public void setTipInfo(String title, String content, String tv) {
        mtv_title.setText(title);
        mtv_content.setText(content);
        mnegative.setText(tv);
    }

    /*
     * 点击监听器
     */
    private class ClickListener implements View.OnClickListener {

        /**
         * The click only goes to the listener and does not dismiss the dialog, so the caller must
         * call setDismiss. setClicklistener must be called before the button can be clicked,
         * because listener is not checked for null.
         */
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.negative){
                listener.doClickListener();
            }
        }

    }

    public void setDismiss() {
        dismiss();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.listener = clickListenerInterface;
    }
}
