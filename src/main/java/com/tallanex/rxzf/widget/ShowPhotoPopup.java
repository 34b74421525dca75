package com.tallanex.rxzf.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tallanex.rxzf.utils.ImageUtil;

/**
 * Full-screen preview of a photo file on black. A tap anywhere closes it.
 */
public class ShowPhotoPopup extends PopupWindow {

    public ShowPhotoPopup(Activity context, String imagePath) {
        super(new ImageView(context), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ImageView image = (ImageView) getContentView();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Decoded no larger than the screen, so a camera photo does not run out of memory.
        image.setImageBitmap(ImageUtil.getLocalThumbImg(imagePath, dm.widthPixels, dm.heightPixels, "jpg"));
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }
}
