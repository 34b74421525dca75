package com.tallanex.rxzf.utils;

public class SystemUtil {

    /** The current time in milliseconds, as text. */
    public static String getTimeStamp() {
        return String.valueOf(System.currentTimeMillis());
    }
}
