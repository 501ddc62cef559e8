package com.calnovia.iwherego.utils.comm;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

import com.calnovia.iwherego.application.IApplication;

/**
 * Screen state of the device, read from the system services.
 */
public class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * True while the lock screen is showing.
     */
    public static boolean isScreenLock() {
        // Reads through the application instance, so no activity is needed. A missing service
        // counts as not locked.
        KeyguardManager keyguard = (KeyguardManager) IApplication.getInstance()
                .getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /**
     * True while the screen is on and takes input.
     */
    public static boolean isScreenOn() {
        PowerManager power = (PowerManager) IApplication.getInstance()
                .getSystemService(Context.POWER_SERVICE);
        // A missing service counts as screen off.
        return power != null && power.isInteractive();
    }

    /**
     * Width of the display in pixels.
     */
    public static int getScreenWidth() {
        // Follows the current orientation, so in landscape this is the long side.
        return IApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
