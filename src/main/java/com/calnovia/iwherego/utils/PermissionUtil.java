package com.calnovia.iwherego.utils;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runtime permission requests through AndPermission, reported to one callback.
 */
public final class PermissionUtil {

    /**
     * Both methods get back the requestCode that was passed to requestPermission. success lists
     * the granted permissions and fail lists the denied ones.
     */
    public interface ReqPermisReslutCallBack {
        void success(int requestCode, @NonNull List<String> grantPermissions);

        void fail(int requestCode, @NonNull List<String> deniedPermissions);
    }

    private PermissionUtil() {
        throw new UnsupportedOperationException();
    }

    /**
     * Asks for the given permissions (e.g. Manifest.permission.CALL_PHONE, or one group such as
     * Permission.CAMERA) at once; the callback gets success only when all of them are granted.
     */
    public static void requestPermission(Activity activity, int requestCode,
                                         ReqPermisReslutCallBack callBack, String... permissions) {
        // The varargs become a single group, so both overloads go through the same request code.
        requestPermission(activity, requestCode, callBack, new String[][]{permissions});
    }

    /**
     * Asks for every permission of the given groups (e.g. Permission.CAMERA) at once; the
     * callback gets success only when all of them are granted.
     */
    public static void requestPermission(Activity activity, int requestCode,
                                         final ReqPermisReslutCallBack callBack, String[]... groups) {
        // All groups are flattened into one request. Null groups are skipped and duplicates are
        // kept as given, so no groups means a request for an empty list.
        List<String> all = new ArrayList<>();
        if (groups != null) {
            for (String[] group : groups) {
                if (group != null) {
                    Collections.addAll(all, group);
                }
            }
        }
        AndPermission.with(activity)
                .requestCode(requestCode)
                .permission(all.toArray(new String[0]))
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int code, @NonNull List<String> grantPermissions) {
                        if (callBack != null) {
                            callBack.success(code, grantPermissions);
                        }
                    }

                    @Override
                    public void onFailed(int code, @NonNull List<String> deniedPermissions) {
                        if (callBack != null) {
                            callBack.fail(code, deniedPermissions);
                        }
                    }
                })
                .start();
    }
}
