/*
 * Shows the same deregistration layout and title as UnRegisterActivity. Here the send button
 * always opens AuthenticationBeforeActivity without checking any state, and the back button closes
 * this activity.
 */
package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class UnRegisterReaustActivity extends BaseActivity {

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
                // No extras are passed, so the target screen starts without data from this one.
                Intent intent = new Intent(UnRegisterReaustActivity.this, AuthenticationBeforeActivity.class);
                startActivity(intent);


            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Finishing returns to the activity that launched this screen.
                UnRegisterReaustActivity.this.finish();

            }
        });
    }
}
