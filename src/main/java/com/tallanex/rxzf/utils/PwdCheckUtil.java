package com.tallanex.rxzf.utils;

/**
 * Password rule: letters and digits both present.
 */
public class PwdCheckUtil {

    public static boolean isContainAll(String pwd) {
        return pwd.matches(".*[A-Za-z].*") && pwd.matches(".*[0-9].*");
    }
}
