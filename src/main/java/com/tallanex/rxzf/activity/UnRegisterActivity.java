/*
 * Shows the deregistration details screen. The send button opens one of two authentication screens
 * depending on the stored authentication state, and the back button closes this activity.
 */
package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.widget.TopBarView;

public class UnRegisterActivity extends BaseActivity {

private TopBarView topbar;
private Button sendBtn;
private Button btn_back;


@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_unregister);
    topbar = (TopBarView) findViewById(R.id.topbar);
    sendBtn = (Button) findViewById(R.id.sendBtn);
    btn_back = (Button) findViewById(R.id.btn_back);
    topbar.setActivity(this);
    topbar.setTitle("注销详情");
    sendBtn.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // An authentication state of "10" leads to the no-real-name verification screen. Every
            // other value, including any state other than exactly "10", leads to the
            // pre-authentication screen.
            if (BuildConfig.AUTHENTICATION_STATE.equals("10")) {
                Intent intent = new Intent(UnRegisterActivity.this, AuthenticationVerificationNoRealNameZXActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(UnRegisterActivity.this, AuthenticationBeforeZXActivity.class);
                startActivity(intent);
            }


        }
    });
    btn_back.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            // Finishing returns to whichever activity started this one.
            UnRegisterActivity.this.finish();

        }
    });
}


}
