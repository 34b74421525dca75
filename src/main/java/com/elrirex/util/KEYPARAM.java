/*
 * Holds string constants that serve as keys in key/value data. Several share a value: KEY_Sn,
 * KEY_MAG_6 and KEY_KSN are all "6", and KEY_PIN_1 and KEY_1 are both "1". Because the strings are
 * equal, a map keyed by them keeps a single entry for each of those groups, with a later put
 * overwriting an earlier one.
 */
package com.elrirex.util;

public class KEYPARAM {
    public final static String KEY_Sn = "6";
    public final static String KEY_CARDTYPE = "cardType";
    public final static String KEY_IC_5F34 = "5F34";
    public final static String KEY_IC_5A = "5A";
    public final static String KEY_IC_5F24 = "5F24";
    public final static String KEY_IC_55 = "55";
    public final static String KEY_IC_57 = "57";
    public final static String KEY_MAG_4 = "4";
    public final static String KEY_MAG_5 = "5";
    public final static String KEY_MAG_6 = "6";
    public final static String KEY_MAG_8 = "8";
    public final static String KEY_MAG_9 = "9";
    public final static String KEY_MAG_A = "A";
    public final static String KEY_MAG_B = "B";
    public final static String KEY_MAG_C = "C";
    public final static String KEY_MAG_D = "D";
    public final static String KEY_KSN = "6";

    /**
     * The keys from here down are plain camel-case words, unlike the short codes above.
     */
    public static final String KEY_retCode = "retCode";
    public static final String KEY_appVersion = "appVersion";
    public static final String KEY_serverAppVersion = "serverAppVersion";
    public static final String KEY_serverCoreVersion = "serverCoreVersion";
    public static final String KEY_deviceModel = "deviceModel";
    public static final String KEY_deviceType = "deviceType";
    public static final String KEY_deviceAppVersion = "deviceAppVersion";
    public static final String KEY_deviceCoreVersion = "deviceCoreVersion";
    public static final String KEY_deviceSerialNum = "deviceSerialNum";
    public static final String KEY_deviceKsn = "deviceKsn";
    public static final String KEY_deviceEncryptNum = "deviceEncryptNum";
    public static final String KEY_firmwareFilePath = "firmwareFilePath";
    public static final String KEY_firmwareFileSize = "firmwareFileSize";



    public static final String KEY_PIN_MONEY = "money";
    public static final String KEY_PIN_1 = "1";

    public static final String KEY_1="1";
    public static final String KEY_2="2";
    public static final String KEY_BluetoothDevice = "BluetoothDevice";
    public static final String KEY_NAME = "Name";
    public static final String KEY_MAC = "MAC";

}
