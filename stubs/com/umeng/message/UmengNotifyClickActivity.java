// Stand-in for Umeng push's notification-click activity: a plain Activity that hands its starting intent to onMessage.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onMessage(getIntent());
    }

    /** Receives the intent that opened the activity; its "body" extra carries the push message. */
    public void onMessage(Intent intent) {
    }
}
