package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.widget.TopBarView;

/**
 * Entry of real-name verification for a merchant not yet verified (state "10"): it says what is
 * needed and starts the verification flow at its consent screen.
 */
public class AliyunOCRActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aliyun_ocr);
        InitApplication.getInstance().addActivity(this);
        TopBarView topbar = (TopBarView) findViewById(R.id.topbar);
        topbar.setActivity(this);
        topbar.setTitle("实名认证");
        findViewById(R.id.ocr_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AliyunOCRActivity.this, AuthenticaVagreeActivity.class));
                finish();
            }
        });
    }
}
