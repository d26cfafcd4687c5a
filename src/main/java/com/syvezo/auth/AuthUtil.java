package com.syvezo.auth;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AuthUtil {
	/** Lowercase hex SHA-256 of "appId:timestamp"; the server computes the same to check a token request. */
	public static String getAuthSign(long timestamp, String appId) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256")
					.digest((appId + ":" + timestamp).getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Formatter writes a negative byte as unsigned hex, so 0xff becomes "ff", not
				// "-1".
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
