/*
 * Shows the command labels as a two-level expandable list, where each TreeNode's parent is a group
 * row and its childs are the rows under it. The node list comes from the AdapterDataFactory passed
 * in. It is loaded once in the constructor and again whenever the language or connection type
 * setter runs, and the setters then call notifyDataSetChanged so the list redraws. Group and child
 * ids are their positions, and each row is a newly styled TextView. The first group's first and
 * fourth children are drawn greyed and disabled.
 */
package com.example.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.example.type.ConnectType;
import com.example.type.LanguageType;

import java.util.ArrayList;
import java.util.List;

public class CmdFilterListAdapter extends BaseExpandableListAdapter {
    /**
     * Public so callers can pass it as paddingLeft. The value is in pixels, since setPadding takes
     * pixels.
     */
    public static final int DEFAULT_PADDING_LEFT = 72;
    /**
     * Row height in pixels for every group and child view built by getTextView.
     */
    private static final int ITEM_HEIGHT = 84;
    private Context mContext;

    /**
     * Holder for one group. parent is shown through toString() as the group label, and each
     * element of childs is shown the same way as a child label.
     */
    public static class TreeNode {

        public Object parent;

        public List<Object> childs = new ArrayList<Object>();
    }

    private int mPaddingLeft;

    private LanguageType mLanguageType = LanguageType.CHINESE;
    private ConnectType mConnectType = ConnectType.BLUETOOTH;
    /**
     * Replaced rather than changed by the setters and UpdateTreeNode. It holds whatever the
     * factory returned, so a null from the factory makes getGroupCount throw.
     */
    List<TreeNode> mTreeNodes = new ArrayList<TreeNode>();

    private AdapterDataFactory mAdapterData;

    /**
     * Ids are positions, so an id names the same row only while the node list keeps its order.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    public CmdFilterListAdapter(Context context, int paddingLeft, LanguageType type, ConnectType connectType, AdapterDataFactory factory) {
        mContext = context;
        mPaddingLeft = paddingLeft;
        mLanguageType = type;
        mConnectType = connectType;
        mAdapterData = factory;

        // The factory must already be stored, because genData delegates to it.
        mTreeNodes = genData(mLanguageType, mConnectType);

    }

    public List<TreeNode> getTreeNode() {
        return mTreeNodes;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mTreeNodes.get(groupPosition).childs.get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mTreeNodes.get(groupPosition).childs.size();
    }

    /**
     * Builds the base row: full width, ITEM_HEIGHT tall, 18 px left padding, and black 18 sp text
     * centred vertically. Callers then override parts of this.
     */
    public static TextView getTextView(Context context) {
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ITEM_HEIGHT);
        TextView tv = new TextView(context);
        tv.setLayoutParams(lp);

        tv.setPadding(18, 0, 0, 0);
        tv.setTextSize(18);
        tv.setTextColor(context.getResources().getColor(android.R.color.black));
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        return tv;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        // convertView is not reused, so each call creates a new TextView.
        TextView textView = getTextView(mContext);
        textView.setText(getChild(groupPosition, childPosition).toString());
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(15);
        // Filtered children are greyed, disabled and left-aligned. setEnabled(false) affects only
        // the view itself; isChildSelectable still reports true for these positions.
        if (isElementToFilter(groupPosition, childPosition)) {
            textView.setEnabled(false);
            textView.setClickable(false);
            textView.setTextColor(mContext.getResources().getColor(android.R.color.darker_gray));
            textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        return textView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Matches group 0 at child positions 0 and 3 whatever the language or connection type. In the
     * tables from AdapterDataFactoryImpl, these are the magnetic-card and IC-card init entries.
     * The single | evaluates both sides but gives the same result as ||.
     */
    private boolean isElementToFilter(int groupPosition, int childPosition) {
        return ((groupPosition == 0 && childPosition == 0) |
                (groupPosition == 0 && childPosition == 3));
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        TextView textView = getTextView(mContext);
        textView.setText(getGroup(groupPosition).toString());


        // Indents groups 36 px past the supplied padding, so DEFAULT_PADDING_LEFT of 72 gives 108.
        textView.setPadding(mPaddingLeft + 36, 0, 0, 0);
        return textView;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mTreeNodes.get(groupPosition).parent;
    }

    @Override
    public int getGroupCount() {
        return mTreeNodes.size();
    }

    public LanguageType getmLanguageType() {
        return mLanguageType;
    }

    public ConnectType getmConnectType() {
        return mConnectType;
    }

    /**
     * Rebuilds the nodes so the labels follow the new language, replaces the list, and then tells
     * observers to redraw.
     */
    public void setmLanguageType(LanguageType mLanguageType) {
        this.mLanguageType = mLanguageType;
        mTreeNodes = genData(this.mLanguageType, mConnectType);
        notifyDataSetChanged();
    }

    /**
     * Same sequence as setmLanguageType, so switching to or from AUDIO changes the number of
     * groups shown.
     */
    public void setmConnectType(ConnectType mConnectType) {
        this.mConnectType = mConnectType;
        mTreeNodes = genData(this.mLanguageType, this.mConnectType);
        notifyDataSetChanged();
    }

    public List<TreeNode> genData(LanguageType languageType, ConnectType connectType) {
        return mAdapterData.genData(languageType, connectType);
    }


    /**
     * Swaps in a new list without calling notifyDataSetChanged, so the caller must notify
     * afterwards for the view to update.
     */
    protected void UpdateTreeNode(List<TreeNode> mTreeNodes) {
        this.mTreeNodes = mTreeNodes;
    }

    /**
     * Clears the current list in place, which also empties any list obtained earlier from
     * getTreeNode, since that is the same object.
     */
    protected void RemoveAll() {
        mTreeNodes.clear();
    }
}
