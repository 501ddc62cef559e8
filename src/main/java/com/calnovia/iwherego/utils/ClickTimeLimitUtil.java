package com.calnovia.iwherego.utils;

import android.os.SystemClock;

/**
 * Throttles taps app-wide: isFastClick answers true when a click may go ahead, that is when at
 * least MIN_INTERVAL_MS passed since the last click it let through.
 */
public final class ClickTimeLimitUtil {

    private static final long MIN_INTERVAL_MS = 1000;
    private static long lastClickTime;

    private ClickTimeLimitUtil() {
        throw new UnsupportedOperationException();
    }

    public static synchronized boolean isFastClick() {
        // elapsedRealtime counts from boot and does not jump when the clock is changed. A
        // lastClickTime of 0 means no click yet.
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime == 0 || now - lastClickTime >= MIN_INTERVAL_MS) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
