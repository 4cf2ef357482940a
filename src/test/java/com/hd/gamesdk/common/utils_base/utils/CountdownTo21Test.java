/*
 * Checks CountdownTo21 against a moved clock. The default time zone is changed so the local hour
 * is fixed, Robolectric's main looper is advanced, and the original zone is restored at the end.
 */
package com.hd.gamesdk.common.utils_base.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CountdownTo21Test {

	private int mFired;

	/** Moves the local clock to the given hour by time zone; returns the ms left until 21:00 today. */
	private static long atLocalHour(int hour) {
		// For example, UTC hour 8 and target 19 give offset 11, so the zone is "GMT+11:00"; an
		// offset of -5 gives "GMT-05:00". The minutes are unchanged.
		int offset = hour - Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
		Calendar at21 = Calendar.getInstance();
		at21.set(Calendar.HOUR_OF_DAY, 21);
		at21.set(Calendar.MINUTE, 0);
		at21.set(Calendar.SECOND, 0);
		return at21.getTimeInMillis() - System.currentTimeMillis();
	}

	@Test
	public void firesAt21TodayAndNotWhenCancelled() {
		TimeZone zone = TimeZone.getDefault();
		long wait = atLocalHour(19);
		new CountdownTo21(() -> mFired++);
		new CountdownTo21(() -> mFired += 10).cancelCountdown();
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		// Stops a minute before 21:00, so nothing has fired; two more minutes cross 21:00 once.
		// The result of 1 rather than 11 shows the cancelled countdown never runs.
		main.idleFor(wait - 60000, TimeUnit.MILLISECONDS);
		assertEquals(0, mFired);
		main.idleFor(2, TimeUnit.MINUTES);
		assertEquals(1, mFired);

		// At 22:00, past 21:00, the constructor calls the callback at once, with no looper time
		// passing.
		atLocalHour(22);
		new CountdownTo21(() -> mFired++);
		assertEquals(2, mFired);
		TimeZone.setDefault(zone);
	}
}
