/*
 * Binds the loan menu's views to a LoanActivity. inject fills the top bar field and the house, car
 * and life loan rows, giving each row a click listener that calls houseLoan, carLoan or lifeLoan
 * on the activity; reset nulls the four fields.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class LoanActivity$$ViewInjector {
    /**
     * target is final because the anonymous listeners capture it and call back into it.
     */
    public static void inject(ButterKnife.Finder finder, final LoanActivity target, Object source) {
        target.mTopBar = (TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
        // Each row follows the same steps: one lookup, then the same view is cast into its field
        // and given the listener. A new row needs all of these steps plus a matching line in
        // reset.
        View view = finder.findRequiredView(source, R.id.house_loan, "field 'mHouse_load' and method 'houseLoan'");
        target.mHouse_load = (RelativeLayout) view;
        view.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.houseLoan();
                    }
                }
        );
        View view2 = finder.findRequiredView(source, R.id.car_loan, "field 'mCar_load' and method 'carLoan'");
        target.mCar_load = (RelativeLayout) view2;
        view2.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.carLoan();
                    }
                }
        );
        View view3 = finder.findRequiredView(source, R.id.life_loan, "field 'mLife_load' and method 'lifeLoan'");
        target.mLife_load = (RelativeLayout) view3;
        view3.setOnClickListener(
                new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(
                            android.view.View p0
                    ) {
                        target.lifeLoan();
                    }
                }
        );
    }

    public static void reset(LoanActivity target) {
        target.mTopBar = null;
        target.mHouse_load = null;
        target.mCar_load = null;
        target.mLife_load = null;
    }
}
