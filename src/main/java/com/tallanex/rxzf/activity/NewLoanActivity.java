/*
 * Shows a loan menu screen: a title taken from the launching intent, an auto-scrolling image
 * banner with a row of position dots, and tappable entries that each open another screen or show a
 * toast. onCreate inflates the layout, injects the views, builds the dots in info() and only then
 * sets up the pager, so the dot views exist before any page change is reported. A handler started
 * at the end of onCreate advances the banner, and onDestroy clears it. The view injector wires
 * clicks to the public no-argument methods.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.LPhone;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;

public class NewLoanActivity extends BaseActivity {

    /**
     * Holds the activity itself and is used where an Intent or toast needs a context.
     */
    private Activity mContext = this;
    TopBarView mTopBar;
    ViewPager vpPager;
    LinearLayout ll_dot;
    ImageView mIvNiwodai;
    ImageView mIvStudent;
    ImageView mIvWhiteCollar;
    ImageView mIvUzu;
    ImageView mIvPhone;
    ImageView mIvQianmi;


    private Bundle bundle;
    private ArrayList<ImageView> listImage;
    /**
     * Lists the banner drawables in display order. Its length sets both the number of dots and the
     * modulus that maps an endless pager position to an image.
     */
    private int[] strimage = new int[]{R.drawable.consume, R.drawable.paipaidai, R.drawable.pingan};
    private LPhone phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_loan);
        // Injection must come before every use of the view fields below, which are null until
        // then.
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        bundle = getIntent().getExtras();
        // The title comes from the "business_name" extra, so the launching intent is expected to
        // carry extras.
        mTopBar.setTitle(bundle.getString("business_name"));
        info();
        vpPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // A near-unbounded count lets the banner scroll forward as if it were endless,
                // while the only real content is the strimage images repeated.
                return Integer.MAX_VALUE;
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(NewLoanActivity.this);

                image.setScaleType(ImageView.ScaleType.FIT_XY);
                // Maps any page to an image by remainder: position 15001 gives 15001 % 3 = 2,
                // which is the third drawable.
                image.setImageResource(strimage[position % strimage.length]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

        });
        // Starts at 3 * 5000 = 15000, a multiple of the image count, so the first image shows and
        // thousands of pages remain to swipe back through.
        vpPager.setCurrentItem(strimage.length * 5000);
        vpPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                            @Override
                                            public void onPageSelected(int position) {
                                                // Sets the dot whose index equals the page's image
                                                // index to dot_normal and every other dot to
                                                // dot_focus, the same scheme info() uses for the
                                                // first page.
                                                for (int i = 0; i < listImage.size(); i++) {
                                                    if (i == position % strimage.length) {
                                                        listImage.get(i).setImageResource(R.drawable.dot_normal);
                                                    } else {
                                                        listImage.get(i).setImageResource(R.drawable.dot_focus);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onPageScrolled(int arg0, float arg1, int arg2) {
                                            }

                                            @Override
                                            public void onPageScrollStateChanged(int state) {
                                            }
                                        }
        );
        // The first advance comes after one second; handleMessage then repeats it every three
        // seconds.
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    /**
     * Needs ll_dot injected first. It adds one dot per banner image and gives the first dot
     * dot_normal to match the starting page.
     */
    private void info() {

        listImage = new ArrayList<>();
        listImage.clear();
        phone = new LPhone(this);

        for (int i = 0; i < strimage.length; i++) {
            ImageView image = new ImageView(this);
            if (i == 0) {
                image.setImageResource(R.drawable.dot_normal);
            } else {
                image.setImageResource(R.drawable.dot_focus);
            }
            // Each dot is 7dp square with 3dp left, right and bottom margins, converted to pixels
            // for this screen.
            LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(phone.dp2px(this, 7), phone.dp2px(this, 7));
            lParams.setMargins(phone.dp2px(this, 3), 0, phone.dp2px(this, 3), phone.dp2px(this, 3));
            listImage.add(image);
            ll_dot.addView(image, lParams);
        }
    }

    /**
     * Opens AssistActivity with a "display" extra. Each entry below passes its own value, here 9.
     */
    public void paiPai() {
        Intent intent = new Intent(this, AssistActivity.class);
        intent.putExtra("display", 9);
        startActivity(intent);
    }

    public void quickPay() {
        Intent intent = new Intent(this, AssistActivity.class);
        intent.putExtra("display", 10);
        startActivity(intent);
    }

    public void niwodai() {
        Intent intent = new Intent(this, AssistActivity.class);
        intent.putExtra("display", 13);
        startActivity(intent);
    }

    public void student() {
        Intent intent = new Intent(this, AssistActivity.class);
        intent.putExtra("display", 14);
        startActivity(intent);
    }

    public void whiteCollar() {
        Intent intent = new Intent(this, AssistActivity.class);
        intent.putExtra("display", 15);
        startActivity(intent);
    }

    /**
     * Unlike the other entries, this one opens LoanActivity with an empty extras bundle instead of
     * a display value.
     */
    public void pingan() {
        Intent intent = new Intent(mContext, LoanActivity.class);
        intent.putExtras(new Bundle());
        startActivity(intent);
    }

    /**
     * Hides the image bound to uzu_new before opening AssistActivity with display 18; phone() and
     * qianmi() follow the same pattern with their own images and values.
     */
    public void uzu() {
        mIvUzu.setVisibility(View.GONE);
        Intent intent = new Intent(this, AssistActivity.class);
        intent.putExtra("display", 18);
        startActivity(intent);
    }

    public void phone() {
        mIvPhone.setVisibility(View.GONE);
        Intent intent = new Intent(this, AssistActivity.class);
        intent.putExtra("display", 19);
        startActivity(intent);
    }

    public void qianmi() {
        mIvQianmi.setVisibility(View.GONE);
        Intent intent = new Intent(this, AssistActivity.class);
        intent.putExtra("display", 20);
        startActivity(intent);
    }

    /**
     * This entry opens nothing and only shows a long toast with the no_open string.
     */
    public void more() {
        AppToast.showLongText(mContext, getString(R.string.no_open));
    }

    @Override
    protected void onDestroy() {
        // Removing every pending message stops the banner loop, so handleMessage no longer touches
        // the pager once the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    // Advances the banner one page and reschedules itself every 3 seconds
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // Moving to the next index triggers onPageSelected, which updates the dots to
                // match the new image.
                int item = vpPager.getCurrentItem() + 1;
                vpPager.setCurrentItem(item);
                // Rescheduling only from a what-0 message keeps a single banner message in flight
                // at a time.
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    };

    public interface LoanIsNewInterface {
        void loanIsNewListener(boolean isNew);
    }

    /**
     * Being static, one listener is shared by all instances and outlives them until it is
     * replaced.
     */
    private static LoanIsNewInterface isNewInterface;

    public static void setLoanIsNewListener(LoanIsNewInterface isNew) {
        isNewInterface = isNew;
    }
}
