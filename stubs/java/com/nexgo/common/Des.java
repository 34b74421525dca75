// Stand-in for the card-reader SDK com.nexgo: triple DES (ECB, no padding); null when it fails.
package com.nexgo.common;

import standin.StandInReader;

public class Des {
    public static byte[] trides_crypt(byte[] key, byte[] data) {
        try {
            return StandInReader.des(key, data, true);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static byte[] trides_decrypt(byte[] key, byte[] data) {
        try {
            return StandInReader.des(key, data, false);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
