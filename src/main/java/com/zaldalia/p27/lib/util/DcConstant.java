/*
 * Holds the shared constants and a few mutable static settings for a card-reader protocol library.
 * These are single-byte values kept in char fields (frame start and end markers, order
 * identifiers, indicator and tag bits, APDU status-word bytes), four-digit trade result codes,
 * integer state codes, and preference names. Only the two key strings are computed, once, during
 * class initialization. The non-final statics (isDebug, isWriterLog, MACKey, SERVER_IP,
 * MESSAGE_SSC, PosIsNotInit and the PosInitState chars) are process-wide mutable state that every
 * caller sees and any class may reassign.
 */
package com.zaldalia.p27.lib.util;

public class DcConstant {

	/**
	 * Public and non-final, so any class can switch these flags at runtime; by default debug is on
	 * and log writing is off.
	 */
	public static boolean isDebug = true;
	public static boolean isWriterLog = false;
	/**
	 * Byte values are held in char, which is unsigned 16-bit, so values such as 0x80 or 0xD1 stay
	 * positive (128, 209); stored in a Java byte they would become -128 and -47.
	 */
	public static final char IndicatingBit_2F = 0x2f;
	public static final char IndicatingBit_3F = 0x3f;
	public static final char IndicatingBit_4F = 0x4f;
	/**
	 * OrderEndTAG and OrderId_2_03 are both 0x03, so the two cannot appear as case labels in the
	 * same switch without a duplicate-label compile error; the same holds for OrderId_2_1A with
	 * OrderId_1_1A, and for OrderId_1_80 with TAG_DEAL_MAC.
	 */
	public static final char OrderEndTAG = 0x03;
	public static final char OrderId_2_04 = 0x04;
	public static final char OrderId_2_05 = 0x05;
	public static final char OrderId_2_06 = 0x06;
	public static final char OrderId_2_07 = 0x07;
	public static final char OrderId_2_08 = 0x08;
	public static final char OrderId_2_09 = 0x09;
	/**
	 * The suffix is the hex value, so OrderId_2_10 is 0x10, decimal 16, not ten.
	 */
	public static final char OrderId_2_10 = 0x10;
	public static final char OrderId_2_12 = 0x12;
	public static final char OrderId_2_1A = 0x1A;
	public static final char OrderId_2_21 = 0x21;
	public static final char OrderId_2_22 = 0x22;
	public static final char OrderId_2_5A = 0x5A;
	public static final char OrderId_2_00 = 0x00;
	public static final char OrderId_2_01 = 0x01;
	public static final char OrderId_2_02 = 0x02;
	public static final char OrderId_2_03 = 0x03;
	public static final char START_CHAR_1_4C = 0x4C;
	public static final char START_CHAR_2_4B = 0x4B;
	/**
	 * These two values occupy separate bits, so they can be combined and tested bitwise: 0x40 |
	 * 0x80 gives 0xC0, and 0xC0 & 0x40 is non-zero.
	 */
	public static final char TAG_DEAL_PSW = 0x40;
	public static final char TAG_DEAL_MAC = 0x80;

	/**
	 * Non-final, so a caller may replace this key string at runtime; every reader then sees the
	 * new value.
	 */
	public static String MACKey = "12345678";
	/**
	 * Built once when the class loads: the hex text is turned into bytes, the bytes into a char
	 * array, and the array into a String; if either helper throws, class initialization fails and
	 * every later use of DcConstant fails with it.
	 */
	public static String REGION_55_ENCKey = new String(DCCharUtils
			.ByteToCharArray(DCCharUtils
					.hexString2ByteArray("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));
	/**
	 * Built from the same hex text as REGION_55_ENCKey but as a separate String, so reassigning
	 * one field leaves the other unchanged.
	 */
	public static String PIN_ENCKey = new String(DCCharUtils
			.ByteToCharArray(DCCharUtils
					.hexString2ByteArray("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA")));
	public static String SERVER_IP = "192.168.2.115";
	public static String SYSPREFERENCE = "com.zaldalia.p27";
	public static String SYSPREFERENCE_TIME = "signtime";
	public static String SYSPREFERENCE_60_2 = "region_60_2";
	public static final char OrderId_1_D1 = 0xD1;
	public static final char OrderId_1_1A = 0x1A;
	public static final char OrderId_1_1D = 0x1D;
	public static final char OrderId_1_1C = 0x1C;
	public static final char OrderId_1_1E = 0x1E;
	public static final char OrderId_1_80 = 0x80;
	public static final char OrderId_1_F1 = 0xF1;
	/**
	 * TRADE_STATE_TAG and TRADE_VALUE_SUCCESS hold the same text "0000"; codes arriving from
	 * elsewhere are separate String objects, so they must be compared with equals rather than ==.
	 */
	public static final String TRADE_STATE_TAG = "0000";
	public static final String TRADE_VALUE_SUCCESS = "0000";
	public static final String TRADE_VALUE_EXCEPTION_ERROR = "0001";
	public static final String TRADE_VALUE_EXCEPTION_OUTTIME = "0002";
	public static final String TRADE_VALUE_EXCEPTION_CARD = "0003";
	public static final String TRADE_VALUE_EXCEPTION_NOCONNECT = "0004";
	public static final String TRADE_VALUE_EXCEPTION_SWIPER_IC = "0005";
	public static final int TOTime = 30;
	/**
	 * An APDU response ends with SW1 followed by SW2; under ISO 7816, for example, APDU_SW1_90
	 * followed by APDU_SW2_00 forms 9000, the normal-completion status.
	 */
	public static final char APDU_SW1_90 = 0x90;
	public static final char APDU_SW1_93 = 0x93;
	public static final char APDU_SW1_94 = 0x94;
	public static final char APDU_SW1_62 = 0x62;
	public static final char APDU_SW1_63 = 0x63;
	public static final char APDU_SW1_65 = 0x65;
	public static final char APDU_SW1_67 = 0x67;
	public static final char APDU_SW1_69 = 0x69;
	public static final char APDU_SW1_6A = 0x6A;
	public static final char APDU_SW1_6D = 0x6D;
	public static final char APDU_SW1_6E = 0x6E;
	public static final char APDU_SW1_6F = 0x6F;

	public static final char APDU_SW2_00 = 0x00;
	public static final char APDU_SW2_81 = 0x81;
	public static final char APDU_SW2_82 = 0x82;
	public static final char APDU_SW2_83 = 0x83;
	public static final char APDU_SW2_85 = 0x85;
	public static final char APDU_SW2_86 = 0x86;
	public static final char APDU_SW2_87 = 0x87;

	public static final char APDU_SW2_03 = 0x03;
	public static final String AUDIOSTATEPREFERENCES = "com.zaldalia.cswiperapi.audiopreferences";
	public static final int PARTPAKAGELEN = 256;

	/**
	 * The state codes run from 1001 to 1064, skip 1065 and resume at 1066; from 1007 to 1062 each
	 * action code is odd and its _RESULT code is the next integer (1031 then 1032), while the RFID
	 * pair at 1066/1067 starts on an even number.
	 */
	public static final int STATE_CONNECT_SUCCESS = 1001;
	public static final int STATE_CONNECT_FAIL = 1002;
	public static final int STATE_NO_CONNECTED = 1003;
	public static final int STATE_DISCONNECTED = 1004;
	public static final int STATE_SEND_ORDER = 1005;
	public static final int STATE_RECEIVE_MSG = 1006;
	public static final int STATE_ENC_DATA = 1007;
	public static final int STATE_ENC_RESULT = 1008;
	public static final int STATE_DEC_DATA = 1009;
	public static final int STATE_DEC_RESULT = 1010;
	public static final int STATE_GET_DEVICEINFO = 1011;
	public static final int STATE_GET_DEVICEINFO_RESULT = 1012;
	public static final int STATE_OPEN_DEVICE_ICORUP = 1013;
	public static final int STATE_OPEN_DEVICE_ICORUP_RESULT = 1014;
	public static final int STATE_OPEN_DEVICE_IC = 1015;
	public static final int STATE_OPEN_DEVICE_IC_RESULT = 1016;
	public static final int STATE_OPEN_DEVICE_UP = 1017;
	public static final int STATE_OPEN_DEVICE_UP_RESULT = 1018;
	public static final int STATE_GET_ICCARD_NUMBER = 1019;
	public static final int STATE_GET_ICCARD_NUMBER_RESULT = 1020;
	public static final int STATE_GET_UPCARD_NUMBER = 1021;
	public static final int STATE_GET_UPCARD_NUMBER_RESULT = 1022;
	public static final int STATE_CANCLE_OPER = 1023;
	public static final int STATE_CANCLE_OPER_RESULT = 1024;
	public static final int STATE_DEAL_PBOC_TRANSMIT = 1025;
	public static final int STATE_DEAL_PBOC_TRANSMIT_RESULT = 1026;
	public static final int STATE_DEAL_PBOC_TWO_TRANSMIT = 1027;
	public static final int STATE_DEAL_PBOC_TWO_TRANSMIT_RESULT = 1028;
	public static final int STATE_DELETE_INITDATA_TRANSMIT = 1029;
	public static final int STATE_DELETE_INITDATA_TRANSMIT_RESULT = 1030;
	public static final int STATE_ENC_PINBLOCK_TRANSMIT = 1031;
	public static final int STATE_ENC_PINBLOCK_TRANSMIT_RESULT = 1032;
	public static final int STATE_PBOC_END_TRANSMIT = 1033;
	public static final int STATE_PBOC_END_TRANSMIT_RESULT = 1034;
	public static final int STATE_GET_REVERSAL_TRANSMIT = 1035;
	public static final int STATE_GET_REVERSAL_TRANSMIT_RESULT = 1036;
	public static final int STATE_DEL_REVERSAL_TRANSMIT = 1037;
	public static final int STATE_DEL_REVERSAL_TRANSMIT_RESULT = 1038;
	public static final int STATE_SET_TAC_TRANSMIT = 1039;
	public static final int STATE_SET_TAC_TRANSMIT_RESULT = 1040;
	public static final int STATE_SET_TRADEINFO_TRANSMIT = 1041;
	public static final int STATE_SET_TRADEINFO_TRANSMIT_RESULT = 1042;
	public static final int STATE_GET_PIN_STATE_TRANSMIT = 1043;
	public static final int STATE_GET_PIN_STATE_TRANSMIT_RESULT = 1044;
	public static final int STATE_LOAD_MAINKEY_TRANSMIT = 1045;
	public static final int STATE_LOAD_MAINKEY_TRANSMIT_RESULT = 1046;
	public static final int STATE_LOAD_WORKKEY_TRANSMIT = 1047;
	public static final int STATE_LOAD_WORKKEY_TRANSMIT_RESULT = 1048;
	public static final int STATE_CALCMAC_TRANSMIT = 1049;
	public static final int STATE_CALCMAC_TRANSMIT_RESULT = 1050;
	public static final int STATE_VERIFYMAC_TRANSMIT = 1051;
	public static final int STATE_VERIFYMAC_TRANSMIT_RESULT = 1052;
	public static final int STATE_WRITE_USERINFO = 1053;
	public static final int STATE_WRITE_USERINFO_RESULT = 1054;
	public static final int STATE_READ_USERINFO = 1055;
	public static final int STATE_READ_USERINFO_RESULT = 1056;
	public static final int STATE_GET_IC_CARDNUM = 1057;
	public static final int STATE_GET_IC_CARDNUM_RESULT = 1058;
	public static final int STATE_WRITE_DEVICEINFO = 1059;
	public static final int STATE_WRITE_DEVICEINFO_RESULT = 1060;
	public static final int STATE_UPDATE_HARDWARE = 1061;
	public static final int STATE_UPDATE_HARDWARE_RESULT = 1062;
	public static final int STATE_SCAN_SUCCESS = 1063;
	public static final int STATE_SCAN_OVER = 1064;
	public static final int STATE_GET_RFID_NUMBER = 1066;
	public static final int STATE_GET_RFID_NUMBER_RESULT = 1067;

	private static final String rValue0Str = ",GT-N7000,SCH-I699,GT-S5831i,HUAWEI G700-T00,HTC T329t,Lenovo K860i,ZTE N5,8720,Lenovo S898t,K-Touch U86,8150D,HTC 606w,GT-I9308,SCH-N719,SM-N9008V,";
	private static final String rValue1Str = ",HUAWEI D2-2010,ZTE U950,HUAWEI A199,HUAWEI P6-U06,";
	private static final String playNeedStop = ",ZTE N881E,CoolPad8020+,HUAWEI D2-2010,";
	public static int MESSAGE_SSC = 0;
	/**
	 * POS机未初始化状态
	 */
	public static boolean PosIsNotInit = false;
	/**
	 * These are non-final despite their constant-style names, so any class can reassign them; the
	 * three start as 0xFF, 0x00 and 0x01.
	 */
	public static char PosInitStateFF = (char) 0xFF;
	public static char PosInitState00 = (char) 0x00;
	public static char PosInitState01 = (char) 0x01;

}
