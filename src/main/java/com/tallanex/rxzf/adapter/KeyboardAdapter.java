package com.tallanex.rxzf.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tallanex.rxzf.R;

import java.util.Arrays;

/**
 * Keys of the amount pad, three per row: 1-9, ".", 0 and backspace. getItem gives the text a key
 * appends; backspace is "".
 */
public class KeyboardAdapter extends SelectAdapter {

    public KeyboardAdapter(Context context) {
        super(context, Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0", ""));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_keyboard_key, parent, false);
        }
        String key = list.get(position);
        ((TextView) convertView.findViewById(R.id.key_text)).setText("".equals(key) ? "删除" : key);
        return convertView;
    }
}
