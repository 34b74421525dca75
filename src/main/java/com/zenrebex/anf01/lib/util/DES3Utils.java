package com.zenrebex.anf01.lib.util;

import com.tallanex.rxzf.utils.StringTools;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES / 3DES（ECB，不填充）。8字节密钥为单DES，16字节为双倍长3DES（K1K2K1），24字节为三倍长。
 */
public class DES3Utils {

	public static byte[] crypt(boolean encrypt, byte[] key, byte[] data) {
		try {
			String alg = key.length == 8 ? "DES" : "DESede";
			byte[] k = key;
			if (key.length == 16) {
				k = new byte[24];
				System.arraycopy(key, 0, k, 0, 16);
				System.arraycopy(key, 0, k, 16, 8);
			}
			Cipher cipher = Cipher.getInstance(alg + "/ECB/NoPadding");
			cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(k, alg));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalArgumentException("DES运算失败", e);
		}
	}

	/**
	 * MAC（ANSI X9.19）：数据补0到8的倍数，以密钥左半DES-CBC；双倍长密钥时末块再右半解密、左半加密
	 */
	public static byte[] mac(byte[] key, byte[] data) {
		byte[] left = new byte[8];
		System.arraycopy(key, 0, left, 0, 8);
		byte[] block = new byte[8];
		for (int i = 0; i < data.length; i += 8) {
			for (int j = 0; j < 8 && i + j < data.length; j++) {
				block[j] ^= data[i + j];
			}
			block = crypt(true, left, block);
		}
		if (key.length >= 16) {
			byte[] right = new byte[8];
			System.arraycopy(key, 8, right, 0, 8);
			block = crypt(true, left, crypt(false, right, block));
		}
		return block;
	}

	/** 十六进制密钥解密十六进制数据，返回十六进制 */
	public static String decryptMode(String keyHex, String dataHex) {
		return StringTools.byteToHexString(crypt(false, StringTools.hexStringToBytes(keyHex),
				StringTools.hexStringToBytes(dataHex)));
	}
}
