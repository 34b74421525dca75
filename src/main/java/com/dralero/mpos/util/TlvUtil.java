package com.dralero.mpos.util;

import com.tallanex.rxzf.utils.StringTools;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * BER-TLV：标签和值都以十六进制串表示，如 {"9C":"00"} 与字节 9C 01 00 互转
 */
public class TlvUtil {

	public static byte[] mapToTlv(Map<String, String> tlv) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (Map.Entry<String, String> e : tlv.entrySet()) {
			byte[] tag = StringTools.hexStringToBytes(e.getKey());
			byte[] value = StringTools.hexStringToBytes(e.getValue());
			out.write(tag, 0, tag.length);
			int len = value.length;
			if (len > 0xFF) {
				out.write(0x82);
				out.write(len >> 8);
			} else if (len > 0x7F) {
				out.write(0x81);
			}
			out.write(len & 0xFF);
			out.write(value, 0, len);
		}
		return out.toByteArray();
	}

	/**
	 * 解析 BER-TLV，按出现顺序返回；多字节标签（首字节低5位全1）和 81/82 长度都支持
	 */
	public static Map<String, String> tlvToMap(byte[] data) {
		Map<String, String> map = new LinkedHashMap<String, String>();
		int i = 0;
		while (i < data.length) {
			int start = i;
			if ((data[i++] & 0x1F) == 0x1F) {
				while ((data[i++] & 0x80) != 0) {
				}
			}
			byte[] tag = new byte[i - start];
			System.arraycopy(data, start, tag, 0, tag.length);
			int len = data[i++] & 0xFF;
			if (len > 0x80) {
				int n = len & 0x7F;
				len = 0;
				while (n-- > 0) {
					len = (len << 8) | (data[i++] & 0xFF);
				}
			}
			byte[] value = new byte[len];
			System.arraycopy(data, i, value, 0, len);
			i += len;
			map.put(StringTools.byteToHexString(tag), StringTools.byteToHexString(value));
		}
		return map;
	}
}
