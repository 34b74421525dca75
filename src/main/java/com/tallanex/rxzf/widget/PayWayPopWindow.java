package com.tallanex.rxzf.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import com.tallanex.rxzf.R;

/**
 * Bottom window of a QR collection: the settlement channel ("D0" same day, "T1" next day), told to
 * OnSelectItemListener when picked, and the pay button (R.id.payBtn1) that goes to the screen's
 * listener and closes the window.
 */
public class PayWayPopWindow extends PopupWindow {

    private OnSelectItemListener onSelectItemListener;

    public interface OnSelectItemListener {
        void selectItem(String type);
    }

    public PayWayPopWindow(Context context, final View.OnClickListener itemsOnClick) {
        super(LayoutInflater.from(context).inflate(R.layout.pop_pay_way, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        RadioGroup group = (RadioGroup) view.findViewById(R.id.pay_way_group);
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (onSelectItemListener != null) {
                    onSelectItemListener.selectItem(checkedId == R.id.pay_way_d0 ? "D0" : "T1");
                }
            }
        });
        view.findViewById(R.id.payBtn1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                itemsOnClick.onClick(v);
            }
        });
        setAnimationStyle(R.style.AnimBottom);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);
    }

    public void setOnSelectItemListener(OnSelectItemListener listener) {
        onSelectItemListener = listener;
    }
}
