package com.calnovia.iwherego.utils;

import android.util.Log;

/**
 * App log shortcuts under one tag, or a tag of the caller's choice.
 */
public final class LogUtils {

    private static final String TAG = "iwherego";
    /**
     * Set to false to silence all output.
     */
    public static boolean isDebug = true;

    private LogUtils() {
        throw new UnsupportedOperationException();
    }

    private static String text(String msg) {
        // android.util.Log throws on a null message, so null is written as the text "null".
        return msg == null ? "null" : msg;
    }

    public static void v(String msg) {
        // isDebug is read on every call, so changing it takes effect at once. The tag overloads
        // bypass TAG but obey the same switch.
        if (isDebug) Log.v(TAG, text(msg));
    }

    public static void debug(String msg) {
        if (isDebug) Log.d(TAG, text(msg));
    }

    public static void i(String msg) {
        if (isDebug) Log.i(TAG, text(msg));
    }

    public static void e(String msg) {
        if (isDebug) Log.e(TAG, text(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, text(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, text(msg));
    }
}
