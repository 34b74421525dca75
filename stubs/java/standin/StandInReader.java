// Stand-in support shared by the card-reader SDK stand-ins (com.newland, com.nexgo, com.bbpos, com.cbapay): the reader and its card.
package standin;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Settings come from the system property of the same name, else from the card file named by
 * reader.card.file (default stubs/reader-card.properties): reader.pan, reader.pin, reader.expiry
 * (YYMM), reader.type (ic = chip, mag = magnetic stripe), reader.sn, reader.mac and reader.name (the
 * reader's serial, Bluetooth address and Bluetooth name).
 */
public final class StandInReader {
    private static Handler main;
    private static int atc;

    private StandInReader() {}

    public static String setting(String key) {
        String v = System.getProperty(key);
        if (v != null) return v.trim();
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("reader.card.file", "stubs/reader-card.properties"))) {
            p.load(in);
        } catch (IOException e) {
            return null;
        }
        v = p.getProperty(key);
        return v == null ? null : v.trim();
    }

    public static String pan() { return setting("reader.pan"); }
    public static String pin() { return setting("reader.pin"); }
    /** YYMM */
    public static String expiry() { return setting("reader.expiry"); }
    public static String sn() { return setting("reader.sn"); }
    public static boolean chip() { return !"mag".equalsIgnoreCase(setting("reader.type")); }

    /** The reader as a Bluetooth device found by a scan. */
    public static BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(setting("reader.mac"));
    }

    /** Delivers a reader event later on the main thread; tokens let a cancel drop what is pending. */
    public static void post(Object token, Runnable r) {
        main().postAtTime(r, token, SystemClock.uptimeMillis());
    }

    public static void cancel(Object token) {
        main().removeCallbacksAndMessages(token);
    }

    private static synchronized Handler main() {
        if (main == null || main.getLooper() != Looper.getMainLooper()) main = new Handler(Looper.getMainLooper());
        return main;
    }

    /** Expiry as EMV tag 5F24 gives it: YYMMDD, the last day of the month. */
    public static String expiryDate() {
        String e = expiry();
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000 + Integer.parseInt(e.substring(0, 2)), Integer.parseInt(e.substring(2, 4)) - 1, 1);
        return e + c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static String serviceCode() { return chip() ? "201" : "101"; }

    /** Track 2 as the stripe holds it: PAN=YYMM + service code + discretionary data. */
    public static String track2() { return pan() + "=" + expiry() + serviceCode() + "0000000000"; }

    /** Track 2 equivalent data (tag 57): '=' becomes 'D', padded with 'F' to whole bytes. */
    public static String track2Hex() {
        String t = track2().replace('=', 'D');
        return t.length() % 2 == 0 ? t : t + "F";
    }

    /** Card sequence number (tag 5F34). */
    public static String psn() { return "01"; }

    /**
     * ISO 9564 format 0 (ANSI X9.8) PIN block of a PIN and a PAN, encrypted with the working PIN
     * key when one was loaded (keyHex null or empty = no key).
     */
    public static String pinBlock(String pin, String pan, String keyHex) {
        StringBuilder f = new StringBuilder("0").append(Integer.toHexString(pin.length())).append(pin);
        while (f.length() < 16) f.append('F');
        String digits = pan.substring(0, pan.length() - 1);
        byte[] a = bytes(f.toString()), b = bytes("0000" + digits.substring(digits.length() - 12));
        for (int i = 0; i < 8; i++) a[i] ^= b[i];
        if (keyHex != null && keyHex.length() > 0) a = des(bytes(keyHex), a, true);
        return hex(a);
    }

    /** The key part of a working key sent with its check value (key + check, 2:1 in length). */
    public static String keyOf(String keyAndCheck) {
        return keyAndCheck == null ? null : keyAndCheck.substring(0, keyAndCheck.length() * 2 / 3);
    }

    /** 16 hex characters that stand for a cryptogram over the data (first 8 bytes of its SHA-256). */
    public static String digest(String data) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(data.getBytes())).substring(0, 16);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** IC field 55 for one online transaction of the card over the amount in yuan, as TLV hex. */
    public static String ic55(BigDecimal yuan) {
        String amount12 = String.format("%012d", yuan == null ? 0 : yuan.movePointRight(2).longValue());
        String pan = pan(), date = new SimpleDateFormat("yyMMdd").format(new Date());
        byte[] rnd = new byte[4];
        new SecureRandom().nextBytes(rnd);
        String un = hex(rnd), count;
        synchronized (StandInReader.class) { count = String.format("%04X", ++atc); }
        String sn = sn(), ifd = hex(sn.substring(Math.max(0, sn.length() - 8)).getBytes());
        String aid = pan.startsWith("4") ? "A0000000031010" : pan.startsWith("5") ? "A0000000041010" : "A000000333010101";
        return tlv("9F26", digest(pan + expiry() + amount12 + date + un + count)) + tlv("9F27", "80") + tlv("9F10", "07010103A00000010A010000000000")
                + tlv("9F37", un) + tlv("9F36", count) + tlv("95", "0000000000") + tlv("9A", date) + tlv("9C", "00")
                + tlv("9F02", amount12) + tlv("5F2A", "0156") + tlv("82", "7C00") + tlv("9F1A", "0156")
                + tlv("9F03", "000000000000") + tlv("9F33", "E0E1C8") + tlv("9F34", "420300") + tlv("9F35", "22")
                + tlv("9F1E", ifd) + tlv("84", aid) + tlv("9F09", "0030") + tlv("9F41", "0000" + count);
    }

    public static String tlv(String tag, String valueHex) {
        int n = valueHex.length() / 2;
        return tag + (n > 127 ? "81" : "") + String.format("%02X", n) + valueHex;
    }

    /** BER-TLV hex to tag -> value hex, in order. */
    public static Map<String, String> parseTlv(String hex) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        int i = 0;
        while (i + 4 <= hex.length()) {
            int t = (Integer.parseInt(hex.substring(i, i + 2), 16) & 0x1F) == 0x1F ? 4 : 2;
            String tag = hex.substring(i, i + t);
            i += t;
            int n = Integer.parseInt(hex.substring(i, i + 2), 16);
            i += 2;
            if (n == 0x81) {
                n = Integer.parseInt(hex.substring(i, i + 2), 16);
                i += 2;
            }
            m.put(tag, hex.substring(i, i + n * 2));
            i += n * 2;
        }
        return m;
    }

    /** DES, or 3DES for a 16- or 24-byte key, ECB without padding. */
    public static byte[] des(byte[] key, byte[] data, boolean encrypt) {
        try {
            byte[] k = key;
            if (key.length == 16) {
                k = new byte[24];
                System.arraycopy(key, 0, k, 0, 16);
                System.arraycopy(key, 0, k, 16, 8);
            }
            String alg = k.length == 8 ? "DES" : "DESede";
            Cipher c = Cipher.getInstance(alg + "/ECB/NoPadding");
            c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, alg));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02X", x));
        return s.toString();
    }

    public static byte[] bytes(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return b;
    }
}
