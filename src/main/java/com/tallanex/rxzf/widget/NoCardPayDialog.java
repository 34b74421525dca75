package com.tallanex.rxzf.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tallanex.rxzf.R;

/**
 * Dialog to pick a card-not-present collection: 1 WeChat, 2 Alipay, 3 quick receipts. The choice
 * goes to SelectPayTypeListener and closes the dialog.
 */
public class NoCardPayDialog extends Dialog implements View.OnClickListener {

    private SelectPayTypeListener listener;

    public interface SelectPayTypeListener {
        void onclick(int type);
    }

    public NoCardPayDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_card_pay);
        findViewById(R.id.no_card_wechat).setOnClickListener(this);
        findViewById(R.id.no_card_alipay).setOnClickListener(this);
        findViewById(R.id.no_card_quick).setOnClickListener(this);
        findViewById(R.id.no_card_close).setOnClickListener(this);
    }

    public void setSelectPayTypeListener(SelectPayTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        int id = v.getId();
        int type = id == R.id.no_card_wechat ? 1 : id == R.id.no_card_alipay ? 2 : id == R.id.no_card_quick ? 3 : 0;
        if (type != 0 && listener != null) {
            listener.onclick(type);
        }
    }
}
