/*
 * TakePhoto variant with no rationale step: it requests the camera permission through
 * AndPermission and opens the camera via AppPhoneMgr once the permission is granted. On denial it
 * checks shouldShowRequestPermissionRationale, which returns false once the user has chosen not to
 * be asked again. When that returns false, it offers a dialog leading to the app's system settings
 * page; otherwise it shows a failure toast. Its constructor is package-private, so only classes in
 * this package, such as TakePhotoHelper, create it.
 */
package com.calnovia.iwherego.footprint.common.photo.taking;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;

import com.calnovia.iwherego.utils.comm.AppPhoneMgr;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class PermissionSystemTakePhotoImpl2 extends TakePhoto {
    private static final int TAKE_PHOTO_REQ_CODE = 0X100;
    private static final int CAMERA_PERMISSION_REQ_CODE = 0X099;

    PermissionSystemTakePhotoImpl2(Activity activity) {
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
                .callback(mPermissionListener)
                .start();
        // False means TakePhoto.takePhoto does not open the camera directly;
        // mPermissionListener.onSucceed opens it once the permission is granted.
        return false;
    }

    @Override
    protected String parseActivityResult(Intent data) {
        Uri uri = null;
        if (data != null && data.getData() != null) uri = data.getData();
        if (uri == null && AppPhoneMgr.photoUri != null) uri = AppPhoneMgr.photoUri;

        // Returns only the path part of the chosen URI, taken from the intent data first and
        // AppPhoneMgr's stored URI second; it is null when neither exists, and onActivityResult
        // treats that as a failed shot.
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

                    //如果选择了不再询问的提示, 那就引导用户到App的设置页进行授权
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                            Manifest.permission.CAMERA)) {
                        guideToPermissionSettingPage();
                    } else {
                        showToast("申请摄像头权限失败");
                    }
                    break;
            }
        }
    };

    /**
     * The positive button opens the settings detail page for this package. The negative button and
     * cancelling the dialog (back key or outside touch) both end with the same failure toast.
     */
    private void guideToPermissionSettingPage() {
        new AlertDialog.Builder(getActivity())
                .setMessage("获取相机权限失败,将导致部分功能无法正常使用，请到设置页面手动授权")
                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //引导用户到设置中心
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // The package-scheme URI tells ACTION_APPLICATION_DETAILS_SETTINGS which
                        // app's page to open.
                        Uri uri = Uri.fromParts("package", getActivity().getApplicationContext().getPackageName(), null);
                        intent.setData(uri);
                        getActivity().startActivity(intent);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showToast("申请摄像头权限失败");
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        showToast("申请摄像头权限失败");
                    }
                })
                .show();
    }

}
