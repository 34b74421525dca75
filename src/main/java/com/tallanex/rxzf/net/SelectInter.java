package com.tallanex.rxzf.net;

/**
 * The row chosen in widget/CommentDialog: its position and its text.
 */
public interface SelectInter {
    void positionValueListener(int position);

    void textValueListener(String text);
}
