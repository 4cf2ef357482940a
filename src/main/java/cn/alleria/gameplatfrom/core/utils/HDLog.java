/*
 * Writes SDK messages to logcat under the single tag "HDSDK".
 */
package cn.alleria.gameplatfrom.core.utils;

import android.util.Log;

/**
 *@Description SDK 日志
 **/
public class HDLog {

	private static final String TAG = "HDSDK";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(String msg) {
		Log.e(TAG, msg);
	}

	public static void e(Throwable e) {
		// Logs the throwable's text as the message together with its stack trace.
		Log.e(TAG, String.valueOf(e), e);
	}
}
