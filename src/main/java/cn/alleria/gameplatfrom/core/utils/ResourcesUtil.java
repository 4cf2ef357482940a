/*
 * Looks up resource ids by name and type in the application's own package, so SDK code can find
 * layouts, ids, styles and strings by name. init must run first, because every lookup uses the
 * stored application context.
 */
package cn.alleria.gameplatfrom.core.utils;

import android.content.Context;

/**
 *@Description 按名称查找资源 id
 **/
public class ResourcesUtil {

	private static Context mContext;

	public static void init(Context context) {
		mContext = context.getApplicationContext();
	}

	public static int getId(String name) {
		return getIdentifier(name, "id");
	}

	public static int getLayout(String name) {
		return getIdentifier(name, "layout");
	}

	public static int getStyle(String name) {
		return getIdentifier(name, "style");
	}

	public static String getString(String name) {
		return mContext.getString(getIdentifier(name, "string"));
	}

	private static int getIdentifier(String name, String type) {
		// getIdentifier returns 0 when nothing matches, and getString then throws
		// Resources.NotFoundException.
		return mContext.getResources().getIdentifier(name, type, mContext.getPackageName());
	}
}
