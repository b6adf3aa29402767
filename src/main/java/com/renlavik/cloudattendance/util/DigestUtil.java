/*
 * Produces hex-encoded message digests through java.security.MessageDigest. digest hashes the
 * UTF-8 bytes of a string with the named algorithm (MD5 when none is given) and renders the
 * resulting bytes as lowercase hex via toHexString. buildSignature calls digest twice to form a
 * request signature from a method name, a data payload, a cid and a timestamp.
 */
package com.renlavik.cloudattendance.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class DigestUtil {

	public static String digest(String message, String type) {

		// Null or whitespace-only messages throw IllegalArgumentException instead of being hashed.
		if (message == null || "".equals(message.trim())) {
			throw new IllegalArgumentException("请输入要加密的内容");
		}

		if (type == null || "".equals(type.trim())) {
			// A blank or null algorithm name falls back to MD5, which yields a 32-character hex
			// string.
			type = "md5";
		}

		MessageDigest messageDigest;
		String result = null;

		try {
			// Algorithm names are matched case-insensitively, so "sha-1" works. An unknown name is
			// logged and the method returns null.
			messageDigest = MessageDigest.getInstance(type);
			messageDigest.update(message.getBytes("UTF8"));
			result = toHexString(messageDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	/*
	 * signature=sha1({method小写}_{sha1(md5(data))}_2_{cid}_{timestamp}_)
	 */
	public static String buildSignature(String method, String data,
			String cid, long timestamp) {
		String code1 = method.toLowerCase(Locale.getDefault());
		// The Md5Util result is re-hashed with SHA-1, so this field is 40 hex characters.
		String code2 = DigestUtil.digest(Md5Util.md5(data), "sha-1");
		String code3 = "2";
		String code4 = cid;
		String code5 = timestamp + "";

		// For method "GET", cid "c7" and timestamp 1500, the string built here is "get_<40 hex
		// chars>_2_c7_1500_", including the trailing underscore, and its SHA-1 hex is the
		// signature.
		StringBuilder builder = new StringBuilder();
		builder.append(code1).append("_").append(code2).append("_")
				.append(code3).append("_").append(code4).append("_")
				.append(code5).append("_");

		String signature = DigestUtil.digest(builder.toString(), "sha-1");
		return signature;
	}

	private static String toHexString(byte[] data) {
		StringBuffer sb = new StringBuffer();
		int len = data.length;

		for (int i = 0; i < len; i++) {
			// OR-ing with 0x100 forces three hex digits and substring(1, 3) keeps the last two, so
			// byte 0x0a becomes "10a" and then "0a", keeping the leading zero. Masking with 0xff
			// first turns a negative byte such as -1 into 255, giving "ff".
			sb.append(Integer.toHexString(0x100 | (0x000000ff & data[i]))
					.substring(1, 3));
		}
		return sb.toString();
	}

}
