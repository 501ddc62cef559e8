/*
 * Forwards each capture step to an inner PermissionSystemTakePhotoImpl2. The takePhoto flag, the
 * listener and the onActivityResult handling stay on this object, and the inner instance's own
 * listener and sync flag are not set here.
 */
package com.calnovia.iwherego.footprint.common.photo.taking;

import android.app.Activity;
import android.content.Intent;

public class TakePhotoHelper extends TakePhoto {
    private TakePhoto takePhoto;

    public TakePhotoHelper(Activity activity) {
        super(activity);

        takePhoto = new PermissionSystemTakePhotoImpl2(activity);
    }

    @Override
    protected void openTakePhotoActivity(Activity activity) {
        takePhoto.openTakePhotoActivity(activity);
    }

    @Override
    protected boolean directStartTakePhoto(Activity activity) {
        return takePhoto.directStartTakePhoto(activity);
    }

    @Override
    protected String parseActivityResult(Intent data) {
        return takePhoto.parseActivityResult(data);
    }

    @Override
    protected boolean isTargetResult(int requestCode, int resultCode) {
        return takePhoto.isTargetResult(requestCode, resultCode);
    }
}
