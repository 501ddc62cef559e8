package com.calnovia.iwherego.utils.comm;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Opens the system camera; the photo goes to a new file whose Uri is kept in photoUri, for a
 * result that carries none.
 */
public final class AppPhoneMgr {

    /** Where the last photo asked of the camera is written. */
    public static Uri photoUri;

    private AppPhoneMgr() {
    }

    /**
     * Starts the camera for a result with requestCode; front asks for the front camera.
     */
    public static void toCameraActivity(Activity activity, int requestCode, boolean front) {
        // Falls back to internal storage when external storage is unavailable. mkdirs failing on
        // an existing directory is harmless.
        File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = activity.getFilesDir();
        dir.mkdirs();
        // The millisecond timestamp gives each shot its own file.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // Overwritten by each call; only the last request's Uri is kept, and only while the
        // process lives.
        photoUri = Uri.fromFile(file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        if (front) {
            // A camera app that does not read this extra opens its default camera.
            intent.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
