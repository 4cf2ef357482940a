/*
 * Reads the game's settings from the application's manifest meta-data, by key, as strings. Every
 * getter goes through getMetaData and gets "" when the key or the whole meta-data is absent.
 */
package cn.alleria.gameplatfrom.core.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 *@Description 读取游戏在 AndroidManifest 中的 meta-data 配置
 **/
public class AppInfoUtils {

	public static String getGameId(Context context) {
		return getMetaData(context, "HD_GAME_ID");
	}

	public static String getUidDisplay(Context context) {
		return getMetaData(context, "HD_UID_DISPLAY");
	}

	public static String getAppKey(Context context) {
		return getMetaData(context, "HD_APP_KEY");
	}

	public static String getServerUrl(Context context) {
		return getMetaData(context, "HD_SERVER_URL");
	}

	// aapt stores numeric values as Integer, so the value is read with get, not getString.
	private static String getMetaData(Context context, String key) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the application declares no meta-data at all.
			Object value = info.metaData == null ? null : info.metaData.get(key);
			// A numeric value becomes its text: HD_GAME_ID declared as 1001 is stored as an
			// Integer and returned as "1001".
			return value == null ? "" : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			HDLog.e(e);
			return "";
		}
	}
}
