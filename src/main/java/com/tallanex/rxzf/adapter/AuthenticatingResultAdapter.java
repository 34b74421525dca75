/*
 * Renders an authentication summary as an expandable list: each DtoBean is a group row with a key
 * and value, and its cardDto entries become child rows. getGroupView picks a row's look by fixed
 * position: positions 0, 4, 6, 7, 8 and 9 each have their own rules, and every other position
 * shows key and value in grey. Click handlers on the add_card label start the card,
 * POS-configuration, credit-card or scan-register screens. Handlers for rows 7, 8 and 9 first read
 * row 0's value as a status code. The handler for row 9 also reads rows 2 and 6 by index, so the
 * order of the list matters.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.activity.AddCardActivity;
import com.tallanex.rxzf.activity.CardAuthenticatingActivity;
import com.tallanex.rxzf.activity.ConfigPOSActivity;
import com.tallanex.rxzf.activity.CreditCardAuthenticatingActivity;
import com.tallanex.rxzf.activity.ScanRegisterActivity;
import com.tallanex.rxzf.jsondto.NewAuthenticatingResultDTO;
import com.tallanex.rxzf.utils.AppToast;

import java.util.List;

public class AuthenticatingResultAdapter implements ExpandableListAdapter {
    private Context context;
    /**
     * Groups in display order; each bean supplies a key, a value and an optional cardDto list that
     * holds its child beans.
     */
    private List<NewAuthenticatingResultDTO.DtoBean> list;

    public AuthenticatingResultAdapter(Context context, List<NewAuthenticatingResultDTO.DtoBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * No observers are kept, so changes to the list only appear when the list view rebuilds its
     * rows.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose cardDto is null reports zero children, so no child view is requested for
        // it.
        if (list.get(groupPosition).getCardDto() == null) {
            return 0;
        }
        return list.get(groupPosition).getCardDto().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getCardDto().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups; hasStableIds returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group views are recycled across positions, so every branch below sets the visibility of
        // both value and add_card itself rather than relying on the inflated defaults.
        final FatherViewHolder holder;
        if (convertView == null) {
            holder = new FatherViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_auth_result_item, null);
            holder.name = convertView.findViewById(R.id.name);
            holder.value = convertView.findViewById(R.id.value);
            holder.add_card = convertView.findViewById(R.id.add_card);
            convertView.setTag(holder);
        } else {
            holder = (FatherViewHolder) convertView.getTag();
        }
        // Position 0 shows the fixed text "审核通过" whatever the bean holds. Its value is read only
        // as the status code that the click handlers check.
        if (groupPosition == 0) {
            holder.value.setText("审核通过");
            holder.value.setVisibility(View.VISIBLE);
            holder.name.setTextColor(Color.BLACK);
            holder.name.setText(list.get(groupPosition).getKey());
            holder.add_card.setVisibility(View.GONE);

        } else if (groupPosition == 4) {
            // Shown in grey like the default rows; a null value falls back to "普通用户".
            holder.name.setTextColor(Color.parseColor("#D3D3D3"));
            holder.name.setText(list.get(groupPosition).getKey());
            holder.add_card.setVisibility(View.GONE);
            holder.value.setVisibility(View.VISIBLE);
            if (list.get(groupPosition).getValue() != null) {
                holder.value.setText(list.get(groupPosition).getValue());
            } else {
                holder.value.setText("普通用户");
            }

        } else if (groupPosition == 6) {
            holder.name.setTextColor(Color.BLACK);
            holder.name.setText(list.get(groupPosition).getKey());
            holder.value.setVisibility(View.GONE);
            holder.add_card.setVisibility(View.VISIBLE);
            // The label depends on the first card entry. A non-empty value gives "变更结算卡", which
            // opens AddCardActivity with that value as cardNum. A null or empty cardDto, or a null
            // or empty first value, gives "添加结算卡", which opens CardAuthenticatingActivity.
            if (list.get(groupPosition).getCardDto() != null && list.get(groupPosition).getCardDto().size() > 0) {
                if (list.get(groupPosition).getCardDto().get(0).getValue() == null || "".equals(list.get(groupPosition).getCardDto().get(0).getValue())) {
                    holder.add_card.setText("添加结算卡");
                    holder.add_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, CardAuthenticatingActivity.class);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.add_card.setText("变更结算卡");
                    holder.add_card.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, AddCardActivity.class);
                            // The list is read when the click happens, not at bind time, so
                            // cardNum is whatever the first card entry holds at that moment.
                            intent.putExtra("cardNum", list.get(groupPosition).getCardDto().get(0).getValue());
                            context.startActivity(intent);
                        }
                    });
                }
            } else {
                holder.add_card.setText("添加结算卡");
                holder.add_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CardAuthenticatingActivity.class);
                        context.startActivity(intent);
                    }
                });
            }

        } else if (groupPosition == 7) {

            // A non-empty first card value counts as bound: the row shows "绑定成功" and hides the
            // label. Otherwise it offers "扫一扫".
            if (list.get(groupPosition).getCardDto() != null && list.get(groupPosition).getCardDto().size() > 0) {
                if (list.get(groupPosition).getCardDto().get(0).getValue() == null || "".equals(list.get(groupPosition).getCardDto().get(0).getValue())) {
                    holder.name.setTextColor(Color.BLACK);
                    holder.name.setText(list.get(groupPosition).getKey());
                    holder.value.setVisibility(View.GONE);
                    holder.add_card.setVisibility(View.VISIBLE);
                    holder.add_card.setText("扫一扫");

                } else {
                    holder.name.setTextColor(Color.BLACK);
                    holder.name.setText(list.get(groupPosition).getKey());
                    holder.value.setVisibility(View.VISIBLE);
                    holder.value.setText("绑定成功");
                    holder.add_card.setVisibility(View.GONE);
                }

            } else {
                holder.name.setTextColor(Color.BLACK);
                holder.name.setText(list.get(groupPosition).getKey());
                holder.value.setVisibility(View.GONE);
                holder.add_card.setVisibility(View.VISIBLE);
                holder.add_card.setText("扫一扫");
            }
            // The listener is attached in both states. In the bound state the label is hidden, and
            // the handler re-checks and returns without starting anything.
            holder.add_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status gate shared by rows 7, 8 and 9: when row 0's value is "30" or "40", a
                    // toast is shown and no screen is opened.
                    if ("30".equals(list.get(0).getValue())) {
                        AppToast.showShortText(context, "请先进行结算卡认证");
                        return;
                    }
                    if ("40".equals(list.get(0).getValue())) {
                        AppToast.showShortText(context, "鉴权处理中，请联系客服");
                        return;
                    }
                    // Repeats the bind-time test, so ConfigPOSActivity opens only when cardDto is
                    // null or empty or the first card value is null or empty.
                    if (list.get(groupPosition).getCardDto() != null && list.get(groupPosition).getCardDto().size() > 0) {
                        if (list.get(groupPosition).getCardDto().get(0).getValue() == null || "".equals(list.get(groupPosition).getCardDto().get(0).getValue())) {
                            Intent intent = new Intent(context, ConfigPOSActivity.class);
                            context.startActivity(intent);
                        } else {
                            return;
                        }
                    } else {
                        Intent intent = new Intent(context, ConfigPOSActivity.class);
                        context.startActivity(intent);
                    }

                }
            });
        } else if (groupPosition == 8) {
            holder.name.setTextColor(Color.BLACK);
            holder.name.setText(list.get(groupPosition).getKey());
            holder.value.setVisibility(View.GONE);
            holder.add_card.setVisibility(View.VISIBLE);
            // The row counts as passed once it holds at least two card entries. For example, with
            // one entry the white "添加信用卡" button is shown and opens
            // CreditCardAuthenticatingActivity after the status gate.
            if (list.get(groupPosition).getCardDto() != null && list.get(groupPosition).getCardDto().size() >= 2) {
                holder.value.setVisibility(View.VISIBLE);
                holder.value.setText("认证通过");
                holder.add_card.setVisibility(View.GONE);

            } else {
                holder.add_card.setClickable(true);
                holder.add_card.setBackgroundResource(R.drawable.bg_corner3);
                holder.add_card.setText("添加信用卡");
                holder.add_card.setTextColor(Color.WHITE);
                holder.add_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ("30".equals(list.get(0).getValue())) {
                            AppToast.showShortText(context, "请先进行结算卡认证");
                            return;
                        }
                        if ("40".equals(list.get(0).getValue())) {
                            AppToast.showShortText(context, "鉴权处理中，请联系客服");
                            return;
                        }
                        Intent intent = new Intent(context, CreditCardAuthenticatingActivity.class);
                        context.startActivity(intent);
                    }
                });
            }
        } else if (groupPosition == 9) {
            holder.name.setTextColor(Color.BLACK);
            holder.name.setText(list.get(groupPosition).getKey());
            // Value mapping: "0" shows "认证通过" and "1" shows "审核中", and both hide the button. Null,
            // empty or any other value shows the "去认证" button.
            if (list.get(groupPosition).getValue() == null || "".equals(list.get(groupPosition).getValue())) {
                holder.value.setVisibility(View.GONE);
                holder.add_card.setVisibility(View.VISIBLE);
                holder.add_card.setText("去认证");
            } else {
                if (list.get(groupPosition).getValue().equals("0")) {
                    holder.value.setVisibility(View.VISIBLE);
                    holder.value.setText("认证通过");
                    holder.add_card.setVisibility(View.GONE);
                } else if (list.get(groupPosition).getValue().equals("1")) {
                    holder.value.setVisibility(View.VISIBLE);
                    holder.value.setText("审核中");
                    holder.add_card.setVisibility(View.GONE);
                } else {
                    holder.value.setVisibility(View.GONE);
                    holder.add_card.setVisibility(View.VISIBLE);
                    holder.add_card.setText("去认证");
                }

            }
            holder.add_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("30".equals(list.get(0).getValue())) {
                        AppToast.showShortText(context, "请先进行结算卡认证");
                        return;
                    }
                    if ("40".equals(list.get(0).getValue())) {
                        AppToast.showShortText(context, "鉴权处理中，请联系客服");
                        return;
                    }

                    // The intent is built before the null check, and a null value returns without
                    // starting it. Value "3" sends status "0" and "2" sends status "1"; any other
                    // non-null value starts the screen with no status extra.
                    Intent intent = new Intent(context, ScanRegisterActivity.class);
                    if (list.get(groupPosition).getValue() == null) {
                        return;
                    } else {
                        if (list.get(groupPosition).getValue().equals("3")) {
                            intent.putExtra("status", "0");
                        } else if (list.get(groupPosition).getValue().equals("2")) {
                            intent.putExtra("status", "1");
                        }
                        // This needs row 2 to hold the name. Without a card entry in row 6, the
                        // card extra is null.
                        intent.putExtra("name", list.get(2).getValue());
                        intent.putExtra("card", list.get(6).getCardDto() != null && list.get(6).getCardDto().size() > 0 ? list.get(6).getCardDto().get(0).getValue() : null);
                        context.startActivity(intent);
                    }

                }
            });
        } else {
            // Covers positions 1, 2, 3, 5 and any position from 10 up: grey key with the raw value
            // and no action label.
            holder.name.setTextColor(Color.parseColor("#D3D3D3"));
            holder.add_card.setVisibility(View.GONE);
            holder.value.setVisibility(View.VISIBLE);
            holder.name.setText(list.get(groupPosition).getKey());
            holder.value.setText(list.get(groupPosition).getValue());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        SonViewHolder holder;
        if (convertView == null) {
            holder = new SonViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_auth_result_son_item, null);
            holder.name = convertView.findViewById(R.id.name);
            holder.value = convertView.findViewById(R.id.value);
            convertView.setTag(holder);
        } else {
            holder = (SonViewHolder) convertView.getTag();
        }
        // Children of group 5 show only their value, underlined in blue. Children of other groups
        // show key and value in black.
        if (groupPosition == 5) {
            holder.name.setVisibility(View.GONE);
            holder.value.setText(list.get(groupPosition).getCardDto().get(childPosition).getValue());
            // setFlags replaces every paint flag, so setting the underline clears anti-aliasing,
            // which the next line turns back on.
            holder.value.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.value.getPaint().setAntiAlias(true);
            holder.value.setTextColor(Color.BLUE);
        } else {
            // Resetting the flags to ANTI_ALIAS_FLAG removes an underline left on a child view
            // recycled from group 5.
            holder.value.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            holder.value.getPaint().setAntiAlias(true);
            holder.name.setVisibility(View.VISIBLE);
            holder.name.setText(list.get(groupPosition).getCardDto().get(childPosition).getKey());
            holder.value.setText(list.get(groupPosition).getCardDto().get(childPosition).getValue());
            holder.value.setTextColor(Color.BLACK);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        // Every combined id is 0, so these ids do not tell rows apart.
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Holder for group rows: key text, value text and the add_card action label, which is shown or
     * hidden per position.
     */
    class FatherViewHolder {
        TextView name;
        TextView value;
        TextView add_card;
    }

    /**
     * Holder for child rows, which show a card entry's key and value.
     */
    class SonViewHolder {
        TextView name;
        TextView value;
    }
}
