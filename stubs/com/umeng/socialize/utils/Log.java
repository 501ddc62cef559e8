// Stand-in for Umeng share's log helper: a plain stand-in writing to the Android log.
package com.umeng.socialize.utils;

public class Log {

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }
}
