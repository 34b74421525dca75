package com.tallanex.rxzf.net;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Loads the shop picture from its absolute URL into the view.
 */
public class DownLoadImageUtil {

    public void downloadShopImg(String url, ImageView target, Context context) {
        Glide.with(context).load(url).into(target);
    }
}
