/*
 * Hosts a two-page ViewPager under two tab labels and keeps the label styling in step with the
 * page shown. initView marks the first label as selected and wires both labels' clicks to restyle
 * and move the pager. It also attaches an adapter that builds pages through FragmentFactory by
 * position, and restyles on swipes through a page listener. changeBackground is the one place that
 * paints the selected and unselected look for positions 0 and 1.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.fragment.FragmentFactory;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

/**
 * 懒猫主界面
 */
public class LazyCatActivity extends FragmentActivity {

    private static final String TAG = "LanMaoActivity";

    TopBarView mTopBar;

    LinearLayout llLanMaoText;

    TextView tvRecommend;

    TextView tvMyFinace;

    ViewPager vpLanMaoPager;

    private Context mContext = this;
    private boolean isFrist = true;

    private static final int LANMAO_CODE = 1;
    /**
     * Page index last chosen by a label tap, 0 or 1; swipes call changeBackground directly and
     * leave this value as it was.
     */
    private int FLAG = 0;

    /**
     * Dispatches on message ids: shows or dismisses the progress dialog, or passes arg1 to
     * AppToast.showLongText.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what){
                case R.id.ui_show_dialog:
                    if(mContext != null){
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_text:
                    if(mContext != null){
                        AppToast.showLongText(mContext, msg.arg1);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_mao);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);

        initView();
    }


    private void initView() {

        // The pager opens on page 0, so the first label is painted selected up front; the second
        // label keeps its layout styling until a tap or swipe.
        tvRecommend.setBackground(getResources().getDrawable(R.drawable.tab_left_selected));
        tvRecommend.setTextColor(Color.WHITE);

        tvRecommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyles at once; when the page actually changes, setCurrentItem also triggers
                // onPageSelected, which restyles again with the same position.
                FLAG = 0;
                changeBackground(FLAG);
                vpLanMaoPager.setCurrentItem(FLAG);
            }
        });
        tvMyFinace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FLAG = 1;
                changeBackground(FLAG);
                vpLanMaoPager.setCurrentItem(FLAG);
            }
        });

        MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager());
        vpLanMaoPager.setAdapter(myAdapter);

        vpLanMaoPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                changeBackground(position);
            }
        });

    }

    /**
     * Position 0 gets the left tab selected and the right unselected, and 1 the reverse. The
     * selected tab has white text and the other the color parsed from the fixed hex string; any
     * other position leaves both untouched.
     */
    private void changeBackground(int position) {

        switch (position) {
            case 0:
                tvRecommend.setBackground(getResources().getDrawable(R.drawable.tab_left_selected));
                tvRecommend.setTextColor(Color.WHITE);
                tvMyFinace.setBackground(getResources().getDrawable(R
                        .drawable.tab_right_unselected));
                tvMyFinace.setTextColor(Color.parseColor("#F13627"));

                break;

            case 1:
                tvRecommend.setBackground(getResources().getDrawable(R.drawable.tab_left_unselected));
                tvRecommend.setTextColor(Color.parseColor("#F13627"));
                tvMyFinace.setBackground(getResources().getDrawable(R.drawable.tab_right_selected));
                tvMyFinace.setTextColor(Color.WHITE);
                break;

            default:
                break;
        }
    }

    /**
     * A state pager adapter can drop fragments for pages out of view and call getItem again for
     * that position, and each call asks FragmentFactory for a fragment.
     */
    class MyAdapter extends FragmentStatePagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {

            Fragment fragmet = FragmentFactory.creatFragment(i);
            return fragmet;
        }

        @Override
        public int getCount() {
            // Two pages, matching the two tab labels and the two positions changeBackground
            // handles.
            return 2;
        }
    }

}
