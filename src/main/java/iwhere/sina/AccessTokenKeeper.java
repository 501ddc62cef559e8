/*
 * Saves the fields of a Weibo access token in a private preferences file and builds a token back
 * from them. The write stores the absolute expiry time. The read turns it back into seconds
 * remaining under "expires_in", the key that parseAccessToken reads.
 */
package iwhere.sina;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the app's preferences between runs.
 */
public class AccessTokenKeeper {

    private static final String PREFERENCES_NAME = "weibo_access_token";

    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        // With a null context or token nothing is written, and any earlier values stay.
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putString("refresh_token", token.getRefreshToken())
                .putString("phone_num", token.getPhoneNum())
                .putLong("expires_time", token.getExpiresTime())
                .apply();
    }

    public static Oauth2AccessToken readAccessToken(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        Bundle values = new Bundle();
        values.putString("uid", sp.getString("uid", ""));
        values.putString("access_token", sp.getString("access_token", ""));
        values.putString("refresh_token", sp.getString("refresh_token", ""));
        values.putString("phone_num", sp.getString("phone_num", ""));
        // This is 0 when no expiry was stored, and then "expires_in" is left out of the bundle.
        long expiresTime = sp.getLong("expires_time", 0);
        if (expiresTime > 0) {
            // Integer division truncates. An expiry one hour ahead gives "3600"; an expiry already
            // past gives a negative count.
            values.putString("expires_in", String.valueOf((expiresTime - System.currentTimeMillis()) / 1000));
        }
        return Oauth2AccessToken.parseAccessToken(values);
    }
}
