/*
 * Backs an expandable bill list grouped by month. Each group is a map whose "month" key holds the
 * header text and whose "list" key holds an ArrayList of transaction maps; the views read each
 * transaction's "tradeMoney", "tradeTime", "tradeName" and "tradeState". setDatas sets the groups,
 * and addDatas appends a further page: it merges into the last group when the months match,
 * recomputes the shared BuildConfig.LIST_BOTTOM_SIZE and notifies the view. getGroupView calls the
 * OnExpendingInter listener with each group position whose header it binds.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.utils.BuildConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBillAdapter extends BaseExpandableListAdapter {
	private Context context;
	private List<HashMap<String, Object>> list;
	/**
	 * Receives the group position every time getGroupView binds a header that has a month.
	 */
	private OnExpendingInter showlistLinear;
	/**
	 * Set by getGroupView to the group being bound, with array holding that group's child list.
	 */
	private HashMap<String, Object> hashMap;
	private ArrayList<Object> array;

	public MyBillAdapter(Context context, OnExpendingInter showlistLinear) {
		this.context = context;
		this.showlistLinear = showlistLinear;
	}

	/**
	 * The list is neither copied nor announced to the view. It must be non-null before addDatas,
	 * getGroupCount or getChildrenCount run, because each of those calls size or get on it
	 * directly.
	 */
	public void setDatas(List<HashMap<String, Object>> list) {
		this.list = list;
	}

	public void addDatas(List<HashMap<String, Object>> list) {
		// If either the new page or the current list is empty, nothing is added and only the
		// last-page toast is shown.
		if (list.size() > 0 && this.list.size() > 0) {
			// For example, if the last group holds 3 bills for month M and the page starts with M
			// holding 2 more, those 2 join the last group, the page's first group is removed from
			// the caller's list, and the rest is appended.
			if (this.list.get(this.list.size() - 1).get("month")
					.equals(list.get(0).get("month"))) {
				((ArrayList<HashMap<String, Object>>) this.list
						.get(this.list.size() - 1)
						.get("list"))
						.addAll(
								(ArrayList<HashMap<String, Object>>) list.get(0)
										.get("list"));
				list.remove(0);
				this.list.addAll(list);
			} else {
				this.list.addAll(list);
			}

			// num is the total count of bills across all groups after the merge.
			int num = 0;
			for (int i = 0; i < this.list.size(); i++) {
				num += ((ArrayList<HashMap<String, Object>>) this.list.get(i)
						.get("list")).size();
			}
			// For example, 12 bills set the value to 12, while 25 bills set it to 25 - 18 = 7.
			if (num <= 18) {
				BuildConfig.LIST_BOTTOM_SIZE = num;
			}
			if (num > 18) {
				BuildConfig.LIST_BOTTOM_SIZE = num - 18;
			}
			notifyDataSetChanged();
		} else {
			// The toast tells the user that the last page has already been loaded.
			Toast.makeText(context, "亲，您已加载到最后一页~", Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Each group's "list" entry must be an ArrayList, or the cast throws ClassCastException.
		ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) this.list
				.get(groupPosition).get("list");
		list.get(childPosition);
		return list.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_bill1_item, null);
			ChildHolder holder = new ChildHolder();
			holder.mbussiness_name = (TextView) convertView
					.findViewById(R.id.bussiness_name);
			holder.mtv_money = (TextView) convertView
					.findViewById(R.id.tv_money);
			holder.mtime = (TextView) convertView.findViewById(R.id.time);
			holder.mtv_state = (TextView) convertView
					.findViewById(R.id.tv_state);
			convertView.setTag(holder);
		}
		final ChildHolder holder = (ChildHolder) convertView.getTag();
		// 赋值
		Map<String, Object> child = (Map<String, Object>) getChild(
				groupPosition, childPosition);
		// tradeMoney must be a String for this cast; a null value prints as "null" followed by the
		// suffix, as string concatenation does in Java.
		holder.mtv_money.setText((String) child.get("tradeMoney") + "元");
		holder.mtime.setText((CharSequence) child.get("tradeTime"));
		holder.mbussiness_name.setText((CharSequence) child.get("tradeName"));
		holder.mtv_state.setText((CharSequence) child.get("tradeState"));
		return convertView;

	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The child count is the size of the group's "list" entry, so a group without that key
		// fails with a NullPointerException.
		return ((ArrayList<Object>) list.get(groupPosition).get("list")).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition).get("month");
	}

	@Override
	public int getGroupCount() {
		// Unlike the add path, a null list is not treated as empty here.
		if (list.size() != 0) {
			return list.size();
		}
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_bill_item_head, null);
			HeadHolder holder = new HeadHolder();
			holder.mitem_head = (TextView) convertView
					.findViewById(R.id.item_head);
			convertView.setTag(holder);
		}
		final HeadHolder holder = (HeadHolder) convertView.getTag();
		// 赋值
		hashMap = list.get(groupPosition);
		// These two fields are overwritten on every header bind, so they always reflect the group
		// bound most recently.
		array = (ArrayList<Object>) hashMap.get("list");

		// When the group's month is null, the method returns null instead of a view and the
		// listener is not called.
		if (getGroup(groupPosition) != null) {
			String name = (String) getGroup(groupPosition);
			holder.mitem_head.setText(name);
			// This fires on every header bind, including rebinds while scrolling, not only when a
			// group is expanded.
			showlistLinear.onExpendingListener(groupPosition);
			return convertView;
		}
		return null;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are plain positions, so they shift when addDatas merges or appends groups.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Implemented by the owner of the list, which is told each group position whose header has
	 * just been bound.
	 */
	public interface OnExpendingInter {
		/**
		 * 
		 * @param groupPositoin
		 *            group的位置
		 */
		void onExpendingListener(int groupPositoin);
	}

	/**
	 * Caches the header's text view for a group row.
	 */
	class HeadHolder {
		private TextView mitem_head;
	}

	/**
	 * Caches the four text views of one bill row.
	 */
	class ChildHolder {
		private TextView mbussiness_name;
		private TextView mtv_state;
		private TextView mtv_money;
		private TextView mtime;
	}

}
