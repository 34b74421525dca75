/*
 * A dialog that shows an image loaded from a URL, with a loading indicator until the bitmap
 * arrives, and that closes itself if the load fails. In the normal mode the window is sized to
 * part of the display. In full mode a countdown skip button appears, and the dialog dismisses
 * itself when the countdown finishes. setUrl must be called before the dialog is shown, because
 * onCreate reads url only once. Every self-dismissal goes through popupDismiss, which reports
 * quickClick to the listener; tapping the image reports enterClick.
 */
package com.tallanex.rxzf.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.tallanex.rxzf.R;
import com.tallanex.rxzf.utils.LPhone;
import com.tallanex.rxzf.utils.TimeCount;

public class AdPopUpDialog extends Dialog {

    /**
     * These five fields have no access modifier so the ButterKnife injector in this package can
     * assign them during onCreate.
     */
    Button mPopButton;
    ImageView mAd;
    MetaballView mMetaballView;
    TextView mTvLoading;
    RelativeLayout mRlnotice_popup;
    private Context mContext;
    /**
     * Set only by the constructor; it chooses between the sized window and the countdown layout in
     * onCreate.
     */
    private boolean isFull = false;
    private AdOnClickListener adOnClickListener;

    public AdPopUpDialog(Context context, int theme, boolean isFULL) {
        super(context, theme);
        mContext = context;
        isFull = isFULL;
    }

    /**
     * Used only when onCreate starts the load, so changing it afterwards does not change the shown
     * image.
     */
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adpop_layout);
        ButterKnife.inject(this);
        Display display = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (!isFull) {
            // On a 1080 by 1920 display this gives a window 756 wide and 1248 high.
            lp.height = (int) (display.getHeight() * 0.65);
            lp.width = (int) (display.getWidth() * 0.7);
        } else {
            mPopButton.setVisibility(View.VISIBLE);
            mPopButton.setBackgroundResource(R.drawable.ic_close1);
            mPopButton.setHeight(LPhone.dp2px(mContext, 35));
            mPopButton.setWidth(LPhone.dp2px(mContext, 110));
            mPopButton.setTextColor(mContext.getResources().getColor(R.color.white));
            TimeCount timeCount = new TimeCount(5000, 1000, mPopButton);
            timeCount.setFinishStr("");
            timeCount.setIsClickable(true);
            timeCount.setTickStr("跳过： %s秒");
            // When the countdown ends, the dialog closes through the same path as a button tap, so
            // the listener is told either way.
            timeCount.setMonitorFinish(new TimeCount.MonitorFinish() {
                @Override
                public void onFinish() {
                    popupDismiss();
                }
            });
            timeCount.start();
        }
        lp.windowAnimations = R.style.adpopdialog;
        this.getWindow().setAttributes(lp);

        BitmapUtils bitmapUtils = new BitmapUtils(mContext);
        // On success the popup background turns transparent and both loading views are hidden; on
        // failure the dialog is dismissed.
        bitmapUtils.display(mAd, url, new BitmapLoadCallBack<View>() {
            @Override
            public void onLoadCompleted(View view, String s, Bitmap bitmap, BitmapDisplayConfig bitmapDisplayConfig, BitmapLoadFrom bitmapLoadFrom) {
                mAd.setImageBitmap(bitmap);
                mRlnotice_popup.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                mMetaballView.setVisibility(View.GONE);
                mTvLoading.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(View view, String s, Drawable drawable) {
                popupDismiss();
            }
        });
    }

    public void popupDismiss() {
        // The context is cast to Activity, so building the dialog with any other Context type
        // makes this throw.
        if (!((Activity)mContext).isFinishing()) {
            // This guard means repeat calls, such as the countdown ending after a tap, do nothing,
            // so quickClick fires once for each showing.
            if (isShowing()) {
                dismiss();
                if (adOnClickListener != null) {
                    adOnClickListener.quickClick();
                }
            }
        }
    }

    public void ad() {
        // There is no null check, so a listener must be set before the image can be tapped.
        adOnClickListener.enterClick();
    }

    public AdOnClickListener getAdOnClickListener() {
        return adOnClickListener;
    }

    public void setAdOnClickListener(AdOnClickListener adOnClickListener) {
        this.adOnClickListener = adOnClickListener;
    }

    public interface AdOnClickListener {
        void quickClick();

        void enterClick();
    }
}
