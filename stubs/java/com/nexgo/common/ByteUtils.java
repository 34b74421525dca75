// Stand-in for the card-reader SDK com.nexgo: byte helpers.
package com.nexgo.common;

import standin.StandInReader;

public class ByteUtils {
    public static String byteArray2HexString(byte[] b) { return StandInReader.hex(b); }

    public static byte[] hexString2ByteArray(String hex) { return StandInReader.bytes(hex); }

    public static byte[] xor8(byte[] a, byte[] b) {
        byte[] r = new byte[8];
        for (int i = 0; i < 8; i++) r[i] = (byte) (a[i] ^ b[i]);
        return r;
    }
}
