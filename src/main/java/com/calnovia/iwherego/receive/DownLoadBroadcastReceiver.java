/*
 * Handles DownloadManager completion broadcasts. It acts only when the download id matches the one
 * stored under "iwhere" in the "download_iwhere" prefs. It finds the downloaded file's local path,
 * opens the package installer on it, and then finishes every activity kept by ActivityManager.
 */
package com.calnovia.iwherego.receive;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.Toast;

import com.calnovia.baseres.activity.ActivityManager;

import java.io.File;

/**
 * 接受下载完成后的intent
 */
public class DownLoadBroadcastReceiver extends BroadcastReceiver {
    @SuppressLint("NewApi")
    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra gives -1, while a missing stored id reads as 0, so the two defaults
        // never match each other.
        long myDwonloadID = intent.getLongExtra(
                DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        Intent install = new Intent(Intent.ACTION_VIEW);
        SharedPreferences sPreferences=context.getSharedPreferences("download_iwhere", Context.MODE_PRIVATE);
        long refernece=sPreferences.getLong("iwhere", 0);
        if(refernece==myDwonloadID){
            File apkFile = null;
            Uri downloadFileUri = null;
            String serviceString = Context.DOWNLOAD_SERVICE;
            DownloadManager dManager = (DownloadManager) context.getSystemService(serviceString);
            DownloadManager.Query query = new DownloadManager.Query().setFilterById(myDwonloadID);
            Cursor cursor = dManager.query(query);
            // An unknown id leaves the cursor empty, so apkFile stays null and the error toast is
            // shown instead.
            if (cursor.moveToFirst()) {
                String fileName=cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                String from=cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                String to=cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                Log.e("iwhere",fileName+" "+from+" "+to);
                apkFile = new File(fileName);
            }
            if (apkFile != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    downloadFileUri = FileProvider.getUriForFile(context, "com.calnovia.iwherego.FileProvider", apkFile);
                    Log.e("iwhere", "install " + downloadFileUri);

                    install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // A new task is needed because this activity is started from a receiver's
                    // context, not from an activity.
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    //设置我们要执行的操作
                    install.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                } else {
                    downloadFileUri = Uri.fromFile(apkFile);
                    Log.e("iwhere", "install " + downloadFileUri);
                    install.setDataAndType(downloadFileUri,
                            "application/vnd.android.package-archive");
                    install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(install);
                ActivityManager.getInstance().finishAll();
            } else {
                // An exception while showing the toast is swallowed, so the receiver returns
                // normally.
                try {
                    Toast.makeText(context, "安装包错误", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                }
            }
        }

    }
}
