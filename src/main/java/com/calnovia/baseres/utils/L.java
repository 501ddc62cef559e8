package com.calnovia.baseres.utils;

import android.text.TextUtils;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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

    /**
     * The fixed depth 3 holds only when this is called straight from a public L method. Called
     * through any other helper, it would name the wrong class.
     */
    private static String callerTag() {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // 0 getStackTrace, 1 callerTag, 2 the L method, 3 its caller
        if (trace.length > 3) {
            String cls = trace[3].getClassName();
            int dot = cls.lastIndexOf('.');
            // Drops the package: "com.a.Foo" gives "Foo". A nested class stays "Outer$Inner".
            return dot >= 0 ? cls.substring(dot + 1) : cls;
        }
        // Tag used when the stack is too shallow to reach a caller.
        return "L";
    }

    private static String text(String msg) {
        // Never hands null to Log; a null message is printed as "null".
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
        // The forms with an explicit tag skip the stack walk entirely.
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

    /**
     * The element at the given depth of the current thread's stack (0 is getStackTrace itself),
     * or null when the stack is shallower.
     */
    public static StackTraceElement getTargetStackTrace(int level) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // A negative or too-large level gives null rather than an index exception.
        return level >= 0 && level < trace.length ? trace[level] : null;
    }

    /**
     * "at class.method(File.java:line)", or "" for null.
     */
    public static String getTraceMsg(StackTraceElement element) {
        return element == null ? "" : "at " + element.toString();
    }

    /**
     * JSON text indented by two spaces per level; anything that is not JSON comes back as is.
     */
    public static String getFormatJson(String json) {
        if (TextUtils.isEmpty(json)) {
            // null and "" come back unchanged.
            return json;
        }
        // Only the first non-blank character decides between object and array. Text that starts
        // with neither, or fails to parse, comes back as the untrimmed input.
        String trimmed = json.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(2);
            } else if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(2);
            }
        } catch (JSONException e) {
            // not JSON
        }
        return json;
    }
}
