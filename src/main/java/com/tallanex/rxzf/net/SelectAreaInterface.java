package com.tallanex.rxzf.net;

/**
 * The province and city chosen in widget/AreaDialog, as ids and as names.
 */
public interface SelectAreaInterface {
    void provinceValueListener(int value);

    void cityValueListener(int value);

    void provinceTextValueListener(String text);

    void cityTextValueListener(String text);
}
