package com.tallanex.rxzf.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encoding of the login password kept in the preferences ("login_pwd") for auto-login.
 */
public class HttpEncode {

    public String parseEncode(String str) {
        return Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public String parseDecode(String str) {
        return new String(Base64.decode(str, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
