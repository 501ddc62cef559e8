/*
 * Starts UploadPhotoService whenever this receiver gets a broadcast; nothing in the incoming
 * intent is read.
 */
package com.calnovia.iwherego.receive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.calnovia.iwherego.service.UploadPhotoService;

public class AlarmReceiver extends BroadcastReceiver {
    public AlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent1 = new Intent(context, UploadPhotoService.class);
        context.startService(intent1);
    }
}
