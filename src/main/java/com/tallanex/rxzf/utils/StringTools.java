package com.tallanex.rxzf.utils;

import java.nio.charset.StandardCharsets;

/**
 * String helpers: card and phone input clean-up, hex conversions.
 */
public class StringTools {

    /** Removes the spaces that bankCardNumAddSpace puts between groups. */
    public static String subString(String str) {
        return str.replace(" ", "");
    }

    /** Removes the "￥" sign put before an amount. */
    public static String remove$(String str) {
        return str.replace("\uffe5", "").trim();
    }

    /** Keeps the digits of a contact's number and drops a leading country code 86. */
    public static String phontSubStr(String phone) {
        String digits = phone.replaceAll("[^0-9]", "");
        if (digits.length() > 11 && digits.startsWith("86")) {
            digits = digits.substring(2);
        }
        return digits;
    }

    public static String byteToHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b & 0xFF));
        }
        return sb.toString();
    }

    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    /** ASCII text to hex, e.g. "V1" to "5631". */
    public static String toHexString(String str) {
        return byteToHexString(str.getBytes(StandardCharsets.US_ASCII));
    }

    /** Hex to ASCII text, e.g. "5631" to "V1". */
    public static String decode(String hex) {
        return new String(hexStringToBytes(hex), StandardCharsets.US_ASCII);
    }
}
