/*
 * Trade-record screen with a drop-down chooser: onCreate inflates the layout, injects the view
 * fields, sets up the top bar and registers with the application, then builds a PopupWindow once
 * through initPopupView. Tapping the spinner icon shows that window below the spinner row. Its
 * ListView is filled by PopAdapter, which reuses row views and caches a ViewHolder in each row's
 * tag. The handler maps three message ids to showing or dismissing a progress dialog or showing a
 * long toast.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.utils.LPhone;
import com.tallanex.rxzf.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

public class LazyCatTrade extends BaseActivity {

    TopBarView mTopBar;
    ImageView ivSpinner;
    TextView tvSpinner;

    RelativeLayout rl_SpinnerLayout;

    private static final String TAG = "LazyCatTrade";
    private View PopupView;
    private PopupWindow mPopupWindow;

    private int p_width = ViewGroup.LayoutParams.MATCH_PARENT;
    private Context mContext = this;
    private boolean isFrist = true;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case R.id.ui_dismiss_dialog:
                    HProgress.dismiss();
                    break;
                case R.id.ui_show_dialog:
                    if (mContext != null) {
                        HProgress.show(mContext, null);
                    }
                    break;
                case R.id.ui_show_text:
                    if (mContext != null) {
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
        setContentView(R.layout.activity_lazy_trade);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setTitle("交易记录");

        // Must run before the click listener is set, because the listener dereferences
        // mPopupWindow when it fires.
        initPopupView();

        ivSpinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window is anchored below rl_SpinnerLayout, not below the icon that was
                // tapped.
                mPopupWindow.showAsDropDown(rl_SpinnerLayout);
            }
        });
    }

    //初始化PopupWindow的View
    private void initPopupView() {
        // Inflated with no parent, so the root's layout params are ignored and the PopupWindow's
        // own size sets the layout.
        PopupView = getLayoutInflater().inflate(R.layout.lazy_trade_spinner, null);
        ListView lv_spinner = (ListView) PopupView.findViewById(R.id.pop_lv);
        List<String> list = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            list.add("下拉列表" + i);
        }
        PopAdapter adapter = new PopAdapter(mContext, list);
        lv_spinner.setAdapter(adapter);

        // Fixed size of 180 by 200 dp, converted to pixels by LPhone.dp2px; the true argument
        // makes the window focusable, so it takes input while open.
        mPopupWindow = new PopupWindow(PopupView, LPhone.dp2px(this, 180.0F), LPhone.dp2px(this, 200.0F), true);
        mPopupWindow.setFocusable(true);

        // On older Android versions a PopupWindow reacts to outside taps and the back key only
        // when it has a background, so an empty drawable is set before enabling outside touch.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        //点击外面消失
        mPopupWindow.setOutsideTouchable(true);
    }

    /**
     * Adapter over a list of strings; each row shows one string in tv_spinner_list, and an item's
     * id is its position.
     */
    class PopAdapter extends BaseAdapter {

        private Context context;
        /**
         * Replaced by the constructor's argument, so the adapter shares the caller's list instead
         * of holding a copy.
         */
        private List<String> list = new ArrayList<String>();

        public PopAdapter(Context context, List<String> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflates a row only when no reused view is offered; attachToRoot is false because
            // the ListView adds the row itself.
            if (convertView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());

                convertView = inflater.inflate(R.layout.simple_list_item, parent,
                        false);
            }
            ViewHolder viewHolder = getViewHolder(convertView);
            viewHolder.tvName.setText(list.get(position));

            return convertView;

        }

        /**
         * Returns the holder cached in the row's tag, creating and storing one on first use, so
         * findViewById runs once per row view rather than on every bind.
         */
        public ViewHolder getViewHolder(View convertView) {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            if (holder == null) {
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            return holder;
        }

        class ViewHolder {
            private TextView tvName;

            public ViewHolder(View itemView) {
                tvName = (TextView) itemView.findViewById(R.id.tv_spinner_list);
            }

        }
    }

}
