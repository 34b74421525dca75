package com.zaldalia.p27.lib.util;

import com.tallanex.rxzf.utils.PinBlock;
import com.tallanex.rxzf.utils.StringTools;

import java.util.Arrays;

/**
 * 刷卡器指令报文：4C 4B | 长度(2字节，高位在前，为标志到内容末字节的字节数) | 标志 | 指令(2) | 内容 | 03 | LRC。
 * 标志 2F 为请求、4F 为应答，LRC 为长度到 03 的异或。请求内容为TLV；应答内容为状态(2) + TLV，
 * 状态 0000 成功，0001 失败，0002 超时，0003 卡片错，0005 需插IC卡，0006 按了取消键。
 */
public class DCPackageOrder {
	public static final int DEVICE_INFO = 0x1A01;
	public static final int TAG59_PARTS = 0x1A02;
	public static final int FIELD59 = 0x1A03;
	public static final int LOAD_WORK_KEY = 0x1C01;
	public static final int LOAD_MAIN_KEY = 0x1C02;
	public static final int OPEN_CARD = 0x1D01;
	public static final int READ_MAG_CARD = 0x1D02;
	public static final int PBOC = 0x1D03;
	public static final int QPBOC = 0x1D04;
	public static final int PBOC_ONLINE = 0x1D05;
	public static final int CANCEL = 0x1D06;
	public static final int KEYPAD_PIN = 0x1E01;
	public static final int ENCRYPT_PIN = 0x1E02;
	public static final int KEYPAD_AMOUNT = 0x1E03;
	public static final int KEYPAD_PIN_BLOCK = 0x1E04;
	public static final int MAC = 0x8001;

	/**
	 * 不含卡号的PIN字段：0 + 长度 + 密码，F 补足16位，如 "123456" 得 "06123456FFFFFFFF"
	 * （即卡号部分全0的格式0 PIN块）
	 */
	public static String getPinBlockNoPan(String pin) {
		return StringTools.byteToHexString(PinBlock.X98GetPinBlock(pin, "0000000000000"));
	}

	public static byte[] pack(char flag, int cmd, byte[] content) {
		int len = content.length + 3;
		byte[] f = new byte[len + 6];
		f[0] = DcConstant.START_CHAR_1_4C;
		f[1] = DcConstant.START_CHAR_2_4B;
		f[2] = (byte) (len >> 8);
		f[3] = (byte) len;
		f[4] = (byte) flag;
		f[5] = (byte) (cmd >> 8);
		f[6] = (byte) cmd;
		System.arraycopy(content, 0, f, 7, content.length);
		f[len + 4] = DcConstant.OrderEndTAG;
		f[len + 5] = lrc(f, len);
		return f;
	}

	private static byte lrc(byte[] f, int len) {
		byte x = 0;
		for (int i = 2; i < len + 5; i++) {
			x ^= f[i];
		}
		return x;
	}

	/**
	 * 校验一帧并返回 指令(2) + 内容；帧头、长度、标志、结束符或LRC不对时为 null
	 */
	public static byte[] unpack(byte[] f, char flag) {
		if (f == null || f.length < 9 || f[0] != DcConstant.START_CHAR_1_4C || f[1] != DcConstant.START_CHAR_2_4B) {
			return null;
		}
		int len = (f[2] & 0xFF) << 8 | (f[3] & 0xFF);
		if (f.length != len + 6 || f[4] != (byte) flag || f[len + 4] != DcConstant.OrderEndTAG || f[len + 5] != lrc(f, len)) {
			return null;
		}
		return Arrays.copyOfRange(f, 5, len + 4);
	}
}
