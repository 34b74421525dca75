package com.tallanex.rxzf.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.tallanex.rxzf.R;

/**
 * Bottom menu for a photo: "拍照" (R.id.take_pic) or "从相册选择" (R.id.select_pic). Those taps go to
 * the screen's listener, which dismisses the menu; "取消" and taps outside just close it.
 */
public class SelectPopWindow extends PopupWindow {

    public SelectPopWindow(Activity context, View.OnClickListener itemsOnClick) {
        this(context, itemsOnClick, R.layout.pop_select_photo, R.id.take_pic, R.id.select_pic);
    }

    /**
     * Builds a menu from a layout whose item buttons report to itemsOnClick and whose
     * R.id.pop_cancel button closes it.
     */
    SelectPopWindow(Activity context, View.OnClickListener itemsOnClick, int layoutId, int... itemIds) {
        super(LayoutInflater.from(context).inflate(layoutId, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        for (int id : itemIds) {
            view.findViewById(id).setOnClickListener(itemsOnClick);
        }
        view.findViewById(R.id.pop_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setAnimationStyle(R.style.AnimBottom);
        // A background is needed for taps outside to close the window.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }
}
