/*
 * Binds CommentTipDialog's button, title and content text views by id into its fields, and
 * ButterKnife throws if any id is missing. reset sets all three back to null. No listeners are
 * attached here; the dialog wires its own button click.
 */
package com.tallanex.rxzf.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.tallanex.rxzf.R;

public class CommentTipDialog$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, com.tallanex.rxzf.widget.CommentTipDialog target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.negative, "field 'mnegative'");
    target.mnegative = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mtv_title'");
    target.mtv_title = (TextView) view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mtv_content'");
    target.mtv_content = (TextView) view;
  }

  public static void reset(com.tallanex.rxzf.widget.CommentTipDialog target) {
    target.mnegative = null;
    target.mtv_title = null;
    target.mtv_content = null;
  }
}
