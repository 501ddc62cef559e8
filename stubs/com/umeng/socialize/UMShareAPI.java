// Stand-in for Umeng share's API: a plain stand-in; without the platform's app, sign-in answers an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    /** Action code of a sign-in in the listener callbacks. */
    private static final int ACTION_AUTHORIZE = 0;

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI();
    }

    /** No platform app is reachable, so the sign-in ends in an error on the main thread. */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform,
                              final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_AUTHORIZE,
                        new IllegalStateException(platform + " app is not installed"));
            }
        });
    }

    /** The stand-in starts no other app, so there is no result to pass on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
