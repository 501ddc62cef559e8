/*
 * Answers whether the device has a connected active network by asking the system
 * ConnectivityManager; a missing context, service or active network all count as offline.
 */
package com.calnovia.iwherego.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state checks.
 */
public final class NetworkUtil {

    /**
     * Throws so that no instance is ever made, even through reflection.
     */
    private NetworkUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * True when the active network is connected.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // A null result means there is no default network at all.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
