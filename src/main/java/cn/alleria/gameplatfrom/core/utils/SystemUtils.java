/*
 * Reports device and app values: the app's versionName, the Android release, the model name and
 * the ANDROID_ID setting.
 */
package cn.alleria.gameplatfrom.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 *@Description 设备与应用信息
 **/
public class SystemUtils {

	public static String getAppVersionName(Context context) {
		try {
			// Flags of 0 are enough to read versionName; "" is returned when the package cannot be
			// found.
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			HDLog.e(e);
			return "";
		}
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getAndroidID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
