package com.tallanex.rxzf.widget;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/**
 * The on-screen number pad that an EditView shows instead of the system keyboard. EditView sets
 * its keys and listener.
 */
public class SKeyboardView extends KeyboardView {
    public SKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
