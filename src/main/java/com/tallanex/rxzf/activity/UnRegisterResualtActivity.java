/*
 * Shows the outcome of an account cancellation: the "resualt_code" extra picks a success panel or
 * an error panel. Three exit buttons then close the screen, reopen UnRegisterActivity, or open
 * LoginActivity.
 */
package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class UnRegisterResualtActivity extends BaseActivity {
    private Button sendBtn,btn_back;
    private TopBarView topbar;
    private LinearLayout ll_error,ll_success;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_unregister_resualt);
        ll_error= (LinearLayout) findViewById(R.id.ll_error);
        ll_success= (LinearLayout) findViewById(R.id.ll_success);
        // Only the exact string "0" counts as success. A missing extra (null) or any other value,
        // such as "1", shows the error panel. Putting the constant first keeps a null extra from
        // throwing.
        if("0".equals(getIntent().getStringExtra("resualt_code"))){
            ll_error.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);
        }else{
            ll_error.setVisibility(View.VISIBLE);
            ll_success.setVisibility(View.GONE);
        }
        topbar= (TopBarView) findViewById(R.id.topbar);
        sendBtn= (Button) findViewById(R.id.sendBtn);
        btn_back= (Button) findViewById(R.id.btn_back);
        topbar.setActivity(this);
        topbar.setTitle("注销结果");
        findViewById(R.id.exitBtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.exitBtn2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new UnRegisterActivity is started before this screen finishes, so the
                // cancellation form ends up on top once this one closes.
                startActivity(new Intent(UnRegisterResualtActivity.this,UnRegisterActivity.class));
                finish();
            }
        });
        findViewById(R.id.exitBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(UnRegisterResualtActivity.this,LoginActivity.class));
                finish();
            }
        });
    }
}
