/*
 * Calls a listener once when the local clock reaches 21:00 today, using the default time zone. The
 * constructor starts the countdown at once. If 21:00 has already passed, the listener fires
 * synchronously during construction; otherwise a CountDownTimer fires it later. cancelCountdown
 * stops a pending timer.
 */
package com.hd.gamesdk.common.utils_base.utils;

import android.os.CountDownTimer;

import java.util.Calendar;

public class CountdownTo21 {

    private CountDownTimer countDownTimer;
    private CountdownListener listener;

    public interface CountdownListener {
        void onFinish();
    }

    public CountdownTo21(CountdownListener listener) {
        this.listener = listener;
        startCountdown();
    }

    /**
     * Only today's 21:00 is ever targeted. At 20:30:00 the result is 1,800,000 ms; at 22:00 the
     * difference is negative and is clamped to 0.
     */
    private long getMillisUntil21() {
        Calendar now = Calendar.getInstance();
        Calendar targetTime = Calendar.getInstance();

        targetTime.set(Calendar.HOUR_OF_DAY, 21);
        targetTime.set(Calendar.MINUTE, 0);
        targetTime.set(Calendar.SECOND, 0);
        targetTime.set(Calendar.MILLISECOND, 0);

        long nowMillis = now.getTimeInMillis();
        long targetMillis = targetTime.getTimeInMillis();

        return Math.max(targetMillis - nowMillis, 0);
    }

    public void startCountdown() {
        long millisUntilFinished = getMillisUntil21();
        // Zero means at or past 21:00, which takes the else branch.
        if (millisUntilFinished > 0) {
            // The 1-second tick interval has no effect, because onTick does nothing.
            countDownTimer = new CountDownTimer(millisUntilFinished, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    if (listener != null) {
                        listener.onFinish();
                    }
                }
            };
            countDownTimer.start();
        } else if (listener != null) {
            listener.onFinish();
        }
    }

    public void cancelCountdown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // Clearing the field makes a repeated cancel a no-op.
            countDownTimer = null;
        }
    }
}
