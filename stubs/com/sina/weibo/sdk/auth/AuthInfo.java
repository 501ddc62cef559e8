// Stand-in for the Weibo SDK's app sign-in settings: a plain stand-in; nothing is sent, so nothing is kept.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
