package com.tallanex.rxzf.utils;

public class Utils {

    public static boolean isDoubleOrFloat(String str) {
        return FormatTools.isDouble(str);
    }
}
