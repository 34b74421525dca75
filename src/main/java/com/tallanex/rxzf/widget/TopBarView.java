package com.tallanex.rxzf.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanex.rxzf.app.CloseActivity;

/**
 * Title bar at the top of every screen (R.id.topbar): a back button on the left, the title in the
 * middle, and a text and an image button on the right. The children are built here, so layouts
 * only place the bar.
 */
public class TopBarView extends RelativeLayout {

    private Activity mActivity;
    /**
     * When true, back closes the whole flow registered in CloseActivity instead of this screen.
     */
    private boolean mFinishAll;
    private TextView mTvTitle;
    private TextView mTopBack;
    public TextView mTvRight;
    /**
     * Hidden until setRightVisible(true). It shows an add icon until a screen sets its own image.
     */
    public ImageView mIvRight;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.parseColor("#2B8CEF"));
        setMinimumHeight(dp(48));

        mTopBack = new TextView(context);
        mTopBack.setText("〈");
        mTopBack.setTextColor(Color.WHITE);
        mTopBack.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTopBack.setGravity(Gravity.CENTER);
        mTopBack.setPadding(dp(16), 0, dp(16), 0);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(mTopBack, lp);
        mTopBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without setActivity the button does nothing.
                if (mActivity == null) {
                    return;
                }
                if (mFinishAll) {
                    CloseActivity.close(mActivity);
                } else {
                    mActivity.finish();
                }
            }
        });

        mTvTitle = new TextView(context);
        mTvTitle.setTextColor(Color.WHITE);
        mTvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mTvTitle.setSingleLine(true);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(mTvTitle, lp);

        mTvRight = new TextView(context);
        mTvRight.setTextColor(Color.WHITE);
        mTvRight.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mTvRight.setGravity(Gravity.CENTER);
        mTvRight.setPadding(dp(16), 0, dp(16), 0);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mTvRight, lp);

        mIvRight = new ImageView(context);
        mIvRight.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mIvRight.setImageResource(android.R.drawable.ic_input_add);
        mIvRight.setVisibility(GONE);
        lp = new LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(mIvRight, lp);
    }

    /** A bar's height: its full-height and centred children would otherwise stretch it over the whole screen. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY));
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setLeftVisible(boolean visible) {
        mTopBack.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightVisible(boolean visible) {
        mIvRight.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightText(String text) {
        mTvRight.setText(text);
    }

    public void setFinishAll(boolean finishAll) {
        mFinishAll = finishAll;
    }

    public TextView getmTvRight() {
        return mTvRight;
    }

    public ImageView getmIvRight() {
        return mIvRight;
    }

    public View getmTopBack() {
        return mTopBack;
    }
}
