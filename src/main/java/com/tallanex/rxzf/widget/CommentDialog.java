/*
 * Shows a titled list of strings in a dialog and reports the picked item. onCreate inflates the
 * layout, binds views through ButterKnife and attaches a SelectAdapter over the data list. Picking
 * a row dismisses the dialog and passes the row's text and then its position to the SelectInter
 * callback, while the negative button only dismisses.
 */
package com.tallanex.rxzf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.tallanex.rxzf.R;
import com.tallanex.rxzf.adapter.SelectAdapter;
import com.tallanex.rxzf.net.SelectInter;

import java.util.List;

public class CommentDialog extends Dialog {
    private Context context;
    @InjectView(R.id.negative)
    Button mnegative;
    @InjectView(R.id.lv)
    ListView mlv;
    private List<String> data;
    @InjectView(R.id.tv_title)
    TextView mtv_title;
    private SelectAdapter adapter;
    private SelectInter inter;
    public CommentDialog(Context context, int theme, List<String> data, SelectInter inter) {
        super(context, theme);
        this.context = context;
        this.data = data;
        this.inter = inter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.selsect);
        ButterKnife.inject(this);
        initView();
    }

    @OnClick(R.id.negative)
    public void negative() {
        setDismiss();
    }

    public void setDismiss() {
        dismiss();
    }

    /**
     * The position indexes data directly, which works because the adapter shows the same list in
     * the same order.
     */
    @OnItemClick(R.id.lv)
    public void setOnItemClick(AdapterView<?> parent, View view, int position, long id) {
        setDismiss();
        inter.textValueListener(data.get(position));
        inter.positionValueListener(position);
    }

    private void initView() {
        adapter = new SelectAdapter(context, data);
        mlv.setAdapter(adapter);
    }

    /**
     * mtv_title is bound in onCreate, which runs on show() or create(), so this must be called
     * after one of them or it meets a null field.
     */
    public void setTitle(String str) {
        mtv_title.setText(str);
    }

}
