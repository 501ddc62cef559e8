/*
 * TakePhoto variant that uses the app's own TakePhotoActivity instead of the system camera. It
 * requests the camera permission through AndPermission, and once the permission is granted it
 * starts TakePhotoActivity for a result. The photo path is read back from the result intent's
 * RESULT_IMG_SRC extra. A rationale request shows a toast and AndPermission's rationale dialog,
 * and a denial shows a failure toast.
 */
package com.calnovia.iwherego.footprint.common.photo.taking;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.calnovia.iwherego.myinfo.activity.TakePhotoActivity;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

public class PermissionTakePhotoImpl extends TakePhoto {
    private static final int TAKE_PHOTO_REQ_CODE = 0X100;
    private static final int CAMERA_PERMISSION_REQ_CODE = 0X099;

    PermissionTakePhotoImpl(Activity activity) {
        super(activity);
    }

    @Override
    protected void openTakePhotoActivity(Activity activity) {
        Intent toMakePhoto = new Intent(activity, TakePhotoActivity.class);
        // Started with TAKE_PHOTO_REQ_CODE so that isTargetResult picks this result out; the
        // result reaches the activity, which must pass it on to TakePhoto.onActivityResult.
        activity.startActivityForResult(toMakePhoto, TAKE_PHOTO_REQ_CODE);
    }

    @Override
    protected boolean directStartTakePhoto(Activity activity) {
        AndPermission.with(activity).requestCode(CAMERA_PERMISSION_REQ_CODE)
                .permission(Permission.CAMERA)
                .rationale(mRationaleListener)
                .callback(mPermissionListener)
                .start();
        // Nothing is opened here: the capture screen starts from the grant callback, and a denied
        // request ends with a toast only.
        return false;
    }

    @Override
    protected String parseActivityResult(Intent data) {
        // A result without the RESULT_IMG_SRC extra yields null, which onActivityResult reports
        // through onTakePhotoFailed.
        return data.getStringExtra("RESULT_IMG_SRC");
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
