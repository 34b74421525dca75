/*
 * Defines integer error codes as boxed constants, grouped as general device failures, Bluetooth
 * scan and disconnect failures, PIN entry failures, EMV IC card failures, and firmware download
 * and master-key update failures.
 */
package com.elrirex.util;

import java.util.HashMap;

public class ERRCode {

    /**
     * Public and mutable, keyed by error code; it starts empty.
     */
    public static HashMap<Integer, String> ErroCodeMap = new HashMap<Integer, String>();

    /**
     * The values are Integer objects. Codes from 0x01 to 0x10 fall inside the JVM's cached range
     * of -128 to 127, so == between separately boxed equal values works for them.
     */
    public static final Integer ST_ERROR_FAIL_CONNECT_DEVICE = 0x01;
    public static final Integer ST_ERROR_FAIL_GET_KSN = 0x02;
    public static final Integer ST_ERROR_FAIL_READCARD = 0x03;
    public static final Integer ST_ERROR_FAIL_ENCRYPTPIN = 0x04;
    public static final Integer ST_ERROR_FAIL_READ_TRACK2 = 0x08;
    public static final Integer ST_ERROR_FAIL_TIMEOUT = 0x09;
    public static final Integer ST_ERROR_FAIL_NOT_SWIPER = 0x10;
    /**
     * From 0xa0 (160) upward the values lie outside the Integer cache, so two boxed copies of the
     * same code may not be == and must be compared with equals.
     */
    public static final Integer ST_ERROR_FAIL_NOT_RES_FREE = 0xa0;
    /**
     * Codes 0xa1 to 0xa7 distinguish the reasons a Bluetooth scan fails to start; 0xa8 and 0xa9
     * cover stopping the scan and disconnecting.
     */
    public static final Integer ST_ERROR_FAIL_SCANBLUEDEVICE = 0xa1;
    public static final Integer ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_ALREADY_STARTED = 0xa2;
    public static final Integer ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_APPLICATION_REGISTRATION_FAILED = 0xa3;
    public static final Integer ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_INTERNAL_ERROR = 0xa4;
    public static final Integer ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_FEATURE_UNSUPPORTED = 0xa5;
    public static final Integer ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_OUT_OF_HARDWARE_RESOURCES = 0xa6;
    public static final Integer ST_ERROR_FAIL_SCANBLUEDEVICE_LIST_OTHER = 0xa7;
    public static final Integer ST_ERROR_FAIL_STOPSCANBLUEDEVICE = 0xa8;
    public static final Integer ST_ERROR_FAIL_DISCONNECT_DEVICE = 0xa9;
    /** ************密码输入失败 */
    public static final Integer ST_ERROR_FAIL_ENCRYPTPIN_CANCEL = 0xaa;
    /**
     * PIN entry failures run from 0xaa to 0xae: cancel, timeout, other, not present, and confirm
     * pressed with no input.
     */
    public static final Integer ST_ERROR_FAIL_ENCRYPTPIN_TIMEOUT = 0xab;
    public static final Integer ST_ERROR_FAIL_ENCRYPTPIN_OTHER = 0xac;
    public static final Integer ST_ERROR_FAIL_ENCRYPTPIN_NOEXITS = 0xad;
    public static final Integer ST_ERROR_FAIL_ENCRYPTPIN_CONFIRMKEYNOINPUT = 0xae;

    /** ************EMV**失败 */
    public static final Integer ST_ERROR_FAIL_IC_FALLBACK = 0xaf;
    /**
     * IC card failures continue from 0xaf through 0xb6, and firmware codes follow contiguously
     * from 0xb7.
     */
    public static final Integer ST_ERROR_FAIL_IC_READ = 0xb0;
    public static final Integer ST_ERROR_FAIL_IC_CANCEL = 0xb1;
    public static final Integer ST_ERROR_FAIL_IC_TIMEOUT = 0xb2;
    public static final Integer ST_ERROR_FAIL_IC_READ_ERR = 0xb3;
    public static final Integer ST_ERROR_FAIL_IC_OTHER = 0xb4;
    public static final Integer ST_ERROR_FAIL_IC_READ_EMPTY= 0xb5;
    public static final Integer ST_ERROR_FAIL_IC_READ_EXCEPTION= 0xb6;

    /** (存入)固件更新失败*/
    public static final Integer ST_ERROR_FAIL_FIRMWARE = 0xb7;
    public static final Integer ST_ERROR_FAIL_DOWNLOAD_FIRMWARE = 0xb8;
    public static final Integer ST_ERROR_FAIL_DOWNLOAD_FIRMWARE_NOTEXITS = 0xb9;
    public static final Integer ST_ERROR_FAIL_DOWNLOAD_FIRMWARE_NOFINISH= 0xba;
    public static final Integer ST_ERROR_FAIL_DOWNLOAD_FIRMWARE_NOTNEED_UPDATE= 0xbb;
    public static final Integer ST_ERROR_FAIL_FIRMWARE_PARSEEERR= 0xbc;

    /** 更新Master密钥解析出来的data Len错误*/
    public static final Integer ST_ERROR_FAIL_FIRMWARE_MASTKEY_LENERR= 0xbd;

    /**
     * 0xbd to 0xbf cover master-key update failures: bad data length, decryption failure and
     * transfer-key error.
     */
    public static final Integer ST_ERROR_FAIL_FIRMWARE_MASTKEY_DECRYPT_FAIL= 0xbe;
    public static final Integer ST_ERROR_FAIL_FIRMWARE_MASTKEY_TRANSKEYERR= 0xbf;

}
