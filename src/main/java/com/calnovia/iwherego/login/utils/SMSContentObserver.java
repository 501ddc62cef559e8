/*
 * Passes the handler to super so that onChange runs on the handler's thread. On any change at all,
 * it queries the inbox newest first and reads only the first row's body. If findCode finds a code,
 * the code reaches the handler as msg.obj.
 */
package com.calnovia.iwherego.login.utils;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.calnovia.iwherego.login.LoginActivity2;

/**
 * Watches the SMS inbox and sends the newest message's six-digit code to the handler as
 * {@link LoginActivity2#MSG_RECEIVE_CODE}.
 */
public class SMSContentObserver extends ContentObserver {

    private final Context mContext;
    private final Handler mHandler;

    public SMSContentObserver(Context context, Handler handler) {
        super(handler);
        mContext = context;
        mHandler = handler;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        Cursor cursor = null;
        try {
            // Reading the inbox needs SMS read permission. Without it the query throws
            // SecurityException, which is caught and only logged.
            cursor = mContext.getContentResolver().query(Uri.parse("content://sms/inbox"),
                    new String[]{"body"}, null, null, "date desc");
            if (cursor != null && cursor.moveToFirst()) {
                String code = SMSBroadcastReceiver.findCode(cursor.getString(0));
                if (code != null) {
                    mHandler.obtainMessage(LoginActivity2.MSG_RECEIVE_CODE, code).sendToTarget();
                }
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the caught exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
