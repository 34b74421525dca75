package com.tallanex.rxzf.xinguodu;

/**
 * 终端信息的一项：标签 + 两位十六进制长度 + 十六进制值，如 TLV("08", 6, "56312E302E31") 为 "080656312E302E31"
 */
public class TLV {
	private final String tag;
	private final int len;
	private final String value;

	public TLV(String tag, int len, String value) {
		this.tag = tag;
		this.len = len;
		this.value = value;
	}

	@Override
	public String toString() {
		return tag + String.format("%02X", len) + value;
	}
}
