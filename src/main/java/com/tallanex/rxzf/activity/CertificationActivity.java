/*
 * Shows the real-name certification screen: it binds the views, links the top bar to this
 * activity, registers the activity with the application instance and sets the title.
 */
package com.tallanex.rxzf.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.widget.TopBarView;

public class CertificationActivity extends BaseActivity {

	TopBarView topbar;
	Button idBtnSm;
	CheckBox checkBox1;
	TextView tvArguement1;
	TextView tvArguement3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_certification);
		ButterKnife.inject(this);
		ButterKnife.inject(this);
		// setActivity uses topbar, so it has to follow the inject call that fills that field.
		topbar.setActivity(this);
		InitApplication.getInstance().addActivity(this);
		topbar.setTitle("实名认证");
	}
}
