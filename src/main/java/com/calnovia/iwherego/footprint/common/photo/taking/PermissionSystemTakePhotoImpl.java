/*
 * TakePhoto variant that asks for the camera permission through AndPermission before opening the
 * camera via AppPhoneMgr. directStartTakePhoto only starts the request, so the camera opens from
 * the grant callback. A rationale request shows a toast and AndPermission's rationale dialog, and
 * a denial shows a failure toast. The result path is read from the returned intent, or else from
 * the photo URI that AppPhoneMgr keeps.
 */
package com.calnovia.iwherego.footprint.common.photo.taking;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.calnovia.iwherego.utils.comm.AppPhoneMgr;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class PermissionSystemTakePhotoImpl extends TakePhoto {
    /**
     * isTargetResult accepts only results carrying TAKE_PHOTO_REQ_CODE, and the permission
     * listeners react only to CAMERA_PERMISSION_REQ_CODE.
     */
    private static final int TAKE_PHOTO_REQ_CODE = 0X100;
    private static final int CAMERA_PERMISSION_REQ_CODE = 0X099;

    public PermissionSystemTakePhotoImpl(Activity activity) {
        super(activity);
    }

    @Override
    protected void openTakePhotoActivity(Activity activity) {
        AppPhoneMgr.toCameraActivity(activity, TAKE_PHOTO_REQ_CODE, false);
    }

    @Override
    protected boolean directStartTakePhoto(Activity activity) {
        AndPermission.with(activity).requestCode(CAMERA_PERMISSION_REQ_CODE)
                .permission(Permission.CAMERA)
                .rationale(mRationaleListener)
                .callback(mPermissionListener)
                .start();
        // Returning false keeps TakePhoto.takePhoto from opening the camera itself;
        // mPermissionListener.onSucceed does that once the permission is held.
        return false;
    }

    @Override
    protected String parseActivityResult(Intent data) {
        Uri uri = null;
        if (data != null && data.getData() != null) uri = data.getData();
        // The intent's data URI wins and AppPhoneMgr's stored URI is the fallback; with neither,
        // the null result makes onActivityResult report onTakePhotoFailed.
        if (uri == null && AppPhoneMgr.photoUri != null) uri = AppPhoneMgr.photoUri;

        return uri != null ? uri.getPath() : null;
    }

    @Override
    protected boolean isTargetResult(int requestCode, int resultCode) {
        return requestCode == TAKE_PHOTO_REQ_CODE && resultCode == Activity.RESULT_OK;
    }



    private PermissionListener mPermissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            switch (requestCode) {
                case CAMERA_PERMISSION_REQ_CODE:

                    openTakePhotoActivity(getActivity());
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            switch (requestCode) {
                case CAMERA_PERMISSION_REQ_CODE:
                    showToast("申请摄像头权限失败");
                    break;
            }
        }
    };

    private RationaleListener mRationaleListener = new RationaleListener() {
        @Override
        public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
            switch (requestCode) {
                case CAMERA_PERMISSION_REQ_CODE:

                    showToast("再次申请摄像头权限");
                    AndPermission.rationaleDialog(getActivity(), rationale).show();
                    break;
            }
        }
    };
}
