/*
 * Shows two product rows and opens a detail screen for each. onCreateView inflates
 * fragment_recfragment and binds the rows and their labels into fields. onViewCreated, which runs
 * after it, gives each row a click listener. Each listener sends the row label's text as the
 * "title" extra, so the next screen's title follows whatever the label shows.
 */
package com.tallanex.rxzf.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.activity.FortuneActivity;
import com.tallanex.rxzf.activity.GreenHandActivity;

public class RecFragment extends Fragment {
    private RelativeLayout rlXinShouLayout;
    private TextView tvXinShouBiao;
    private RelativeLayout rlFortune;
    private TextView tvFortune;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View rec = inflater.inflate(R.layout.fragment_recfragment, container, false);
        //初始化控件
        rlXinShouLayout= (RelativeLayout) rec.findViewById(R.id.rl_laomao_xinshoubiao);
        tvXinShouBiao= (TextView) rec.findViewById(R.id.tv_lanmao_xinshou);
        tvFortune = (TextView) rec.findViewById(R.id.tv_lanmao_licai);
        rlFortune= (RelativeLayout) rec.findViewById(R.id.rec_fortune);
        return rec;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //给第一个标跳转界面，即：跳转到新手标的详情界面GreenHand
        rlXinShouLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), GreenHandActivity.class);
                // The text is read and trimmed at click time, so a label showing "  Title " is
                // sent as "Title".
                intent.putExtra("title",tvXinShouBiao.getText().toString().trim());
                startActivity(intent);
            }
        });
        //跳转第二个标的详情，跳转到运财宝详情界面
        rlFortune.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看详情
                Intent intent = new Intent(getActivity(), FortuneActivity.class);
                intent.putExtra("title",tvFortune.getText().toString().trim());
                startActivity(intent);
            }
        });
    }
}
