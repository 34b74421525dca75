package com.tallanex.rxzf.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a password as 32 lower-case hex characters.
 */
public class MyMd5 {

    public static String getMD5Code(String str) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return StringTools.byteToHexString(md.digest(str.getBytes(StandardCharsets.UTF_8))).toLowerCase();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
