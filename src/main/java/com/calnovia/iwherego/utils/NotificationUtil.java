/*
 * Turns a pushed message's JSON payload into a system notification that reopens the home screen
 * with the payload attached, and reports whether the app's process is in the background. The
 * constructor caches the NotificationManager. sendNotification parses the message and reads its
 * messageType, then passes both to the builder step, which returns without notifying for type 10.
 */
package com.calnovia.iwherego.utils;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.calnovia.authorize.JsonTools;
import com.calnovia.iwherego.R;
import com.calnovia.iwherego.home.HomeActivity;
import com.calnovia.iwherego.ryim.WTPushMessage;

import java.util.List;

import org.json.JSONObject;

public class NotificationUtil {
    private Context context;
    private NotificationManager manager;
    private int count;

    public NotificationUtil(Context context) {
        this.context = context;
        initManage();
    }

    private void initManage() {
        // Fetched once in the constructor, and every later notify call reuses it.
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public void sendNotification(WTPushMessage msg) {
        JSONObject data = JsonTools.getJSONObject(msg.getMsg());
        int type = JsonTools.getInt(data, "messageType");
        editNotification(data, type);

    }

    private void editNotification(JSONObject jsonObject, int type) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        JSONObject teamInfo = JsonTools.getJSONObject(jsonObject, "teamInfo");
        String teamName = JsonTools.getString(jsonObject, "teamName");
        String text = JsonTools.getString(jsonObject, "text");
        String title = JsonTools.getString(jsonObject, "title");
        if (TextUtils.isEmpty(title))
            title = "正在对讲";
        // A top-level teamName is used first; otherwise the name is read from the nested teamInfo
        // object, and only the type 9 text uses it.
        if (TextUtils.isEmpty(teamName)) {
            teamName = JsonTools.getString(teamInfo, "teamName");
        }
        if (TextUtils.isEmpty(title))
            title = "北斗指路";
        builder.setContentTitle(title);
        builder.setContentText("你有了新的消息");
        // Type 9 gets a fixed talk-in-progress text with the team name, type 10 returns before
        // anything is shown, and every other type shows the payload's text field in place of the
        // generic text set above.
        switch (type) {
            case 9:
                builder.setContentText(teamName + "团正在对讲,快去收听吧");
                break;
            case 10:
                return;
            default:
                builder.setContentText(text);
                break;
        }
        Log.i("Info", "===============notification type=" + type);
        builder.setSmallIcon(R.mipmap.logo_user);
        builder.setWhen(System.currentTimeMillis());
        builder.setDefaults(Notification.DEFAULT_SOUND
                | Notification.DEFAULT_VIBRATE
                | Notification.DEFAULT_LIGHTS);
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("notifyMsg", jsonObject.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is picked at random from 1 to 1000 because, with flags 0, a
        // PendingIntent with the same code and an equal intent (extras are not compared) would be
        // reused with its old notifyMsg extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context,
                (int) (Math.random() * 1000) + 1, intent, 0);
        builder.setContentIntent(pendingIntent);
        builder.setAutoCancel(true);//点击后自动消失

        // The message type serves as the notification id, so a newer message of the same type
        // replaces the one already shown instead of stacking.
        manager.notify(type, builder.build()); // 通过通知管理器发送通知
    }

    /**
     * 判断当前应用是否在后台
     */
    public boolean isBackground() {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // Only the entry whose process name equals the package name decides the result, and any
        // importance other than foreground counts as background; if no such entry is found, the
        // method returns false.
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            LogUtils.i("isBackground:" + appProcess.processName);
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }

        }
        return false;
    }
}
