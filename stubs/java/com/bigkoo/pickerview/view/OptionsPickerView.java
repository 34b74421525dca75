// Stand-in for the PickerView library (com.bigkoo.pickerview).
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with up to three linked columns; picking in one column refills the columns after
 * it, and 确定 reports the chosen indexes. An item shows its public getPickerViewText() when it has
 * one, else String.valueOf(item).
 */
public class OptionsPickerView {
	private final Context context;
	private final int textColorCenter, textSize;
	private final Dialog dialog;
	private final ListView[] columns = new ListView[3];
	private final int[] selected = new int[3];
	private List<?> options1, options2, options3;

	public OptionsPickerView(Context context, final OnOptionsSelectListener listener, String title,
			int dividerColor, int textColorCenter, int textSize) {
		this.context = context;
		this.textColorCenter = textColorCenter;
		this.textSize = textSize;
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		LinearLayout bar = new LinearLayout(context);
		TextView cancel = text("取消", pad), titleView = text(title, pad), ok = text("确定", pad);
		bar.addView(cancel);
		bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		bar.addView(ok);
		LinearLayout body = new LinearLayout(context);
		for (int i = 0; i < 3; i++) {
			final int column = i;
			columns[i] = new ListView(context);
			columns[i].setDivider(new ColorDrawable(dividerColor));
			columns[i].setDividerHeight(1);
			columns[i].setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					select(column, position);
				}
			});
			body.addView(columns[i], new LinearLayout.LayoutParams(0, pad * 18, 1));
		}
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.addView(bar);
		root.addView(body);
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(root);
		cancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				listener.onOptionsSelect(selected[0], selected[1], selected[2], v);
			}
		});
	}

	/** options2 holds one list per item of options1; options3 one list per item of each of those. */
	public void setPicker(List<?> options1Items, List<? extends List<?>> options2Items,
			List<? extends List<? extends List<?>>> options3Items) {
		options1 = options1Items;
		options2 = options2Items;
		options3 = options3Items;
		select(-1, 0);
	}

	public void show() {
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	private void select(int column, int position) {
		if (column >= 0) {
			selected[column] = position;
			((BaseAdapter) columns[column].getAdapter()).notifyDataSetChanged();
		}
		for (int i = column + 1; i < 3; i++) {
			if (i > 0) selected[i] = 0;
			List<?> items = i == 0 ? options1 : i == 1 ? at(options2, selected[0]) : at(at(options3, selected[0]), selected[1]);
			columns[i].setVisibility(items == null || items.isEmpty() ? View.GONE : View.VISIBLE);
			columns[i].setAdapter(adapter(i, items));
		}
	}

	private static List<?> at(List<?> lists, int index) {
		return lists == null || index >= lists.size() ? null : (List<?>) lists.get(index);
	}

	private BaseAdapter adapter(final int column, List<?> items) {
		List<String> texts = new ArrayList<String>();
		if (items != null) {
			for (Object item : items) texts.add(label(item));
		}
		return new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, texts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				view.setGravity(Gravity.CENTER);
				view.setTextSize(textSize);
				view.setTextColor(position == selected[column] ? textColorCenter : Color.GRAY);
				return view;
			}
		};
	}

	private static String label(Object item) {
		try {
			return String.valueOf(item.getClass().getMethod("getPickerViewText").invoke(item));
		} catch (Exception e) {
			return String.valueOf(item);
		}
	}

	private TextView text(String s, int pad) {
		TextView view = new TextView(context);
		view.setText(s);
		view.setGravity(Gravity.CENTER);
		view.setPadding(pad, pad, pad, pad);
		return view;
	}
}
