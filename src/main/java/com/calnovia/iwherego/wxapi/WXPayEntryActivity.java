package com.calnovia.iwherego.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calnovia.iwherego.application.IApplication;

/**
 * WeChat's payment callback: hands the intent to the WeChat helper, which tells the screen that
 * started the payment, and closes at once.
 */
public class WXPayEntryActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The intent must go to the helper before finishing, because the helper reports the
        // payment result.
        IApplication.getInstance().getWxUtils().handlePayEvent(getIntent());
        // Finishing at once keeps this screen from ever showing.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent just delivered.
        setIntent(intent);
        IApplication.getInstance().getWxUtils().handlePayEvent(intent);
        finish();
    }
}
