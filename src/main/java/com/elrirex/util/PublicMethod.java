package com.elrirex.util;

import java.security.SecureRandom;

public class PublicMethod {

	/** length 位随机十六进制串（大写） */
	public static String generateString(int length) {
		SecureRandom random = new SecureRandom();
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			sb.append(Character.toUpperCase(Character.forDigit(random.nextInt(16), 16)));
		}
		return sb.toString();
	}
}
