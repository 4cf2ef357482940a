/*
 * Signs request parameters with MD5 over the parameter text followed by the HD_APP_KEY meta-data
 * value.
 */
package cn.alleria.gameplatfrom.core.utils;

import android.content.Context;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 *@Description 请求签名: MD5(参数 + app key), 小写十六进制
 **/
public class SignUtils {

	public static String getSignature(Context context, String params) throws Exception {
		byte[] digest = MessageDigest.getInstance("MD5")
				.digest((params + AppInfoUtils.getAppKey(context)).getBytes("UTF-8"));
		StringBuilder sign = new StringBuilder();
		for (byte b : digest) {
			// A byte is formatted as unsigned and %02x keeps leading zeros, so the signature is
			// always 32 lowercase hex characters.
			sign.append(String.format("%02x", b));
		}
		return sign.toString();
	}

	// The map is signed as k=v pairs sorted by key and joined with '&'.
	public static String getSignature(Context context, HashMap<String, String> params) throws Exception {
		StringBuilder text = new StringBuilder();
		// TreeMap sorts by key: {uid=42, token=t1} becomes "token=t1&uid=42", signed as
		// MD5("token=t1&uid=42" + key); an empty map signs the key alone.
		for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
			if (text.length() > 0) {
				text.append('&');
			}
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return getSignature(context, text.toString());
	}
}
