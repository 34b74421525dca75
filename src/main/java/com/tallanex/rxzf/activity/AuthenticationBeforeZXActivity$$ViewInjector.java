/*
 * Binds the form's views to the activity's fields and routes its clicks to the activity's handler
 * methods. inject() looks up each view by resource id in the given source, casts it to the field's
 * type and stores it on the target, attaching a click listener wherever a handler method is also
 * bound. reset() later clears the same fields. A view missing from the layout makes
 * findRequiredView fail; the description string names the field and method for that error.
 */
package com.tallanex.rxzf.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class AuthenticationBeforeZXActivity$$ViewInjector
{

    /**
     * Runs once per layout. It assigns all 19 view fields; five of these views also get a listener
     * that calls the activity method. A view whose class does not match its field's type fails at
     * the cast.
     */
    public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.AuthenticationBeforeZXActivity target, Object source)
    {
        target.mTopBar = ((TopBarView) finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'"));
        target.mUsernameEdit = ((EditText) finder.findRequiredView(source, R.id.usernameEdit, "field 'mUsernameEdit'"));
        target.mMerchantNameEdit = ((EditText) finder.findRequiredView(source, R.id.merchantnameEdit, "field 'mMerchantNameEdit'"));
        target.mIdCardEdit = ((TextView) finder.findRequiredView(source, R.id.idCardEdit, "field 'mIdCardEdit'"));
        target.back_mess = ((TextView) finder.findRequiredView(source, R.id.back_mess, "field 'back_mess'"));
        target.mUserIdCardEdit = ((EditText) finder.findRequiredView(source, R.id.userIdCard, "field 'mUserIdCardEdit'"));
        target.mCardNum = ((EditText) finder.findRequiredView(source, R.id.cardNum, "field 'mCardNum'"));
        target.mBankKey = ((EditText) finder.findRequiredView(source, R.id.bank_key, "field 'mBankKey'"));
        target.mUserMileEdt = ((EditText) finder.findRequiredView(source, R.id.userMileEdt, "field 'mUserMileEdt'"));
        target.marea_province = ((TextView) finder.findRequiredView(source, R.id.area_province, "field 'marea_province'"));
        target.marea_city = ((TextView) finder.findRequiredView(source, R.id.area_city, "field 'marea_city'"));
        // The local view is reused for each view that has both a field and a click handler. The
        // listener is attached before the view is looked up again, so each listener stays on its
        // own view.
        View view = finder.findRequiredView(source, R.id.layout_area, "field 'mlayout_area' and method 'area'");
        target.mlayout_area = ((RelativeLayout) view);
        // The anonymous listener captures the final target and calls area() on every click,
        // ignoring the clicked view argument.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p0)
            {
                target.area();
            }

        });
        view = finder.findRequiredView(source, R.id.layout_cardname, "field 'mlayout_cardname' and method 'cardNameList'");
        target.mlayout_cardname = ((RelativeLayout) view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p0)
            {
                target.cardNameList();
            }

        });
        target.mbank_name = ((TextView) finder.findRequiredView(source, R.id.bank_name, "field 'mbank_name'"));
        target.mCredit_card = ((EditText) finder.findRequiredView(source, R.id.credit_card, "field 'mCredit_card'"));
        // The date label is both a field and a click target. The activity turns its clicks off by
        // setting it non-clickable while the long-term-validity box is checked.
        view = finder.findRequiredView(source, R.id.tv_trade_date, "field 'tv_trade_date' and method 'cardDate'");
        target.tv_trade_date = ((TextView) view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p0)
            {
                target.cardDate();
            }

        });
        view = finder.findRequiredView(source, R.id.search_lianhang, "field 'tv_SearchLisnahng' and method 'lianhangNum'");
        target.tv_SearchLisnahng = ((TextView) view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p0)
            {
                target.lianhangNum();
            }

        });
        target.cb_auto_login = ((CheckBox) finder.findRequiredView(source, R.id.cb_auto_login, "field 'cb_auto_login'"));
        // The submit button's click calls next(), which runs the whole validation and submission
        // chain.
        view = finder.findRequiredView(source, R.id.nextBtn, "field 'mNextBtn' and method 'next'");
        target.mNextBtn = ((Button) view);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View p0)
            {
                target.next();
            }

        });
    }

    /**
     * Sets every field that inject() assigned back to null, so the target no longer holds the
     * views. The click listeners stay attached to the views themselves.
     */
    public static void reset(com.tallanex.rxzf.activity.AuthenticationBeforeZXActivity target)
    {
        target.mTopBar = null;
        target.mUsernameEdit = null;
        target.mMerchantNameEdit = null;
        target.mIdCardEdit = null;
        target.back_mess = null;
        target.mUserIdCardEdit = null;
        target.mCardNum = null;
        target.mBankKey = null;
        target.mUserMileEdt = null;
        target.marea_province = null;
        target.marea_city = null;
        target.mlayout_area = null;
        target.mlayout_cardname = null;
        target.mbank_name = null;
        target.mCredit_card = null;
        target.tv_trade_date = null;
        target.tv_SearchLisnahng = null;
        target.cb_auto_login = null;
        target.mNextBtn = null;
    }

}
