/*
 * Shows one message's title, date and content, all read from the launching intent's extras, under
 * a top bar titled from a string resource. mHandler shows or dismisses the progress dialog and
 * shows toasts when it receives the matching message ids.
 */
package com.tallanex.rxzf.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.AppToast;
import com.tallanex.rxzf.utils.HProgress;
import com.tallanex.rxzf.widget.TopBarView;

public class MessageDetailActivity extends BaseActivity {
    TopBarView mTopBar;
    TextView mTitle;
    TextView mDate;
    TextView mContent;
    private static final String TAG = "MessageDetailActivity";
    private static final int MSG_CODE = 1;
    private Context mContext = this;
    private boolean isFrist = true;
    private int mcount = 0;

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
        setContentView(R.layout.activity_message_detail);
        ButterKnife.inject(this);
        mTopBar.setActivity(MessageDetailActivity.this);
        InitApplication.getInstance().addActivity(MessageDetailActivity.this);
        mTopBar.setTitle(getResources().getString(R.string.home_message));
        // setUpView relies on the views injected just above.
        setUpView();

    }

    // 初始化消息界面数据
    private void setUpView() {
        // A missing title or date extra leaves that view empty, since getStringExtra returns null
        // and the text view shows null as empty text.
        Intent intent = getIntent();
        String msgTitle = intent.getStringExtra("msgTitle");
        String msgDate = intent.getStringExtra("msgDate");
        String msgContent = intent.getStringExtra("msgContent");
        int is_read = intent.getIntExtra("size", 0);
        mTitle.setText(msgTitle);
        // Sets the title colour to black in code, overriding any colour from the layout.
        mTitle.setTextColor(mTitle.getResources().getColor(R.color.black));
        mDate.setText(msgDate);
        // Five spaces indent the first line of the content; a missing content extra shows the word
        // null after them, because string concatenation turns null into text.
        mContent.setText("     " + msgContent);
    }

}
