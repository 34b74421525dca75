package com.dralero.mpos.packet;

import java.util.Arrays;

/**
 * 报文格式：55 AA | 类型 | 流水号 | 长度(2字节，低位在前) | 内容 | LRC | CC 33。
 * LRC 为类型到内容末字节的异或。请求内容为指令码(2)+数据；应答和上报内容为指令码(2)+状态(1)+数据，
 * 状态0为成功。
 */
public class PacketBuilder {
	public static final byte REQUEST = 0x51;
	public static final byte RESPONSE = 0x52;
	public static final byte REPORT = 0x53;

	private byte[] responseData;

	public byte[] buildRequest(byte seq, byte[] cmd, byte[] data) {
		byte[] content = new byte[cmd.length + data.length];
		System.arraycopy(cmd, 0, content, 0, cmd.length);
		System.arraycopy(data, 0, content, cmd.length, data.length);
		return frame(REQUEST, seq, content);
	}

	public static byte[] frame(byte type, byte seq, byte[] content) {
		int len = content.length;
		byte[] f = new byte[len + 9];
		f[0] = 0x55;
		f[1] = (byte) 0xAA;
		f[2] = type;
		f[3] = seq;
		f[4] = (byte) len;
		f[5] = (byte) (len >> 8);
		System.arraycopy(content, 0, f, 6, len);
		f[6 + len] = lrc(f, len);
		f[7 + len] = (byte) 0xCC;
		f[8 + len] = 0x33;
		return f;
	}

	private static byte lrc(byte[] f, int len) {
		byte x = 0;
		for (int i = 2; i < 6 + len; i++) {
			x ^= f[i];
		}
		return x;
	}

	/**
	 * 取出给定类型报文的内容；帧头、长度、LRC 或帧尾不对时为 null
	 */
	public static byte[] content(byte[] f, byte type) {
		if (f == null || f.length < 9 || f[0] != 0x55 || f[1] != (byte) 0xAA || f[2] != type) {
			return null;
		}
		int len = (f[4] & 0xFF) | (f[5] & 0xFF) << 8;
		if (f.length != len + 9 || f[6 + len] != lrc(f, len) || f[7 + len] != (byte) 0xCC || f[8 + len] != 0x33) {
			return null;
		}
		return Arrays.copyOfRange(f, 6, 6 + len);
	}

	/**
	 * @return 0 成功；1 报文错；3 读卡器返回失败状态；4 应答的不是该指令
	 */
	public int parseResponse(byte[] resp, byte[] cmd) {
		return parse(content(resp, RESPONSE), cmd);
	}

	/**
	 * 设备上报，流水号须与 seq 相同，否则返回 5
	 */
	public int parseReport(byte[] msg, byte[] cmd, byte seq) {
		if (msg == null || msg.length < 4 || msg[3] != seq) {
			responseData = null;
			return 5;
		}
		return parse(content(msg, REPORT), cmd);
	}

	private int parse(byte[] content, byte[] cmd) {
		if (content == null || content.length < 3) {
			responseData = null;
			return 1;
		}
		responseData = content;
		if (content[0] != cmd[0] || content[1] != cmd[1]) {
			return 4;
		}
		return content[2] == 0 ? 0 : 3;
	}

	/** 最近一次解析的应答内容：指令码、状态、数据 */
	public byte[] getResponseData() {
		return responseData;
	}
}
