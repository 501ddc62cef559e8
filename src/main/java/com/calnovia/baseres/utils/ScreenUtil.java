/*
 * Reads the display size and the status bar height from a context's resources, and turns
 * full-screen mode on or off for an activity's window; every method is static and no state is
 * kept.
 */
package com.calnovia.baseres.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size, status bar height and full-screen switching.
 */
public final class ScreenUtil {

    /**
     * Throws, so even a reflective call cannot make an instance.
     */
    private ScreenUtil() {
        throw new UnsupportedOperationException();
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * The system's status_bar_height dimension, or 0 where it has none.
     */
    public static int getStatusBarHeight(Context context) {
        // The dimension is looked up by name in the android package; getIdentifier returns 0 when
        // no such resource exists, and that becomes a height of 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void cancelFullScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
