/*
 * Result screen shown after authentication. It displays the name and ID card number passed as the
 * intent extras "name" and "idcard", and records the user as authenticated in BuildConfig.
 * ButterKnife.inject binds the InjectView fields before they are used. The activity registers
 * itself with both CloseActivity and InitApplication, and the back key closes it through
 * CloseActivity.
 */
package com.tallanex.rxzf.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.CloseActivity;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.utils.BuildConfig;
import com.tallanex.rxzf.widget.TopBarView;

public class AuthenticatingActivity extends BaseActivity {
    @InjectView(R.id.topbar)
    TopBarView mTopBar;
    @InjectView(R.id.tv_username)
    TextView mtv_username;
    @InjectView(R.id.tv_useridcard)
    TextView mtv_useridcard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.authenticating);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        CloseActivity.add(AuthenticatingActivity.this);
        InitApplication.getInstance().addActivity(this);
        mTopBar.setFinishAll(true);
        mTopBar.setTitle(getResources().getString(R.string.authenticat_result));
        mtv_useridcard.setText(getIntent().getStringExtra("idcard"));
        mtv_username.setText(getIntent().getStringExtra("name"));
        // AuthenticationAfterActivity displays state "60" as a successful authentication.
        // USER_NAME takes the same name extra that the label shows.
        BuildConfig.AUTHENTICATION_STATE = "60";
        BuildConfig.USER_NAME=getIntent().getStringExtra("name");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {// keyCode返回键按下
            // Back goes to CloseActivity.close and skips super.onKeyDown. Every other key keeps
            // the default handling.
            case KeyEvent.KEYCODE_BACK:
                CloseActivity.close(AuthenticatingActivity.this);
                return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
