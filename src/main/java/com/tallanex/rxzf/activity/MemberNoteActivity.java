/*
 * Shows the member notice screen under a titled top bar whose right-hand help icon opens the phone
 * dialer with a fixed number filled in.
 */
package com.tallanex.rxzf.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.widget.TopBarView;

public class MemberNoteActivity extends BaseActivity {
    TopBarView mTopBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_note);
        ButterKnife.inject(this);
        mTopBar.setActivity(MemberNoteActivity.this);
        InitApplication.getInstance().addActivity(MemberNoteActivity.this);
        mTopBar.setTitle("会员须知");
        // The right icon is made visible and given the help image and 20 px of right padding
        // before its click handler is attached.
        mTopBar.setRightVisible(true);
        mTopBar.mIvRight.setImageResource(R.drawable.homehelp);
        mTopBar.mIvRight.setPadding(0, 0, 20, 0);
        mTopBar.mIvRight.setOnClickListener(new View.OnClickListener() {
		
			@Override
		public void onClick(View v) {
			telPhone("4000000000");
		}
	});

    }
    /**
     * ACTION_DIAL only fills the number into the dialer and the user still places the call, so no
     * call permission is needed.
     */
    private void telPhone(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                + phoneNumber));
        startActivity(intent);
    }
}
