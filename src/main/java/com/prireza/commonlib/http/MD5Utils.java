/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.prireza.commonlib.http;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Utils {
	public static String md5(String raw) {

		byte[] digest;
		try {
			digest = MessageDigest.getInstance("md5").digest(raw.getBytes());
		} catch (NoSuchAlgorithmException ex) {
			throw new RuntimeException("没有md5这个算法！");
		}
		BigInteger bigInt = new BigInteger(1, digest);
		// BigInteger drops leading zero nibbles; a digest beginning 0x0a yields 31 digits, so the
		// loop below prepends one 0.
		String md5String = bigInt.toString(16);
		// 补全0至32位
		while (md5String.length() < 32) {
			md5String = "0" + md5String;
		}
		return md5String;
	}
}
