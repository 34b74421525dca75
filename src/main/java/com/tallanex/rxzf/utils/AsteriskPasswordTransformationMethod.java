package com.tallanex.rxzf.utils;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * Shows every character of a password field as '*'.
 */
public class AsteriskPasswordTransformationMethod extends PasswordTransformationMethod {

    @Override
    public CharSequence getTransformation(final CharSequence source, View view) {
        return new CharSequence() {
            public int length() {
                return source.length();
            }

            public char charAt(int index) {
                return '*';
            }

            public CharSequence subSequence(int start, int end) {
                return new String(new char[end - start]).replace('\0', '*');
            }

            @Override
            public String toString() {
                return subSequence(0, length()).toString();
            }
        };
    }
}
