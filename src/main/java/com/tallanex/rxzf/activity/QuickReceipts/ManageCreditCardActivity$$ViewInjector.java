/*
 * Binds ManageCreditCardActivity's views: inject finds the top bar and the add_credit_card button
 * in source, stores the first in mTopBar and sends the second's clicks to addCreditCard; reset
 * clears mTopBar.
 */
package com.tallanex.rxzf.activity.QuickReceipts;

import android.view.View;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.widget.TopBarView;

public class ManageCreditCardActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.activity.QuickReceipts.ManageCreditCardActivity target, Object source) {
    View view;
    // Each lookup names the member it fills, for the error ButterKnife raises when the id is
    // missing from source.
    view = finder.findRequiredView(source, R.id.topbar, "field 'mTopBar'");
    target.mTopBar = (TopBarView) view;
    finder.findRequiredView(source, R.id.add_credit_card, "method 'addCreditCard'")
        .setOnClickListener(
          new View.OnClickListener() {
            @Override public void onClick(
                android.view.View v
            ) {
              target.addCreditCard();
            }
          });
  }

  public static void reset(com.tallanex.rxzf.activity.QuickReceipts.ManageCreditCardActivity target) {
    target.mTopBar = null;
  }
}
