/*
 * Binds policy entries into a RecyclerView as a run of tappable names separated by "、". Tapping a
 * name opens AssistActivity with that policy's name and URL. The list given to the constructor is
 * read directly for the count and for binding.
 */
package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.activity.AssistActivity;
import com.tallanex.rxzf.jsondto.PolicyDTO;

import java.util.List;

public class PolicyAdapter extends RecyclerView.Adapter<PolicyAdapter.PolicyViewHolder> {

    private Context context;
    private List<PolicyDTO.PolocylistBean> list;

    public PolicyAdapter(Context context, List<PolicyDTO.PolocylistBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public PolicyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_authentication_policy_item, viewGroup, false);
        return new PolicyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PolicyViewHolder policyViewHolder, final int i) {
        // Only the last name leaves out the separator, so three names render as "A、", "B、" and
        // "C".
        if (i == list.size() - 1) {
            policyViewHolder.policy_text.setText(list.get(i).getPolicyName());
        } else {
            policyViewHolder.policy_text.setText(list.get(i).getPolicyName() + "、");
        }

        // Each bind sets a new listener, which replaces the one left from the view's previous
        // position.
        policyViewHolder.policy_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context, AssistActivity.class);
                intent.putExtra("display", 28);
                // The list is read again when the name is tapped, at the index captured during
                // binding.
                intent.putExtra("policyTitle",list.get(i).getPolicyName());
                intent.putExtra("policyUrl",list.get(i).getPolicyUrl());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class PolicyViewHolder extends RecyclerView.ViewHolder {
        TextView policy_text;

        public PolicyViewHolder(View itemView) {
            super(itemView);
            policy_text = (TextView) itemView.findViewById(R.id.policy_text);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


}
