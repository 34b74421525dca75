package com.tallanex.rxzf.adapter;

import android.content.Context;

import java.util.List;

/**
 * Payee search history, one entry per row. The list is kept by reference, so clearing it and
 * calling notifyDataSetChanged empties the view.
 */
public class HistoryAdapter extends SelectAdapter {

    public HistoryAdapter(Context context) {
        super(context, null);
    }

    public void setDatas(List<String> list) {
        this.list = list;
    }
}
