// Stand-in for the platform client SDK's com.sd.client.utils.Sign (not served here): the router
// request signature.
package com.sd.client.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

public class Sign {

	/**
	 * Upper-case hex SHA-1 of secret + k1v1k2v2... + secret, keys in sorted order, parameters with
	 * a null or empty value left out.
	 */
	public static String sign(Map<String, String> params, String secret) {
		StringBuilder text = new StringBuilder(secret);
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (entry.getValue() != null && entry.getValue().length() > 0) {
				text.append(entry.getKey()).append(entry.getValue());
			}
		}
		text.append(secret);
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(text.toString().getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02X", b & 0xff));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
