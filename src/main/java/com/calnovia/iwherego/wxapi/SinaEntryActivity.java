/*
 * Receives callback intents, at creation or later, hands each one to IApplication's
 * getSinaUtils().onNewIntent, and finishes at once without showing anything.
 */
package com.calnovia.iwherego.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calnovia.iwherego.application.IApplication;

/**
 * 微博回调处理
 *
 */

public class SinaEntryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("LDP", "SinaEntryActivity onCreate===>" + getIntent());
        IApplication.getInstance().getSinaUtils().onNewIntent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("LDP", "SinaEntryActivity onNewIntent");
        // Keeps getIntent in step with the newest intent.
        setIntent(intent);
        IApplication.getInstance().getSinaUtils().onNewIntent(intent);
        finish();
    }
}
