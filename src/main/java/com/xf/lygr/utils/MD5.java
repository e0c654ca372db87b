/*
 * Hashes the string's bytes in the platform default charset; each of the 16 digest bytes becomes
 * two lowercase hex digits, and b & 0xff turns -1 into ff.
 */
package com.xf.lygr.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

	/**
	 * 字符串的MD5值（32位小写）
	 */
	public static String Md5(String str) {
		StringBuilder sb = new StringBuilder();
		try {
			byte[] bytes = MessageDigest.getInstance("MD5").digest(str.getBytes());
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xff));
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return sb.toString();
	}
}
