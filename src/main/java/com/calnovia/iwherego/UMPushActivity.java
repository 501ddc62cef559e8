/*
 * Activity opened when a push notification delivered through the Umeng click activity is tapped.
 * It pulls the custom field out of the message and forwards it into the app. On the UI thread it
 * opens the loading page if the app is in the background, and the home screen otherwise. Either
 * way it passes the value as notifyMsg and finishes itself.
 */
package com.calnovia.iwherego;

import android.content.Intent;

import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.login.LoadingPageActivity;
import com.calnovia.iwherego.utils.LogUtils;
import com.calnovia.iwherego.utils.NotificationUtil;
import com.umeng.message.UmengNotifyClickActivity;

public class UMPushActivity extends UmengNotifyClickActivity {


    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String body = intent.getStringExtra("body");
        LogUtils.i("UmNotifyMiAndHwActivity,小米或者华为通道接收推送：body,"+body);
        // The custom value sits two levels deep: inside the body object of the JSON carried in the
        // body extra.
        final String custom = JsonTools.getString(JsonTools.getJSONObject(JsonTools.getJSONObject(body), "body"), "custom");
        LogUtils.i("UmNotifyMiAndHwActivity,小米或者华为通道接收推送：custom,"+custom);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                boolean isBackground = new NotificationUtil(UMPushActivity.this).isBackground();
                if(isBackground){
                    Intent intent = new Intent(UMPushActivity.this, LoadingPageActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets the target start in its own task, since this
                    // activity finishes right after.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("notifyMsg",custom);
                    startActivity(intent);
                    finish();
                }else{
                    Intent intent = new Intent(UMPushActivity.this, HomeActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("notifyMsg",custom);
                    startActivity(intent);
                    finish();

                }
            }
        });
    }

}
