package com.ut.device;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Alibaba's utdid (UTDevice), which no open registry serves: a device id made once,
 * kept in SharedPreferences and returned the same after.
 */
public class UTDevice {

	public static synchronized String getUtdid(Context context) {
		android.content.SharedPreferences sp = context.getSharedPreferences("ut_device", Context.MODE_PRIVATE);
		String utdid = sp.getString("utdid", null);
		if (utdid == null) {
			utdid = UUID.randomUUID().toString().replace("-", "");
			sp.edit().putString("utdid", utdid).apply();
		}
		return utdid;
	}
}
