/*
 * Keeps the current session in the private preferences file "sp_user_info". saveUserInfo writes
 * five of the login's fields, the getters read them back with defaults, and clear empties the file
 * on logout.
 */
package cn.alleria.gameplatfrom.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.alleria.gameplatfrom.core.presentation.model.LoginInfoDto;

/**
 *@Description 当前登录会话
 **/
public class SPUserInfoUtil {

	private static final String SP_NAME = "sp_user_info";

	public static void saveUserInfo(Context context, LoginInfoDto info) {
		// Nickname, age, name and attestation are not stored. apply writes to disk in the
		// background, but reads in this process see the new values at once.
		getSP(context).edit()
				.putString("uid", info.getUid())
				.putString("token", info.getToken())
				.putString("phone", info.getPhone())
				.putString("username", info.getUsername())
				.putInt("type", info.getType())
				.apply();
	}

	public static void clear(Context context) {
		getSP(context).edit().clear().apply();
	}

	public static String getUid(Context context) {
		// Returns "" when there is no session, for example after clear.
		return getSP(context).getString("uid", "");
	}

	public static String getToken(Context context) {
		return getSP(context).getString("token", "");
	}

	public static String getPhone(Context context) {
		return getSP(context).getString("phone", "");
	}

	public static String getUsername(Context context) {
		return getSP(context).getString("username", "");
	}

	public static int getAccountType(Context context) {
		// Stored under the key "type"; returns 0 when it is unset.
		return getSP(context).getInt("type", 0);
	}

	private static SharedPreferences getSP(Context context) {
		return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}
}
