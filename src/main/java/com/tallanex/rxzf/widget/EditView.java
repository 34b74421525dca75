package com.tallanex.rxzf.widget;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tallanex.rxzf.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A PIN or password field that types with its own number pad (an SKeyboardView inside a
 * container) instead of the system keyboard. A tap shows the pad; the done key or losing focus
 * hides it.
 */
public class EditView extends EditText {

    private LinearLayout mKeyboardLayout;
    private SKeyboardView mKeyboardView;
    private OnKeyboardListener mListener;

    public interface OnKeyboardListener {
        void onShow();

        /**
         * @param isDone true when the pad's done key closed it
         */
        void onHide(boolean isDone);

        void onPress(int primaryCode);
    }

    public EditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setShowSoftInputOnFocus(false);
    }

    /**
     * Binds the pad. With random set, the digit keys are shuffled, e.g. against shoulder surfing.
     */
    public void setEditView(LinearLayout keyboardLayout, SKeyboardView keyboardView, boolean random) {
        mKeyboardLayout = keyboardLayout;
        mKeyboardView = keyboardView;
        Keyboard keyboard = new Keyboard(getContext(), R.xml.skeyboard_number);
        if (random) {
            List<Integer> digits = new ArrayList<Integer>();
            for (int code = '0'; code <= '9'; code++) {
                digits.add(code);
            }
            Collections.shuffle(digits);
            for (Keyboard.Key key : keyboard.getKeys()) {
                if (key.codes[0] >= '0' && key.codes[0] <= '9') {
                    int code = digits.remove(0);
                    key.codes = new int[]{code};
                    key.label = String.valueOf((char) code);
                }
            }
        }
        mKeyboardView.setKeyboard(keyboard);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(mActionListener);
        mKeyboardLayout.setVisibility(View.GONE);
    }

    public void setOnKeyboardListener(OnKeyboardListener listener) {
        mListener = listener;
    }

    public boolean isShow() {
        return mKeyboardLayout != null && mKeyboardLayout.getVisibility() == View.VISIBLE;
    }

    public void hide(boolean isDone) {
        if (!isShow()) {
            return;
        }
        mKeyboardLayout.setVisibility(View.GONE);
        if (mListener != null) {
            mListener.onHide(isDone);
        }
    }

    private void show() {
        if (mKeyboardLayout == null || isShow()) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindowToken(), 0);
        mKeyboardLayout.setVisibility(View.VISIBLE);
        if (mListener != null) {
            mListener.onShow();
        }
    }

    /**
     * Overridden rather than a touch listener, because screens set their own touch listeners.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            show();
        }
        return handled;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused) {
            hide(false);
        }
    }

    private KeyboardView.OnKeyboardActionListener mActionListener = new KeyboardView.OnKeyboardActionListener() {
        @Override
        public void onKey(int primaryCode, int[] keyCodes) {
            Editable text = getText();
            int start = getSelectionStart();
            if (primaryCode == Keyboard.KEYCODE_DONE) {
                hide(true);
            } else if (primaryCode == Keyboard.KEYCODE_DELETE) {
                if (start > 0) {
                    text.delete(start - 1, start);
                }
            } else {
                text.insert(Math.max(start, 0), String.valueOf((char) primaryCode));
            }
        }

        @Override
        public void onPress(int primaryCode) {
            if (mListener != null) {
                mListener.onPress(primaryCode);
            }
        }

        @Override
        public void onRelease(int primaryCode) {
        }

        @Override
        public void onText(CharSequence text) {
        }

        @Override
        public void swipeLeft() {
        }

        @Override
        public void swipeRight() {
        }

        @Override
        public void swipeDown() {
        }

        @Override
        public void swipeUp() {
        }
    };
}
