/*
 * Binds CommentDialog's views by id. It looks up the negative button, the list and the title,
 * stores them in the dialog's fields, routes the button click to negative() and passes list item
 * clicks on to setOnItemClick with the same arguments. reset nulls the three fields so the dialog
 * no longer holds the views.
 */
package com.tallanex.rxzf.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class CommentDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.tallanex.rxzf.widget.CommentDialog target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout; the description string names
    // the field and method in that error.
    view = finder.findRequiredView(source, R.id.negative, "field 'mnegative' and method 'negative'");
    target.mnegative = (Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.negative();
        }
      });
    view = finder.findRequiredView(source, R.id.lv, "field 'mlv' and method 'setOnItemClick'");
    target.mlv = (ListView) view;
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @SuppressWarnings("unchecked") @Override public void onItemClick(
          android.widget.AdapterView<?> p0,
          android.view.View p1,
          int p2,
          long p3
        ) {
          target.setOnItemClick(p0,p1,p2,p3);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mtv_title'");
    target.mtv_title = (TextView) view;
  }

  public static void reset(com.tallanex.rxzf.widget.CommentDialog target) {
    target.mnegative = null;
    target.mlv = null;
    target.mtv_title = null;
  }
}
