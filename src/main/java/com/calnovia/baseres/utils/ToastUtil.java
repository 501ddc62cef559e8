/*
 * One context and the last toast are kept in static fields, and every show path cancels that toast
 * before making the next one from the stored context. The overloads that take a Context call init
 * first, so they work with no earlier init call. The short forms do nothing until some call has
 * stored a context.
 */
package com.calnovia.baseres.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows toasts. One toast is reused, so a new text replaces the one on screen instead of
 * queueing behind it. The short forms use the application context given to init.
 */
public final class ToastUtil {

    private static Context sAppContext;
    private static Toast sToast;

    private ToastUtil() {
        throw new UnsupportedOperationException();
    }

    public static void init(Context context) {
        if (context != null) {
            // The application context lives as long as the process, so keeping it in a static
            // field does not hold on to an activity; the given context itself is kept only when it
            // has no application context.
            sAppContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public static void showToast(Context context, CharSequence text, int duration) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        init(context);
        show(text, duration, false);
    }

    public static void showToastShort(CharSequence text) {
        if (sAppContext == null || TextUtils.isEmpty(text)) {
            return;
        }
        show(text, Toast.LENGTH_SHORT, false);
    }

    public static void showToastShort(@StringRes int res) {
        if (sAppContext != null) {
            showToastShort(sAppContext.getString(res));
        }
    }

    public static void showToastOnCenter(Context context, CharSequence text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        init(context);
        show(text, Toast.LENGTH_SHORT, true);
    }

    private static void show(CharSequence text, int duration, boolean center) {
        if (sToast != null) {
            sToast.cancel();
        }
        // The toast is made from the stored context, not the caller's, so it does not hold on to
        // the calling screen.
        sToast = Toast.makeText(sAppContext, text, duration);
        if (center) {
            sToast.setGravity(Gravity.CENTER, 0, 0);
        }
        sToast.show();
    }
}
