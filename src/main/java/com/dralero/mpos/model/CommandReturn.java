package com.dralero.mpos.model;

import com.tallanex.rxzf.utils.StringTools;

import java.util.Map;

/**
 * 读卡结果，由读卡器应答的TLV组成：DF01 卡类型，5A 卡号，57 二磁道，5F34 卡序列号，5F24 有效期，
 * 55 IC卡数据，DF02 密码密文，DF21 终端21号文信息
 */
public class CommandReturn {
	/** 12位交易金额 */
	public String money;
	private final Map<String, String> tlv;

	public CommandReturn(Map<String, String> tlv, String money) {
		this.tlv = tlv;
		this.money = money;
	}

	private byte[] bytes(String tag) {
		String v = tlv.get(tag);
		return v == null ? null : StringTools.hexStringToBytes(v);
	}

	/** 0 磁条卡，1 IC卡，2 非接 */
	public int getCardType() {
		return Integer.parseInt(tlv.get("DF01"), 16);
	}

	public String getReturn_CardNo() {
		String v = tlv.get("5A");
		return v == null ? null : v.replace("F", "");
	}

	public byte[] getReturn_Track2() {
		return bytes("57");
	}

	public byte[] getCardSerial() {
		return bytes("5F34");
	}

	public byte[] getCardexpiryDate() {
		return bytes("5F24");
	}

	public byte[] getEmvDataInfo() {
		return bytes("55");
	}

	public byte[] getReturn_PSAMPIN() {
		return bytes("DF02");
	}

	public byte[] getReturn_21th() {
		return bytes("DF21");
	}

	/** 加上读卡器后来应答的标签（输密码后的 DF02） */
	public void putAll(Map<String, String> more) {
		tlv.putAll(more);
	}
}
