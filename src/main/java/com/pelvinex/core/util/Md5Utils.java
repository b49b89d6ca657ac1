/*
 * Computes MD5 digests of strings and renders byte arrays as lowercase hexadecimal.
 */
package com.pelvinex.core.util;

import java.security.MessageDigest;

public class Md5Utils {
	final private static String HEX_DIGITS = "0123456789abcdef";

	/**
	 * The string is encoded with the platform default charset, so the same text can hash
	 * differently where defaults differ. Any exception, including a null argument failing in
	 * getBytes, makes it return null.
	 */
	public static String md5(String str) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("MD5");
			md.update(str.getBytes());
		} catch (Exception e) {
			return null;
		}
		// A 16-byte MD5 digest becomes 32 hex characters.
		return toHex(md.digest());

	}

	
	/**
	 * Emits two characters per byte, high nibble first, and returns null for a null array.
	 */
	public static String toHex(byte[] bytes) {
		if (bytes == null)
			return null;

		final int nBytes = bytes.length;
		final StringBuilder result = new StringBuilder(2 * nBytes);

		for (int i = 0; i < nBytes; i++) {
			// Masking before the shift drops sign extension: byte 0xA5 (-91) gives (0xA0 >>> 4) =
			// 10, so 'a', and 0x05 gives '5', making "a5".
			result.append(HEX_DIGITS.charAt((bytes[i] & 0xf0) >>> 4));
			result.append(HEX_DIGITS.charAt((bytes[i] & 0x0f)));
		}

		return result.toString();
	}

}
