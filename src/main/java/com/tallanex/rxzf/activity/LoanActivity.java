/*
 * Loan menu screen: onCreate injects the views, titles the top bar with the business_name extra
 * and registers with the application. Each of the three rows opens HouseLoanActivity with display
 * set to 1, 2 or 3 for house, car or life loans.
 */
package com.tallanex.rxzf.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.app.InitApplication;
import com.tallanex.rxzf.widget.TopBarView;

/**
 * 金融贷款
 **/
public class LoanActivity extends BaseActivity {
    private Activity mContext = this;
    private Bundle bundle;
    TopBarView mTopBar;
    RelativeLayout mHouse_load;
    RelativeLayout mCar_load;
    RelativeLayout mLife_load;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loan);
        ButterKnife.inject(this);
        mTopBar.setActivity(this);
        InitApplication.getInstance().addActivity(this);
        // getExtras() is read without a null check, so this activity must be started with extras
        // that include business_name.
        bundle = getIntent().getExtras();
        mTopBar.setTitle(bundle.getString("business_name"));

    }

    void houseLoan() {

        Intent intent = new Intent(this, HouseLoanActivity.class);
        intent.putExtra("display", 1);
        startActivity(intent);
    }

    void carLoan() {

        Intent intent = new Intent(this, HouseLoanActivity.class);
        intent.putExtra("display", 2);
        startActivity(intent);
    }

    void lifeLoan() {

        Intent intent = new Intent(this, HouseLoanActivity.class);
        intent.putExtra("display", 3);
        startActivity(intent);
    }
}
