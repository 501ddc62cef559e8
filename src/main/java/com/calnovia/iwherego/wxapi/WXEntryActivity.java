/*
 * Receives callback intents, at creation or later, hands each one to IApplication's
 * getWxUtils().handleEvent, and finishes at once without showing anything.
 */
package com.calnovia.iwherego.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.calnovia.iwherego.application.IApplication;

/**
 * 微信回调处理
 *
 */
public class WXEntryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("LDP", "WXEntryActivity onCreate");
        IApplication.getInstance().getWxUtils().handleEvent(getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("LDP", "WXEntryActivity onNewIntent");
        // Makes getIntent return this latest intent.
        setIntent(intent);
        IApplication.getInstance().getWxUtils().handleEvent(intent);
        finish();
    }
}
