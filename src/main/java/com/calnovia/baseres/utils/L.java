package com.calnovia.baseres.utils;

import android.util.Log;

/**
 * Log shortcuts; without a tag the caller's simple class name is used.
 */
public final class L {

    /**
     * Set to false to silence all output.
     */
    public static boolean isDebug = true;

    private L() {
        throw new UnsupportedOperationException();
    }

    private static String callerTag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 callerTag, 2 the L method, 3 its caller
        if (trace.length > 3) {
            String cls = trace[3].getClassName();
            int dot = cls.lastIndexOf('.');
            return dot >= 0 ? cls.substring(dot + 1) : cls;
        }
        return "L";
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void v(String msg) {
        if (isDebug) Log.v(callerTag(), text(msg));
    }

    public static void d(String msg) {
        if (isDebug) Log.d(callerTag(), text(msg));
    }

    public static void i(String msg) {
        if (isDebug) Log.i(callerTag(), text(msg));
    }

    public static void e(String msg) {
        if (isDebug) Log.e(callerTag(), text(msg));
    }

    public static void v(String tag, String msg) {
        if (isDebug) Log.v(tag, text(msg));
    }

    public static void d(String tag, String msg) {
        if (isDebug) Log.d(tag, text(msg));
    }

    public static void i(String tag, String msg) {
        if (isDebug) Log.i(tag, text(msg));
    }

    public static void e(String tag, String msg) {
        if (isDebug) Log.e(tag, text(msg));
    }
}
