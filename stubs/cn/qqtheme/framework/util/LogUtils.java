// Stand-in for AndroidPicker's LogUtils: writes the messages to Android's log.
package cn.qqtheme.framework.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "AndroidPicker";

    public static void debug(String message) {
        Log.d(TAG, message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }
}
