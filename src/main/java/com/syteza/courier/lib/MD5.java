/*
 * Hashes the UTF-8 bytes of a string with MessageDigest and writes the 16 digest bytes as hex.
 */
package com.syteza.courier.lib;

import java.security.MessageDigest;

/**
 * MD5签名工具类
 */
public class MD5 {

	/**
	 * @param text 要签名的字符串
	 * @return 32位小写十六进制MD5
	 */
	public static String enCode(String text) {
		StringBuilder s = new StringBuilder();
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			for (byte b : digest) {
				// b & 0xff maps the signed byte to 0 to 255, so byte -1 prints as ff and 10 prints
				// as 0a.
				s.append(String.format("%02x", b & 0xff));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s.toString();
	}
}
