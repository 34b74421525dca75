/*
 * Looks up CertificationActivity's top bar, button, check box and two text views by id and stores
 * them in its fields; findRequiredView fails with the given field description when a view is
 * absent. reset sets the same five fields back to null, and no listeners are attached here.
 */
package com.tallanex.rxzf.activity;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class CertificationActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, CertificationActivity target, Object source) {
        target.topbar = (TopBarView)finder.findRequiredView(source, R.id.topbar, "field \'topbar\'");
        target.idBtnSm = (Button)finder.findRequiredView(source, R.id.id_btn_sm, "field \'idBtnSm\'");
        target.checkBox1 = (CheckBox)finder.findRequiredView(source, R.id.checkBox1, "field \'checkBox1\'");
        target.tvArguement1 = (TextView)finder.findRequiredView(source, R.id.tv_arguement1, "field \'tvArguement1\'");
        target.tvArguement3 = (TextView)finder.findRequiredView(source, R.id.tv_arguement3, "field \'tvArguement3\'");
    }

    public static void reset(CertificationActivity target) {
        target.topbar = null;
        target.idBtnSm = null;
        target.checkBox1 = null;
        target.tvArguement1 = null;
        target.tvArguement3 = null;
    }
}
