/*
 * Static boolean helpers that check collections, arrays, maps, varargs and Android activities
 * before use. They never throw on null input: null counts as empty, missing, invalid or destroyed.
 * The index checks reuse isEmpty. The two activity checks choose isDestroyed or isFinishing by API
 * level.
 */
package com.calnovia.baseres.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ParamChecker {


    /**
     * Throws so the class cannot be instantiated even through reflection.
     */
    private ParamChecker() {
        throw new UnsupportedOperationException();
    }

    public static <T> boolean equals(Collection<T> t1, Collection<T> t2) {

        // False when either side is null, even when both are null; otherwise the first
        // collection's equals decides.
        return t1 != null && t2 != null && t1.equals(t2);
    }

    /**
     * True when the varargs array itself is null or any element is null; a call with no arguments
     * gets an empty array and returns false.
     */
    public static boolean hasNullObj(Object... objects) {

        if (objects != null) {

            for (Object object : objects) {

                if (object == null) {

                    return true;
                }
            }

            return false;
        }

        return true;
    }

    public static <T> boolean isEmpty(Collection<T> list) {

        return list == null || list.size() == 0;
    }

    public static <T> boolean isEmpty(T[] array) {

        return array == null || array.length == 0;
    }


    public static boolean isEmpty(Map map) {

        return map == null || map.size() == 0;
    }

    public static <T> boolean isIndexValid(List<T> list, int... index) {

        // Returns false for a null index array or a null or empty list; calling with no indexes on
        // a non-empty list returns true.
        if (index != null && !isEmpty(list)) {

            for (int i : index) {

                // Each index must lie in [0, size): for a list of size 3, indexes 0 and 2 pass but
                // 3 or -1 makes the whole call false.
                if (i < 0 || i >= list.size()) {

                    return false;
                }
            }

            return true;
        }

        return false;
    }

    public static <T> boolean isIndexValid(T[] list, int... index) {

        // Same rules as the list version, measured against the array length.
        if (index != null && !isEmpty(list)) {

            for (int i : index) {

                if (i < 0 || i >= list.length) {

                    return false;
                }
            }

            return true;
        }

        return false;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isActivityDestroyed(Activity activity) {

        boolean result = false;

        // Below API 17 isDestroyed is unavailable, so isFinishing is the check used; a null
        // activity counts as destroyed either way.
        if (Build.VERSION.SDK_INT >= 17) {

            if (activity == null || activity.isDestroyed()) {

                result = true;
            }
        } else {

            if (activity == null || activity.isFinishing()) {

                result = true;
            }
        }

        return result;
    }

    @SuppressLint("ObsoleteSdkInt")
    public static boolean isActivityDestroyed(Context context) {

        boolean result;

        if (context == null) {

            result = true;
        } else if (!(context instanceof Activity)) {

            // A context that is not an Activity, such as the application context, has no activity
            // state to check and is reported as not destroyed.
            result = false;
        } else {

            Activity activity = (Activity) context;
            if (Build.VERSION.SDK_INT >= 17) {

                result = activity.isDestroyed();
            } else {

                result = activity.isFinishing();
            }
        }

        return result;
    }
}
