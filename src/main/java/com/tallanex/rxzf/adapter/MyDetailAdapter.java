/*
 * Feeds an expandable list in which each group is a map holding a "month" string and a "list" of
 * child maps, and each child map supplies "mobilephone", "openTime" and "balance" texts. setDatas
 * installs the groups, and addDatas appends a later page, merging it into the last group when the
 * months match, then recounts the children into BuildConfig.LIST_BOTTOM_SIZE and refreshes.
 * getGroupView stores the group being bound in hashMap before it calls getGroup, which reads the
 * month from that field. getGroupView also reports each bound header to the OnExpendingInter
 * callback. type decides whether the welfare column is shown.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.Gravity;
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

/**
 * Describe：我的收益侧边拉框数据显示布局
 */

public class MyDetailAdapter extends BaseExpandableListAdapter {

    /**
     * Groups in display order. setDatas must set this before the list view asks for counts,
     * because getGroupCount reads its size.
     */
    private List<HashMap<String, Object>> list;
    private ArrayList<Object> array;
    /**
     * Group map most recently bound by getGroupView. getGroup reads the month from this field, not
     * from its position argument.
     */
    private HashMap<String, Object> hashMap;
    private Context context;
    /**
     * Receives the position of each group header as it is bound.
     */
    private OnExpendingInter showlistLinear;
    /**
     * A value of 1 shows the fixed welfare text on every child row; any other value hides that
     * column.
     */
    private int type;

    public MyDetailAdapter(Context context, OnExpendingInter onExpendingInter, int type) {
        super();
        this.context = context;
        this.showlistLinear = onExpendingInter;
        this.type = type;
    }

    public void setDatas(List<HashMap<String, Object>> list) {
        this.list = list;

    }

    /**
     * Appends a page of groups without splitting a month across two groups. For example, held
     * [Jan, Feb] plus new [Feb, Mar] gives [Jan, Feb with the new Feb children added, Mar]. The
     * merged first group is removed from the caller's list.
     */
    public void addDatas(List<HashMap<String, Object>> list) {
        int listSize = list.size();
        // When either the held list or the new list is empty, nothing is added and the last-page
        // toast is shown instead.
        if (listSize > 0 && this.list.size() > 0) {
            // The casts require every "list" value to be an ArrayList and every "month" value to
            // be a String.
            ArrayList<HashMap<String, Object>> arrayListOld = (ArrayList<HashMap<String, Object>>) this.list.get(this.list.size() - 1).get("list");
            ArrayList<HashMap<String, Object>> arrayListNew = (ArrayList<HashMap<String, Object>>) list.get(0).get("list");
            String monthOld = (String) this.list.get(this.list.size() - 1).get("month");
            String monthNew = (String) list.get(0).get("month");
            //添加去重
            if (monthOld.equals(monthNew)) {
                arrayListOld.addAll(arrayListNew);
                list.remove(0);
                this.list.addAll(list);
            } else {
                this.list.addAll(list);
            }
            //计算listview底部item个数
            int count = 0;
            // Sums the children across every group after the merge.
            for (int i = 0; i < this.list.size(); i++) {
                count += ((ArrayList<HashMap<String, Object>>) this.list.get(i).get("list")).size();
            }
            // Totals up to 18 are stored as they are, and larger totals are stored minus 18. So 12
            // children store 12, and 25 children store 7.
            if (count <= 18) {
                BuildConfig.LIST_BOTTOM_SIZE = count;
            }
            if (count > 18) {
                BuildConfig.LIST_BOTTOM_SIZE = count - 18;
            }
            notifyDataSetChanged();
        } else {
            Toast.makeText(context, "亲，您已加载到最后一页~", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Finds the child map by its index inside the group's "list" entry.
        ArrayList<Object> array = (ArrayList<Object>) list.get(groupPosition).get("list");
        HashMap<String, Object> str = (HashMap<String, Object>) array.get(childPosition);
        str = (HashMap<String, Object>) array.get(childPosition);
        return str;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // A ChildHolder is built and tagged only for a newly inflated row; recycled rows reuse the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_detail_item, null);
            ChildHolder holder = new ChildHolder();
            holder.phone = (TextView) convertView.findViewById(R.id.phone);
            holder.tvVip = (TextView) convertView.findViewById(R.id.vip);
            holder.tvProfit = (TextView) convertView.findViewById(R.id.profit);
            holder.tvWelfare = (TextView) convertView.findViewById(R.id.welfare);
            convertView.setTag(holder);
        }
        ChildHolder holder = (ChildHolder) convertView.getTag();
        Map<String, Object> map = (Map<String, Object>) getChild(groupPosition, childPosition);
        holder.phone.setText((CharSequence) map.get("mobilephone"));
        holder.tvVip.setText((CharSequence) map.get("openTime"));
        // balance must be a String here, and it is shown with the 元 suffix.
        holder.tvProfit.setText((String) map.get("balance") + "元");
        if (type == 1) {
            holder.tvWelfare.setText("+30天vip会员券");
        } else {
            holder.tvWelfare.setVisibility(View.GONE);
            //设置收益文字布局居中显示
            holder.tvProfit.setGravity(Gravity.CENTER_VERTICAL);
        }
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return ((ArrayList<Object>) list.get(groupPosition).get("list")).size();

    }

    @Override
    public Object getGroup(int groupPosition) {
        // Gives the right month only after getGroupView has set hashMap for this same position.
        return hashMap.get("month");
    }

    @Override
    public int getGroupCount() {
        // Returns the group count; the zero branch gives the same result for an empty list.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_bill_item_head, null);
            HeadHolder headHolder = new HeadHolder();
            headHolder.mitem_head = (TextView) convertView.findViewById(R.id.item_head);
            convertView.setTag(headHolder);
        }
        HeadHolder headHolder = (HeadHolder) convertView.getTag();
        // Must run before getGroup below, which reads this field.
        hashMap = list.get(groupPosition);
        array = (ArrayList<Object>) hashMap.get("list");

        if (getGroup(groupPosition) != null) {
            String head = (String) getGroup(groupPosition);
            headHolder.mitem_head.setText(head);
            showlistLinear.onExpendingListener(groupPosition);
        } else {
            // A group whose month is null produces no view.
            return null;
        }
        return convertView;
    }

    @Override
    public boolean hasStableIds() {

        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }


    class HeadHolder {
        private TextView mitem_head;
    }

    class ChildHolder {
        private TextView phone; //手机号
        private TextView tvVip; //vip开通时间
        private TextView tvProfit; //获得收益
        private TextView tvWelfare; //福利
    }


    public interface OnExpendingInter {
        public void onExpendingListener(int position);
    }

}
