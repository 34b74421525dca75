// Stand-in for the card-reader SDK com.newland.mtype: hex and byte conversion.
package com.newland.mtype.util;

import standin.StandInReader;

public class ISOUtils {
    public static byte[] hex2byte(String hex) { return StandInReader.bytes(hex); }

    public static String hexString(byte[] b) { return StandInReader.hex(b); }
}
