/*
 * Binds the feedback screen's views onto a FeedBackActivity by resource id and wires their click
 * handlers, and reset clears those references again. inject stores the top bar, the text box, the
 * log checkbox and the send button in the activity's fields. The checkbox, the send button and the
 * log-sending text view each get a listener that forwards the click to a method on the same target
 * activity.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class FeedBackActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final FeedBackActivity target, Object source) {
    target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mFeedbacEdit = (EditText) finder.findRequiredView(source, R.id.feedbackEdit, "field 'mFeedbacEdit'");
    View view;
    // The description string names the field and the method that need this view, because the
    // result is cast and given a listener straight away.
    view = finder.findRequiredView(source, R.id.cb_log, "field 'mCbLog' and method 'isSendLog'");
    target.mCbLog = (CheckBox) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.isSendLog(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.sendBtn, "field 'mSendBtn' and method 'send'");
    target.mSendBtn = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.send(
            p0
          );
        }
      });
    // The log text view only gets a listener and is not stored, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.tv_send_log, "method 'sendLog'");
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.sendLog(
          );
        }
      });
  }

  public static void reset(FeedBackActivity target) {
    target.mTopBar = null;
    target.mFeedbacEdit = null;
    target.mCbLog = null;
    target.mSendBtn = null;
  }
}
